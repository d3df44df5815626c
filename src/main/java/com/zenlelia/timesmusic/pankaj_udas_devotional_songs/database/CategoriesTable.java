/*
 * ORMLite mapping for the SongCategories table: a generated key, a category name and a unique
 * category id string.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongCategories")
public class CategoriesTable {

	public static final String _ID = "_id";
	public static final String CATG_NAME = "catg_name";
	public static final String CATGID = "category_id";

	/**
	 * Assigned by ORMLite on insert; no accessor exposes it.
	 */
	@DatabaseField(columnName = _ID, dataType = DataType.INTEGER_OBJ, unique = true, canBeNull = false, generatedId = true)
	private Integer r_id;

	@DatabaseField(columnName = CATG_NAME, dataType = DataType.STRING)
	private String categoryName;

	@DatabaseField(columnName = CATGID, unique = true, dataType = DataType.STRING)
	private String catgId;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCatgId() {
		return catgId;
	}

	public void setCatgId(String catgId) {
		this.catgId = catgId;
	}

	/**
	 * Compares against a String id, not another CategoriesTable: equals("ab") is true when catgId
	 * is "AB". Passing a CategoriesTable fails the cast, prints the trace and returns false.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			String categoryId = (String) o;
			return catgId.equalsIgnoreCase(categoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes catgId and throws NullPointerException when it is null.
		return catgId.hashCode();
	}
}
