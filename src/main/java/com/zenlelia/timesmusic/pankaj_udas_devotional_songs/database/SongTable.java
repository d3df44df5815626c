/*
 * Extends SongTableBase with columns that record where a song came from: four boolean source
 * flags, a language link, the id of the programmed list it belongs to and an optional playlist id.
 * getGroupSongTableObj builds a separate GroupSongTable from the inherited song details, so the
 * same song can be handed to code that works with that type.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SongTable")
public class SongTable extends SongTableBase {

	public static final String LANGUAGE = "language";
	public static final String ISFROMALBUMDETAILS = "isFromAlbumDetails";
	public static final String ISFROMDISCOVERAPI = "isFromDiscoverApi";
	public static final String ISBANNER = "isFromBannerApi";
	public static final String FROMLANGAPI = "fromlangApi";
	public static final String PROGRAMMED_LIST_ID = "programmed_list_id";
	public static final String PLAYLIST_ID = "playlist_id";
	private String itemId;
	
	/**
	 * Each source flag is non-null with a column default of "0", so a row inserted without setting
	 * it reads back as false.
	 */
	@DatabaseField(canBeNull = false, columnName = ISFROMALBUMDETAILS, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromAlbumDetailsApi;
	
	@DatabaseField(canBeNull = false, columnName = ISFROMDISCOVERAPI, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromDiscoverApi;
	
	@DatabaseField(canBeNull = false, columnName = ISBANNER, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromBannerApi;
	
	@DatabaseField(canBeNull = false, columnName = FROMLANGAPI, defaultValue = "0", dataType = DataType.BOOLEAN)
	private boolean isFromLangApi;

	/**
	 * The language column stores the LanguageTable's language_code value rather than its id.
	 * foreignAutoRefresh makes ORMLite load the whole LanguageTable row whenever a song is read.
	 */
	@DatabaseField(foreignAutoRefresh = true, columnName = LANGUAGE, foreignColumnName = "language_code", foreign = true)
	private LanguageTable language;
	
	/**
	 * A plain required string, not a foreign reference, so nothing is loaded for it. Because
	 * unique is false, many songs can carry the same list id.
	 */
	@DatabaseField(canBeNull = false, columnName = PROGRAMMED_LIST_ID, dataType =DataType.STRING, unique = false)
	private String programmedListTable;
	
	@DatabaseField(columnName = PLAYLIST_ID,dataType =DataType.STRING)
	private String playlist_id;
	
	
	
	/**
	 * Copies the inherited fields one by one into a new GroupSongTable. The SongTable-only fields
	 * (source flags, language, programmed list id, playlist id, itemId) are not copied, so a field
	 * added to both types must also be added here to carry across.
	 */
	public GroupSongTable getGroupSongTableObj() {
		GroupSongTable groupSongTable = new GroupSongTable();
		groupSongTable.setAlbmName(this.getAlbmName());
		groupSongTable.setArtistName(this.getArtistName());
		groupSongTable.setAlbum(this.getAlbum());
		groupSongTable.setAlpha(this.isAlpha());
		groupSongTable.setCategory(this.getCategory());
		groupSongTable.setDuration(this.getDuration());
		groupSongTable.setImage_uri(this.getImage_uri());
		groupSongTable.setInPlayerQ(this.isInPlayerQ());
		groupSongTable.setIs_favourite(this.is_favourite());
		groupSongTable.setStart_alpha(this.getStart_alpha());
		groupSongTable.setSong_url(this.getSong_url());
		groupSongTable.setSongTitle(this.getSongTitle());
		groupSongTable.setTrackid(this.getTrackid());
		return groupSongTable;
	}
	
	
	public String getItemId() {
		return itemId;
	}
	public LanguageTable getLanguage() {
		return language;
	}
	public String getPlaylist_id() {
		return playlist_id;
	}
	public String getProgrammedListTable() {
		return programmedListTable;
	}
	public boolean isFromAlbumDetailsApi() {
		return isFromAlbumDetailsApi;
	}
	public boolean isFromBannerApi() {
		return isFromBannerApi;
	}
	public boolean isFromDiscoverApi() {
		return isFromDiscoverApi;
	}
	public boolean isFromLangApi() {
		return isFromLangApi;
	}
	public void setFromAlbumDetailsApi(boolean isFromAlbumDetailsApi) {
		this.isFromAlbumDetailsApi = isFromAlbumDetailsApi;
	}
	public void setFromBannerApi(boolean isFromBannerApi) {
		this.isFromBannerApi = isFromBannerApi;
	}
	public void setFromDiscoverApi(boolean isFromDiscoverApi) {
		this.isFromDiscoverApi = isFromDiscoverApi;
	}
	public void setFromLangApi(boolean isFromLangApi) {
		this.isFromLangApi = isFromLangApi;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setLanguage(LanguageTable language) {
		this.language = language;
	}
	public void setPlaylist_id(String playlist_id) {
		this.playlist_id = playlist_id;
	}
	public void setProgrammedListTable(String programmedListTable) {
		this.programmedListTable = programmedListTable;
	}
	
}
