package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.table.DatabaseTable;

/**
 * This is the concrete playlist table, and both link tables point at its playListId column.
 */
@DatabaseTable(tableName = "PlayListTable")
public class PlayListTable extends PlaylistTableBase {

	public PlayListTable() {
		// entity classes must have a zero-argument default constructor.
	}
}
