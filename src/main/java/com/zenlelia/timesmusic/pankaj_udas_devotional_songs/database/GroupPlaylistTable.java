/*
 * Stores a playlist that belongs to a programmed list, linked by a foreign key on that list's
 * list_id column. Each row has a generated _id, a unique non-null item_id and a separate
 * playlist_id with the playlist's own id, plus title, image, open id, song URL and creator.
 * FavouritesTable reads getPlaylistId, getTitle, getCreated_by and getImage_uri when it turns a
 * row into a favourite.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupPlaylistTable")
public class GroupPlaylistTable extends SonyJiveTableBase {

	@DatabaseField(dataType = DataType.INTEGER_OBJ, columnName = _ID, generatedId = true, unique = true, canBeNull = false)
	private Integer _id;
	/**
	 * Unique and not null, so the database rejects a second row with the same item id. The
	 * playlist id column has no such constraint, so one playlist can appear under several item
	 * ids.
	 */
	@DatabaseField(dataType = DataType.STRING, columnName = ITEM_ID, unique = true, canBeNull = false)
	private String item_id;
	@DatabaseField(dataType = DataType.STRING, columnName = PLAYLIST_ID)
	private String id;
	@DatabaseField(dataType = DataType.STRING, columnName = TITLE)
	private String item_title;
	@DatabaseField(dataType = DataType.STRING, columnName = IMGURI)
	private String image_uri;
	@DatabaseField(dataType = DataType.STRING, columnName = OPEN_ID)
	private String open_id;
	@DatabaseField(dataType = DataType.STRING, columnName = SNGURI)
	private String song_url;
	@DatabaseField(dataType = DataType.STRING, columnName = CREATED_BY)
	private String created_by;
	
	/**
	 * With foreignAutoRefresh set, reading this row also loads the referenced programmed list.
	 */
	@DatabaseField(columnName = LIST_ID, foreign = true, foreignAutoRefresh = true, foreignColumnName = "list_id")
    private ProgrammedListTable programmedListTable;
    
    public static final String LIST_ID = "programmed_list_id";
    
    public static final String _ID = "_id";
	public static final String ITEM_ID = "item_id";
	public static final String PLAYLIST_ID = "playlist_id";
	public static final String TITLE = "item_title";
	public static final String OPEN_ID = "open_id";
	public static final String IMGURI = "image_uri";
	public static final String SNGURI = "song_url";
	public static final String CREATED_BY = "created_by";
	
	public String getCreated_by() {
		return created_by;
	}
	
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	
	public Integer get_id() {
		return _id;
	}
	
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	public String getItem_id() {
		return item_id;
	}
	
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	
	/**
	 * Returns the playlist_id column, which is held in the field named id. This is not the
	 * generated row id that get_id returns.
	 */
	public String getPlaylistId() {
		return id;
	}
	
	public void setPlaylistId(String playlist_id) {
		this.id = playlist_id;
	}
	
	public String getTitle() {
		return item_title;
	}
	
	public void setTitle(String title) {
		this.item_title = title;
	}
	
	
	public String getImage_uri() {
		return image_uri;
	}
	
	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}
	

	public ProgrammedListTable getProgrammedListTable() {
		return programmedListTable;
	}
	
	public void setProgrammedListTable(ProgrammedListTable list_id) {
		 this.programmedListTable = list_id;
	}
}
