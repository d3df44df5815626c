/*
 * ORMLite mapping for the AlbumTable table, adding two boolean flags and a programmed-list id to
 * the album columns inherited from AlbumTableBase.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AlbumTable")
public class AlbumTable extends AlbumTableBase {

	public static final String ISFROMDISCOVERAPI = "isFromDiscoverApi";
	public static final String ISDOWNLOADED = "isAlbumDownloaded";

	public static final String PROGRAMMED_LIST_ID = "programListId";

	/**
	 * The default is stored as column text; "0" here and "false" on the next field both parse to
	 * false for the boolean column.
	 */
	@DatabaseField(columnName = ISFROMDISCOVERAPI, dataType = DataType.BOOLEAN, canBeNull = false, defaultValue = "0")
	private boolean isFromDiscoverApi;

	@DatabaseField(columnName = ISDOWNLOADED, dataType = DataType.BOOLEAN, canBeNull = false, defaultValue = "false")
	private boolean isAlbumDownloaded;

	/**
	 * No dataType is given, so ORMLite derives it from the String field; the column may be null.
	 */
	@DatabaseField(columnName = PROGRAMMED_LIST_ID)
	private String programListId;

	public boolean isFromDiscoverApi() {
		return isFromDiscoverApi;
	}

	public boolean isAlbumDownloaded() {
		return isAlbumDownloaded;
	}

	public void setFromDiscoverApi(boolean isFromDiscoverApi) {
		this.isFromDiscoverApi = isFromDiscoverApi;
	}

	public void setAlbumDownloaded(boolean isAlbumDownloaded) {
		this.isAlbumDownloaded = isAlbumDownloaded;
	}

	/**
	 * Returns the same value as isAlbumDownloaded(); both read the one field.
	 */
	public boolean getAlbumDownloaded() {
		return isAlbumDownloaded;
	}

	public String getProgramListID() {
		return programListId;
	}

	public void setProgramListID(String programListId) {
		this.programListId = programListId;
	}
}
