package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class AlbumTableBase extends SonyJiveTableBase {
	/**
	 * Column names sometimes differ from field names: ARTIST is "whichArtst" and holds artistid,
	 * and SONGCOUNT is "songCount" and holds item_count. Queries must use these constants, not the
	 * field names.
	 */
	public static final String _ID = "_id";
	public static final String ALBID = "albmId";
	public static final String TITLE = "title";
	public static final String OPEN_ID = "open_id";
	public static final String ARTIST = "whichArtst";
	public static final String SONGCOUNT = "songCount";
	public static final String ALPHA = "start_alpha";
	public static final String ROLE = "role";
	public static final String IMGURI = "image_uri";
	public static final String ARTST_NM = "primary_artist";
	public static final String LBLCLCODE = "lbl_clectn_code";
	public static final String ISALPHA = "isAlpha";

	/**
	 * ORMLite creates row objects through this no-argument constructor.
	 */
	public AlbumTableBase() {

	}

	/**
	 * Filled in by ORMLite on insert and null until then.
	 */
	@DatabaseField(columnName = _ID, dataType = DataType.INTEGER_OBJ, unique = true, canBeNull = false, generatedId = true)
	private Integer r_id;

	/**
	 * Unique within the table, though SQLite lets several rows leave it null.
	 */
	@DatabaseField(columnName = ALBID, dataType = DataType.STRING, unique = true)
	private String albumId;

	@DatabaseField(columnName = OPEN_ID, dataType = DataType.STRING, unique = true)
	private String album_open_id;

	@DatabaseField(columnName = TITLE, dataType = DataType.STRING)
	private String title;

	@DatabaseField(columnName = ARTIST, dataType = DataType.STRING)
	// primary
	private String artistid;

	@DatabaseField(columnName = ARTST_NM, dataType = DataType.STRING)
	private String primary_artist;

	/**
	 * The song count is kept as text, so callers must parse it to get a number.
	 */
	@DatabaseField(columnName = SONGCOUNT, dataType = DataType.STRING)
	private String item_count;

	@DatabaseField(columnName = ALPHA, dataType = DataType.STRING)
	private String alpha;

	@DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
	private String image_uri;

	@DatabaseField(columnName = LBLCLCODE, dataType = DataType.STRING)
	private String label_collection_code;

	@DatabaseField(columnName = ISALPHA, dataType = DataType.BOOLEAN, canBeNull = false, defaultValue = "0")
	private boolean isAlpha;

	/**
	 * Unboxes r_id, so calling it before the row is inserted throws NullPointerException.
	 */
	public int get_id() {
		return r_id;
	}

	public void set_id(int rId) {
		this.r_id = rId;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlbum_open_id() {
		return album_open_id;
	}

	public void setAlbum_open_id(String album_open_id) {
		this.album_open_id = album_open_id;
	}

	public String getArtistid() {
		return artistid;
	}

	public void setArtistid(String artistid) {
		this.artistid = artistid;
	}

	public String getItem_count() {
		return item_count;
	}

	public void setItem_count(String item_count) {
		this.item_count = item_count;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	/**
	 * @return the primary_artist
	 */
	public String getPrimary_artist() {
		return primary_artist;
	}

	/**
	 * @param primary_artist
	 *            the primary_artist to set
	 */
	public void setPrimary_artist(String primary_artist) {
		this.primary_artist = primary_artist;
	}

	/**
	 * @return the label_collection_code
	 */
	public String getLabel_collection_code() {
		return label_collection_code;
	}

	/**
	 * @param label_collection_code
	 *            the label_collection_code to set
	 */
	public void setLabel_collection_code(String label_collection_code) {
		this.label_collection_code = label_collection_code;
	}

	/**
	 * @return the image_uri
	 */
	public String getImage_uri() {
		return image_uri;
	}

	/**
	 * @param image_uri
	 *            the image_uri to set
	 */
	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}

	/**
	 * A null or non-album argument, or a null album_open_id on this object, throws inside the try.
	 * The stack trace is printed and false is returned.
	 */
	@Override
	public boolean equals(Object obj) {

		try {
			AlbumTableBase album = (AlbumTableBase) obj;
			return album_open_id.equals(album.getAlbum_open_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Hashes album_open_id to match equals; throws NullPointerException if it is null.
	 */
	@Override
	public int hashCode() {
		return album_open_id.hashCode();
	}

}
