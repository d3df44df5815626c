/*
 * Maps rows of the "WallpaperTable" table through ORMLite. Each row has a database-generated id
 * and title, image URI and gallery name strings. The fields are public, so callers can use them
 * directly or through the getters and setters.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WallpaperTable")
public class WalpaperTable {
	
	public final static String Id = "id";
	public final static String Title = "title";
	public final static String ImageURI = "imageuri";
	public final static String GalleryId = "galleryid";
	public final static String GalleryName = "galleryname";


	/**
	 * The database assigns the id on insert, so it is null on a new, unsaved object.
	 */
	@DatabaseField(columnName = Id, generatedId = true, canBeNull = false, unique = true, dataType = DataType.INTEGER_OBJ)
	public Integer id;

	@DatabaseField(columnName = Title, dataType = DataType.STRING)
	public String title;

	@DatabaseField(columnName = ImageURI, dataType = DataType.STRING)
	public String imageuri;

	@DatabaseField(columnName = GalleryName, dataType = DataType.STRING)
	public String galleryname;

	/**
	 * Unboxes id, so this throws NullPointerException on an object that has not yet been saved or
	 * loaded.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUri() {
		return imageuri;
	}

	public void setImageUri(String imageuri) {
		this.imageuri = imageuri;
	}

	public String getGalleryName() {
		return galleryname;
	}

	public void setGalleryName(String galleryname) {
		this.galleryname = galleryname;
	}
}
