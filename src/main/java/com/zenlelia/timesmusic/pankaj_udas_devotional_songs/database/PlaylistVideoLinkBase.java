/*
 * Shared ORMLite columns for a row linking a playlist to a video: a generated key, an item id
 * string, and a foreign reference to a PlaylistVideoTable video matched on its "trackId" column.
 * Subclasses add the playlist side of the link.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class PlaylistVideoLinkBase {

	public static final String _ID = "_id";
	public static final String LST_DTL_ID = "itemid";
	public static final String PLAYLISID = "playlistid";
	public static final String TRACKID = "trackId";

	@DatabaseField(canBeNull = false, columnName = _ID, dataType = DataType.INTEGER_OBJ, generatedId = true, unique = true)
	protected Integer id;

	@DatabaseField(columnName = LST_DTL_ID, dataType = DataType.STRING)
	protected String auto_id;

	/**
	 * foreignAutoRefresh makes ORMLite load the referenced video row whenever a link row is read,
	 * so getTrackid returns a filled object rather than one holding only the key.
	 */
	@DatabaseField(columnName = TRACKID, foreign = true, foreignAutoRefresh = true, foreignColumnName = "trackId")
	protected PlaylistVideoTable trackid;

	public String getAuto_id() {
		return auto_id;
	}

	public PlaylistVideoTable getTrackid() {
		return trackid;
	}

	public void setAuto_id(String auto_id) {
		this.auto_id = auto_id;
	}

	public void setTrackid(PlaylistVideoTable trackid) {
		this.trackid = trackid;
	}

}
