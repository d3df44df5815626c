/*
 * A video row that belongs to a programmed list: it adds a creator, a playlist id and a foreign
 * key to the list to the video columns inherited from its base class. Two converters copy the
 * inherited fields into new objects, one building a player-queue row and the other a plain
 * VideoTable row. Neither copies the creator, the playlist id or the list link.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupVideoTable")
public class GroupVideoTable extends VideoTableBase {

	@DatabaseField(dataType = DataType.STRING, columnName = CREATED_BY)
	private String created_by;
	
	/**
	 * The schema default for this column is the string "none" rather than NULL.
	 */
	@DatabaseField(dataType = DataType.STRING, columnName = PLAYLIST_ID, defaultValue = "none")
	private String playlist_id;
	
	/**
	 * foreignAutoRefresh loads the referenced programmed list whenever this row is read.
	 */
	@DatabaseField(columnName = LIST_ID, foreign = true, foreignAutoRefresh = true, foreignColumnName = "list_id")
    private ProgrammedListTable programmedListTable;
	
	public static final String LIST_ID = "programmed_list_id";
    
    public ProgrammedListTable getProgrammed_list_id() {
		return programmedListTable;
	}
    
    public void setProgrammed_list_id(ProgrammedListTable list_id) {
		 this.programmedListTable = list_id;
	}

	public static final String CREATED_BY = "created_by";
	public static final String PLAYLIST_ID = "playlist_id";
	
	public String getCreated_by() {
		return created_by;
	}
	
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	
	public String getPlaylistId() {
		return playlist_id;
	}
	
	public void setPlaylistId(String playlist_id) {
		this.playlist_id = playlist_id;
	}
	
	/**
	 * Overrides the base conversion and builds the queue row field by field from this row's
	 * getters, so a video can be queued like a song.
	 */
	@Override
	public PlayerQTable getPlayListTableObj() {
		PlayerQTable playerQTable = new PlayerQTable();
		playerQTable.setAlbmName(getAlbmName());
		playerQTable.setArtistName(getArtistName());
		playerQTable.setAlbum(getAlbum());
		playerQTable.setAlpha(isAlpha());
		playerQTable.setCategory(getCategory());
		playerQTable.setDuration(getDuration());
		playerQTable.setImage_uri(getImage_uri());
		playerQTable.setInPlayerQ(isInPlayerQ());
		playerQTable.setIs_favourite(is_favourite());
		playerQTable.setStart_alpha(getStart_alpha());
		playerQTable.setSong_url(getSong_url());
		playerQTable.setSongTitle(getSongTitle());
		playerQTable.setTrackid(getTrackid());
		return playerQTable;
	}
	
	/**
	 * Copies the same fields as getPlayListTableObj except the artist name, which is not set on
	 * the VideoTable copy.
	 */
	public VideoTable getGroupVideoTableObj() {
		VideoTable videoTable = new VideoTable();
		videoTable.setAlbmName(getAlbmName());
		videoTable.setAlbum(getAlbum());
		videoTable.setAlpha(isAlpha());
		videoTable.setCategory(getCategory());
		videoTable.setDuration(getDuration());
		videoTable.setImage_uri(getImage_uri());
		videoTable.setInPlayerQ(isInPlayerQ());
		videoTable.setIs_favourite(is_favourite());
		videoTable.setStart_alpha(getStart_alpha());
		videoTable.setSong_url(getSong_url());
		videoTable.setSongTitle(getSongTitle());
		videoTable.setTrackid(getTrackid());
		return videoTable;
	}
	
}
