/*
 * Keeps per-track usage data: stream, video-stream and download counters, matching boolean flags
 * and an OnlineOrOffline string. Because trackId is unique, there is one row per track. equals and
 * hashCode both use only the track id, so two instances for the same track collapse to one in hash
 * sets and maps regardless of their _id or counts.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StreamedSongs")
public class StreamedSongs {

	public static final String _ID = "_id";

	public static final String TRACKID = "trackId";

	public static final String STREAMCOUNT = "streamcount";

	public static final String DOWNLOADCOUNT = "downloadcount";

	public static final String isDOWNLOAD = "isdownload";

	public static final String isSTREAMED = "isstreamed";

	public static final String isVIDEOSTREAMED = "isvideostreamed";

	public static final String VIDEOSTREAMCOUNT = "videostreamcount";

	public static final String iOnlineOrOffline = "0";

	/**
	 * The three counters default to "0" in the column definition, so a row inserted with them null
	 * reads back as 0.
	 */
	@DatabaseField(columnName = VIDEOSTREAMCOUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "0")
	protected Integer videostreamcount;

	@DatabaseField(columnName = DOWNLOADCOUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "0")
	protected Integer downloadcount;

	@DatabaseField(canBeNull = true, columnName = isDOWNLOAD, dataType = DataType.BOOLEAN)
	protected boolean isdownload;

	@DatabaseField(canBeNull = true, columnName = isSTREAMED, dataType = DataType.BOOLEAN)
	protected boolean isstreamed;

	@DatabaseField(canBeNull = true, columnName = isVIDEOSTREAMED, dataType = DataType.BOOLEAN)
	protected boolean isvideostreamed;

	@DatabaseField(canBeNull = false, generatedId = true, unique = true, columnName = _ID, dataType = DataType.INTEGER_OBJ)
	protected Integer id;

	@DatabaseField(columnName = STREAMCOUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "0")
	protected Integer streamcount;

	/**
	 * Required and unique, so a second insert for the same track fails instead of creating a
	 * duplicate row. hashCode also needs it to be non-null.
	 */
	@DatabaseField(columnName = TRACKID, dataType = DataType.STRING, unique = true, canBeNull = false)
	protected String trackid;

	@DatabaseField(canBeNull = true, columnName = "OnlineOrOffline", dataType = DataType.STRING)
	protected String OnlineOrOffline;

	/**
	 * Any exception ends in false after the stack trace is printed, whether from an object of
	 * another class, a null argument or a null trackid on either side. For example, rows with
	 * trackid "t1" and _id 3 and 7 are equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		try {
			StreamedSongs streamedSongs = (StreamedSongs) o;
			result = this.trackid.equals(streamedSongs.getTrackid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Integer getStreamCount() {
		return streamcount;
	}

	public Integer getDownloadCount() {
		return downloadcount;
	}

	public Integer getId() {
		return id;
	}

	public Integer getVideoStreamCount() {
		return videostreamcount;
	}

	public String getTrackid() {
		return trackid;
	}

	public boolean getdownloadFlag() {
		return isdownload;
	}

	public boolean getstreameFlag() {
		return isstreamed;
	}

	public boolean getVideostreameFlag() {
		return isvideostreamed;
	}

	public String getOnlineOrOffline() {
		return OnlineOrOffline;
	}

	@Override
	public int hashCode() {
		return trackid.hashCode();
	}

	public void setStreamCount(Integer streamcount) {
		this.streamcount = streamcount;
	}

	/**
	 * Writes videostreamcount, despite the parameter name.
	 */
	public void setVideoStreamCount(Integer streamcount) {
		this.videostreamcount = streamcount;
	}

	public void setDownloadCount(Integer downloadcount) {
		this.downloadcount = downloadcount;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public void setdownloadFlag(boolean isdownload) {
		this.isdownload = isdownload;
	}

	public void setstreameFlag(boolean isstreamed) {
		this.isstreamed = isstreamed;
	}

	public void setVideostreameFlag(boolean isvideostreamed) {
		this.isvideostreamed = isvideostreamed;
	}

	public void setOnlineOrOffline(String onlineOrOffline) {
		this.OnlineOrOffline = onlineOrOffline;
	}

}
