/*
 * Common columns for a playlist row: a generated key, a unique playlist id string, title, owner
 * and type details, a lock version, an ownership flag and an image URI. PlayListTable maps these
 * to its table, and the song and video link tables point at a row through the unique playListId
 * column. Identity is the playlist id alone, because both equals and hashCode read only listID.
 * Two objects with the same id therefore act as one in collections, even when their titles or
 * other columns differ.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class PlaylistTableBase extends SonyJiveTableBase {

	public static final String _ID = "_id";
	public static final String PLAY_LISTID = "playListId";
	public static final String ALPHA = "starting_latter";
	public static final String USER_ID = "user_id";
	public static final String TITLE = "title";
	public static final String CREATED_BY = "created_by";
	public static final String LOCKVERSION = "lock_version";
	public static final String LISTTYPE = "list_type";
	public static final String STATUS = "status";
	public static final String ITEMTYPE = "item_type";
	public static final String MYPLAYLIST = "my playlist";
	public static final String IMGURI = "uri";

	/**
	 * Database-generated key; set_id can also overwrite it directly.
	 */
	@DatabaseField(canBeNull = false, columnName = _ID, dataType = DataType.INTEGER_OBJ, generatedId = true, unique = true)
	private Integer _id;

	/**
	 * Unique and NOT NULL. The link tables' foreign columns store this value, so if it changes,
	 * link rows saved with the old value no longer resolve to this playlist.
	 */
	@DatabaseField(canBeNull = false, columnName = PLAY_LISTID, dataType = DataType.STRING, unique = true)
	private String listID;

	@DatabaseField(columnName = ALPHA, dataType = DataType.STRING)
	private String alpha;

	/**
	 * A primitive int, so an unset user id reads as 0.
	 */
	@DatabaseField(columnName = USER_ID, dataType = DataType.INTEGER)
	private int user_id;

	@DatabaseField(columnName = TITLE, dataType = DataType.STRING)
	private String title;

	@DatabaseField(columnName = CREATED_BY, dataType = DataType.STRING)
	private String created_by;

	/**
	 * An Integer object, so it is null when the column is empty.
	 */
	@DatabaseField(columnName = LOCKVERSION, dataType = DataType.INTEGER_OBJ)
	private Integer lock_version;

	@DatabaseField(columnName = LISTTYPE, dataType = DataType.STRING)
	private String list_type;

	@DatabaseField(columnName = STATUS, dataType = DataType.STRING)
	private String status;

	@DatabaseField(columnName = ITEMTYPE, dataType = DataType.STRING)
	private String item_type;

	/**
	 * The column name contains a space. With its "0" default, a playlist is not marked as mine
	 * unless the flag is set.
	 */
	@DatabaseField(columnName = MYPLAYLIST, dataType = DataType.BOOLEAN, defaultValue = "0")
	protected boolean is_Mine;

	@DatabaseField(columnName = IMGURI, dataType = DataType.STRING)
	private String imguri;

	public PlaylistTableBase() {
	}

	public boolean equals(Object other) {
		try {
			PlaylistTableBase playlist = (PlaylistTableBase) other;
			return (playlist.getListId().equals(this.listID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public Integer get_id() {
		return _id;
	}

	public String getAlpha() {
		return alpha;
	}

	public String getCreated_by() {
		return created_by;
	}

	public String getItem_type() {
		return item_type;
	}

	public String getListId() {
		return listID;
	}

	public String getList_type() {
		return list_type;
	}

	public Integer getLock_version() {
		return lock_version;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getUser_id() {
		return user_id;
	}

	public boolean isIs_Mine() {
		return is_Mine;
	}

	@Override
	public int hashCode() {

		// Throws NullPointerException while listID is unset.
		return this.listID.hashCode();
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setIs_Mine(boolean is_Mine) {
		this.is_Mine = is_Mine;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public void setListId(String listid) {

		this.listID = listid;
	}

	public void setList_type(String list_type) {
		this.list_type = list_type;
	}

	public void setLock_version(Integer lock_verion) {
		this.lock_version = lock_verion;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * Takes a primitive int, which is boxed into the Integer key.
	 */
	public void set_id(int id) {
		_id = id;
	}

	public String getImageUri() {
		return imguri;
	}

	public void setImageUri(String uri) {
		imguri = uri;
	}
}
