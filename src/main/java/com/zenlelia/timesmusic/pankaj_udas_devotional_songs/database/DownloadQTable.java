/*
 * Describes one row of a download queue stored through ORMLite: song title and URL, a numeric
 * status, a notification id, an album id, a track type and the time the download began. Callers
 * fill an instance through the setters before persisting it. The status column defaults to 0 in
 * the schema, while track type and start time are declared not null.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DownloadQTable")
public class DownloadQTable extends SonyJiveTableBase{
	
	/**
	 * Generated on insert, so it is null until the row has been created or read back.
	 */
	@DatabaseField(generatedId = true, dataType = DataType.INTEGER_OBJ, columnName = _ID, unique = true, canBeNull = false)
	protected  Integer id;
	@DatabaseField(dataType = DataType.STRING, columnName = SNGTITL)
	protected  String songTitle;
	@DatabaseField(dataType = DataType.STRING, columnName = SNGURI)
	protected  String song_url;
	/**
	 * The schema default "0" matches the Java default for a primitive int, so a new object already
	 * carries the column default.
	 */
	@DatabaseField(dataType = DataType.INTEGER, defaultValue = "0", columnName = STATUS, canBeNull = false)
	private  int status;
	@DatabaseField(dataType = DataType.INTEGER, columnName = NOTI_ID)
	private  int notiId;
	@DatabaseField(dataType = DataType.INTEGER, columnName = ALBUM_ID)
	private  int albumId;
	@DatabaseField(dataType = DataType.STRING, columnName = TRACK_TYPE, canBeNull = false)
	private  String track_type;
	
	/**
	 * As a primitive long this can never be null; if it is not set, 0 is written, which still
	 * passes the not-null constraint.
	 */
	@DatabaseField(dataType = DataType.LONG, columnName = DOWNLOAD_START_TIME, canBeNull = false)
	private  long download_start_time;
	
	
	public static final String _ID = "_id";
	public static final String NOTI_ID = "noti_id";
	public static final String SNGTITL = "song_title";
	public static final String SNGURI = "song_uri";
	public static final String STATUS = "status";
	public static final String ALBUM_ID = "album_id";
	public static final String TRACK_TYPE = "track_type";
	public static final String DOWNLOAD_START_TIME = "download_start_time";
	
	public void setStatus(int status)
	{
	  this.status = status;
	}
	
public void setTrackType(String track_type)
{
  this.track_type = track_type;
}

	
public void setDownloadStartTime(long download_start_time)
{
  this.download_start_time = download_start_time;
}
	
	public void setNotification_Id(int notifi_id)
	{
	  this.notiId = notifi_id;
	}
	
	public void setSongTitle(final String songTitle)
	{
	  this.songTitle = songTitle;
	}

	public void setSong_url(final String song_url)
	{
	  this.song_url = song_url;
	}
	
	/**
	 * Unboxes the Integer id, so calling this on an object that has not been inserted or loaded
	 * throws a NullPointerException.
	 */
	public int getId()
	{
	  return id;
	}

	public int getStatus()
	{
	  return status;
	}
	
	public String getTrackType()
	{
	  return track_type;
	}
	
	public long getDownloadStartTime()
	{
	  return download_start_time;
	}
	
	public int getNotification_Id()
	{
	  return notiId;
	}
	
	public String getSongTitle()
	{
	  return songTitle;
	}

	public String getSong_url()
	{
	  return song_url;
	}
	
	public int getAlbum_Id()
	{
	  return albumId;
	}

	public void setAlbum_Id(int album_id)
	{
	  this.albumId = album_id;
	}
	
	

}
