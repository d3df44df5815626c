/*
 * A video saved into a playlist, holding the VideoTableBase columns plus an item id. Its copy
 * constructor takes its fields from a VideoTable. This table has no playlist id column, and the
 * track id is copied unchanged.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PlayListVideo")
public class PlaylistVideoTable extends VideoTableBase {

	public static final String ITMID = "item_id";
	
	@DatabaseField(columnName = ITMID, dataType = DataType.STRING)
	protected String itemId;
	
	public PlaylistVideoTable() {
		
	}
	
	/**
	 * Reads the source's fields directly, so this row's track id equals the source video's track
	 * id; itemId comes from the source's getter.
	 */
	public PlaylistVideoTable(VideoTable VideoTable) {
		albmName = VideoTable.albmName;
		album = VideoTable.album;
		artistName = VideoTable.artistName;
		category = VideoTable.category;
		duration = VideoTable.duration;
		image_uri = VideoTable.image_uri;
		inPlayerQ = VideoTable.inPlayerQ;
		is_favourite = VideoTable.is_favourite;
		isAlpha = VideoTable.isAlpha;
		song_url = VideoTable.song_url;
		songTitle = VideoTable.songTitle;
		song_url = VideoTable.song_url;
		start_alpha = VideoTable.start_alpha;
		trackid = VideoTable.trackid;
		itemId = VideoTable.getItemId();
	}


	public String getItemId() {
		return itemId;
	}


	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

}
