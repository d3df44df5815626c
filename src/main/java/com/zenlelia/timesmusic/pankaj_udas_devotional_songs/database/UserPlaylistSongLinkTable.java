/*
 * Links a track to a user playlist. The playlistid column holds the UserPlayListTable's playListId
 * value, and ORMLite refreshes the full playlist whenever a link is read.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserPlayListSongLinkTable")
public class UserPlaylistSongLinkTable extends PlaylistSongLinkBase {

	@DatabaseField(columnName = "playlistid", foreignAutoRefresh = true, foreign = true, foreignColumnName = "playListId")
	protected UserPlayListTable playlist_id;

	/**
	 * Equal only when trackid, auto_id and the playlist all match. hashCode mixes only trackid and
	 * the playlist, so links that differ only in auto_id land in the same bucket.
	 */
	@Override
	public boolean equals(Object other) {
		boolean result = false;
		try {
			UserPlaylistSongLinkTable songLinkTable = (UserPlaylistSongLinkTable) other;
			result = this.trackid.equals(songLinkTable.trackid) && this.auto_id.equals(songLinkTable.auto_id) && this.playlist_id.equals(songLinkTable.playlist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public UserPlayListTable getPlaylist_id() {
		return playlist_id;
	}

	@Override
	public int hashCode() {
		return trackid.hashCode() + playlist_id.hashCode();
	}

	public void setPlaylist_id(UserPlayListTable playlist_id) {
		this.playlist_id = playlist_id;
	}

}
