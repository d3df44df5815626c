/*
 * Maps an ORMLite entity that holds a generated row id and eight free-form text columns, key1
 * through key8, each with a plain getter and setter. The static constants are the column names
 * used in the field annotations, so renaming one renames the column in the schema and in any query
 * built from it.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class DeletedRecordsTable {

	/**
	 * The database generates this id on insert, so it stays null on a new object until ORMLite
	 * creates the row. No accessor exposes it in this class.
	 */
	@DatabaseField(generatedId = true, dataType = DataType.INTEGER_OBJ, columnName = _ID, unique = true, canBeNull = false)
	private Integer r_id;
	/**
	 * Each key column is nullable text with no default, so an unset key is stored as SQL NULL.
	 */
	@DatabaseField(dataType = DataType.STRING, columnName = KEY1)
	private String key1;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY2)
	private String key2;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY3)
	private String key3;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY4)
	private String key4;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY5)
	private String key5;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY6)
	private String key6;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY7)
	private String key7;
	@DatabaseField(dataType = DataType.STRING, columnName = KEY8)
	private String key8;
	
	
	/**
	 * The annotations above can refer to these constants before they are declared because they are
	 * compile-time constants.
	 */
	public static final String _ID = "_id";
	public static final String KEY1 = "key1";
	public static final String KEY4 = "key4";
	public static final String KEY2 = "key2";
	public static final String KEY3 = "key3";
	public static final String KEY5 = "key5";
	public static final String KEY6 = "key6";
	public static final String KEY7 = "key7";
	public static final String KEY8 = "key8";
	
	public String getkey1() {
		return key1;
	}
	
	public void setkey1(String key1) {
		this.key1 = key1;
	}

	public String getkey4() {
		return key4;
	}
	
	public void setkey4(String key4) {
		this.key4 = key4;
	}
	
	public String getkey2() {
		return key2;
	}
	
	public void setkey2(String key2) {
		this.key2 = key2;
	}
	
	public String getkey3() {
		return key3;
	}
	
	public void setkey3(String key3) {
		this.key3 = key3;
	}
	
	public String getkey5() {
		return key5;
	}
	
	public void setkey5(String key5) {
		this.key5 = key5;
	}
	
	public String getkey6() {
		return key6;
	}
	
	public void setkey6(String key6) {
		this.key6 = key6;
	}
	
	
	public String getkey7() {
		return key7;
	}
	
	public void setkey7(String key7) {
		this.key7 = key7;
	}
	
	
	
	
	public String getkey8() {
		return key8;
	}
	
	public void setkey8(String key8) {
		this.key8 = key8;
	}
	
	
	
}
