/*
 * Concrete link table joining a PlayListTable to a PlaylistSongsTable song. Two links are equal
 * only when song, item id and playlist all match.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PlayListSongLinkTable")
public class PlaylistSongLinkTable extends PlaylistSongLinkBase {

	/**
	 * Points at the playlist through its unique playListId column, not its generated _id, and
	 * reloads that playlist whenever this row is read.
	 */
	@DatabaseField(columnName = PLAYLISID, foreign = true, foreignAutoRefresh = true, foreignColumnName = PlayListTable.PLAY_LISTID)
	protected PlayListTable playlist_id;

	public PlaylistSongLinkTable() {
	}

	@Override
	public boolean equals(Object o) {
		// A null field on either side, or a non-link argument, throws inside the try and yields
		// false.
		boolean isEqual = false;
		try {
			PlaylistSongLinkTable other = (PlaylistSongLinkTable) o;
			isEqual = trackid.equals(other.trackid) && auto_id.equals(other.auto_id)
					&& playlist_id.equals(other.playlist_id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// auto_id is left out of the hash, which still agrees with equals because equal links
		// share song and playlist. A null song or playlist throws here.
		return trackid.hashCode() + playlist_id.hashCode();
	}

	public PlayListTable getPlaylist_id() {
		return playlist_id;
	}

	public void setPlaylist_id(PlayListTable playlist_id) {
		this.playlist_id = playlist_id;
	}
}
