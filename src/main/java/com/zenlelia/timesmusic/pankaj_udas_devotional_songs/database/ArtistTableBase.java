/*
 * ORMLite column definitions for artist rows: a generated key, a first-letter column defaulting to
 * "ALL", descriptive strings and a unique artistId string. Both equals and hashCode use only that
 * artistId value, held in the field id.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class ArtistTableBase extends SonyJiveTableBase {

	public ArtistTableBase() {
	}

	public static final String _ID = "_id";
	public static final String ALPHA = "alpha";
	public static final String ARTSTNM = "artist_name";
	public static final String BIOGRAPHY = "biography";
	public static final String IMGURI = "image_uri";
	public static final String ARTSTID = "artistId";
	public static final String ISALPHA = "isAlpha";
	public static final String OPEN_ID = "open_id";
	public static final String ROLE = "role";

	@DatabaseField(columnName = _ID, dataType = DataType.INTEGER_OBJ, unique = true, canBeNull = false, generatedId = true)
	private Integer r_id;

	@DatabaseField(columnName = ISALPHA, dataType = DataType.BOOLEAN, canBeNull = false, defaultValue = "0")
	private boolean isAlpha;

	/**
	 * Column "alpha" becomes "ALL" when no letter is given; it is written through the String
	 * overload of setAlpha.
	 */
	@DatabaseField(columnName = ALPHA, dataType = DataType.STRING, canBeNull = false, defaultValue = "ALL")
	private String starting_letter;

	@DatabaseField(columnName = ARTSTNM, dataType = DataType.STRING)
	private String name;

	@DatabaseField(columnName = ROLE, dataType = DataType.STRING)
	private String role;

	@DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
	private String image_uri;

	@DatabaseField(columnName = BIOGRAPHY, dataType = DataType.STRING)
	private String biography;

	/**
	 * Unlike the album open id, this column has no unique constraint.
	 */
	@DatabaseField(columnName = OPEN_ID, dataType = DataType.STRING)
	private String open_id;

	/**
	 * Field id maps to column artistId, not to the generated _id key.
	 */
	@DatabaseField(columnName = ARTSTID, dataType = DataType.STRING, unique = true)
	private String id;

	public String getStarting_letter() {
		return starting_letter;
	}

	public void setAlpha(String starting_letter) {
		// The String overload sets the letter column, while setAlpha(boolean) below sets the
		// isAlpha flag.
		this.starting_letter = starting_letter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isAlpha() {
		return isAlpha;
	}

	public void setAlpha(boolean isAlpha) {
		this.isAlpha = isAlpha;
	}

	public String getImage_uri() {
		return image_uri;
	}

	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}

	public String getBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	@Override
	public boolean equals(Object o) {
		try {
			// Compares only id; a null or non-artist argument, or a null id here, is caught and
			// returns false.
			ArtistTableBase art = (ArtistTableBase) o;
			return id.equals(art.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException when id is null.
		return id.hashCode();
	}

}
