/*
 * Counts video plays per track, with one row per unique trackId. Objects are equal and hashed by
 * track id alone, in the same way as StreamedSongs.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StreamedVideo")
public class StreamedVideo {

	public static final String _ID = "_id";

	public static final String TRACKID = "trackId";

	public static final String COUNT = "count";

	@DatabaseField(canBeNull = false, generatedId = true, unique = true, columnName = _ID, dataType = DataType.INTEGER_OBJ)
	protected Integer id;

	@DatabaseField(columnName = TRACKID, dataType = DataType.STRING, unique = true, canBeNull = false)
	protected String trackid;

	/**
	 * Defaults to "1", so a row created with a null count starts at one play rather than zero.
	 */
	@DatabaseField(columnName = COUNT, dataType = DataType.INTEGER_OBJ, defaultValue = "1")
	protected Integer count;

	/**
	 * A wrong-typed or null argument, or a null trackid, is caught and yields false after the
	 * stack trace is printed.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		try {
			StreamedVideo streamedVideo = (StreamedVideo) o;
			result = this.trackid.equals(streamedVideo.getTrackid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Integer getCount() {
		return count;
	}

	public Integer getId() {
		return id;
	}

	public String getTrackid() {
		return trackid;
	}

	@Override
	public int hashCode() {
		return trackid.hashCode();
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

}
