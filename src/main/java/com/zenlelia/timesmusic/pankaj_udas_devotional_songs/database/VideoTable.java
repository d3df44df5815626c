/*
 * Maps rows of the "VideoTable" table. Each row adds to the shared track columns of VideoTableBase
 * a playlist id string and four non-null flags recording which API the row came from. It also
 * holds foreign references to a programmed list (by list_id) and a language (by language_code),
 * which ORMLite reloads whenever a row is read. The public column-name constants let queries name
 * these columns. getGroupVideoTableObj turns a row into a GroupVideoTable that carries only the
 * shared track fields.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "VideoTable")
public class VideoTable extends VideoTableBase {
	

	public final static String PLAYLIST_ID = "playlist_id";
	@DatabaseField(columnName = PLAYLIST_ID, dataType = DataType.STRING)
	private String playlist_id;
	
	private String itemId;
	public static final String FROMLANGAPI = "fromlangApi";
	/**
	 * The flag columns reject null, and rows inserted without a value read back as false, since
	 * the default is "0".
	 */
	@DatabaseField(columnName = FROMLANGAPI, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "0")
    private boolean isFromLangApi;
    
	public final static String ISFROMDISCOVERAPI = "isFromDiscoverApi";
	@DatabaseField (columnName = ISFROMDISCOVERAPI, dataType = DataType.BOOLEAN, defaultValue = "0", canBeNull = false)
    private boolean isFromDiscoverApi;

	public final static String ISFROMALBUMDETAILS = "isFromAlbumDetails";
	@DatabaseField (columnName = ISFROMALBUMDETAILS, dataType = DataType.BOOLEAN, defaultValue = "0", canBeNull = false)
    private boolean isFromAlbumDetailsApi;
	
	public final static String ISBANNER = "isFromBannerApi";
	@DatabaseField (columnName = ISBANNER, dataType = DataType.BOOLEAN, defaultValue = "0", canBeNull = false)
    private boolean isFromBannerApi;

	public final static String PROGRAMMED_LIST_ID = "programmed_list_id";
	/**
	 * Nullable, so a video need not belong to a programmed list. foreignAutoRefresh runs an extra
	 * query for the referenced row on each load.
	 */
	@DatabaseField (columnName = PROGRAMMED_LIST_ID, canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "list_id")
    private ProgrammedListTable programmedListTable;

	public final static String LANGUAGE = "language";
	/**
	 * Stored as the language_code value of the referenced LanguageTable row, not as its generated
	 * key.
	 */
	@DatabaseField (columnName = LANGUAGE, foreign = true, foreignAutoRefresh = true, foreignColumnName = "language_code")
	private LanguageTable language;
	
	/**
	 * Copies thirteen track fields into a new GroupVideoTable. The row id, playlist id, itemId,
	 * source flags, language and programmed list are not carried over. The AlbumTable reference is
	 * shared between the two objects rather than duplicated.
	 */
	public GroupVideoTable getGroupVideoTableObj() {
		GroupVideoTable video = new GroupVideoTable();
		video.setAlbmName(getAlbmName());
		video.setArtistName(getArtistName());
		video.setAlbum(getAlbum());
		video.setAlpha(isAlpha());
		video.setCategory(getCategory());
		video.setDuration(getDuration());
		video.setImage_uri(getImage_uri());
		video.setInPlayerQ(isInPlayerQ());
		video.setIs_favourite(is_favourite());
		video.setStart_alpha(getStart_alpha());
		video.setSong_url(getSong_url());
		video.setSongTitle(getSongTitle());
		video.setTrackid(getTrackid());

		return video;
	}
	public Object getList_type(){
		return null;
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

	public ProgrammedListTable getProgrammedListTable() {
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

	public void setProgrammedListTable(ProgrammedListTable programmedListTable) {
		this.programmedListTable = programmedListTable;
	}
}
