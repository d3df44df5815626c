/*
 * Maps rows of the "UserPlayListVideoLinkTable" table through ORMLite, linking a track to a user
 * playlist by a foreign key to that playlist's playListId column. Loading a link row also loads
 * the referenced playlist. Equality uses the inherited trackid and auto_id plus the playlist
 * reference.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserPlayListVideoLinkTable")
public class UserPlaylistVideoLinkTable extends PlaylistVideoLinkBase{

    @DatabaseField(columnName = "playlistid", foreign = true, foreignAutoRefresh = true, foreignColumnName = "playListId")
    protected UserPlayListTable playlist_id;

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        try {
            UserPlaylistVideoLinkTable other = (UserPlaylistVideoLinkTable) o;
            // A null or non-matching argument, or any null field, raises an exception that is
            // printed and caught, so the result is false.
            if(this.trackid.equals(other.trackid) && this.auto_id.equals(other.auto_id) && this.playlist_id.equals(other.playlist_id)){
                isEqual = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEqual;
    }

    public UserPlayListTable getPlaylist_id() {
        return playlist_id;
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields that equals compares. Throws if trackid or playlist_id is
        // still null.
        return this.trackid.hashCode() + (this.playlist_id.hashCode());
    }

    public void setPlaylist_id(UserPlayListTable playlist_id) {
        this.playlist_id = playlist_id;
    }

}
