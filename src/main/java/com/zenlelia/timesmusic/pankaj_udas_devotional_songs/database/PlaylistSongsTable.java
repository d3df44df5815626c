/*
 * A song saved into a playlist, holding the SongTableBase columns plus an item id and the playlist
 * id. The copy constructor takes its fields from a SongTable. setPlaylistId then folds the
 * playlist id into the track id, so the stored track id is specific to that playlist.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PlayListSongs")
public class PlaylistSongsTable extends SongTableBase {

	public static final String PLAYLIST_ID = "playlist_id";
	public static final String ITMID = "item_id";

	@DatabaseField(columnName = ITMID, dataType = DataType.STRING)
	protected String itemId;

	@DatabaseField(columnName = PLAYLIST_ID, dataType = DataType.STRING)
	protected String playlistId;

	public PlaylistSongsTable() {

	}

	/**
	 * Copies the source song's fields directly, including its item id through getItemId;
	 * playlistId stays null until setPlaylistId is called.
	 */
	public PlaylistSongsTable(SongTable songTable) {
		albmName = songTable.albmName;
		album = songTable.album;
		artistName = songTable.artistName;
		category = songTable.category;
		duration = songTable.duration;
		image_uri = songTable.image_uri;
		inPlayerQ = songTable.inPlayerQ;
		is_favourite = songTable.is_favourite;
		isAlpha = songTable.isAlpha;
		song_url = songTable.song_url;
		songTitle = songTable.songTitle;
		song_url = songTable.song_url;
		start_alpha = songTable.start_alpha;
		trackid = songTable.trackid;
		itemId = songTable.getItemId();
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getPlaylistId() {
		return playlistId;
	}

	public void setPlaylistId(String playlistId) {
		// Rewrites trackid: a track id of "42" with playlist "7" becomes "track42playlist7". A
		// second call wraps it again into "tracktrack42playlist7playlist7", so call it only once
		// per object, after trackid is set.
		trackid = "track" + trackid + "playlist" + playlistId;
		this.playlistId = playlistId;
	}

}
