/*
 * Adds a required is_public string column to the columns inherited from PlaylistTableBase, stored
 * in the UserPlaylistTable table, so inserts without it fail.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserPlaylistTable")
public class UserPlayListTable extends PlaylistTableBase {
	public static final String ISPUBLIC = "is_public";

	@DatabaseField(canBeNull = false, columnName = ISPUBLIC, dataType = DataType.STRING)
	private String is_public;

	public String getIs_public() {
		return is_public;
	}

	public void setIs_public(String is_public) {
		this.is_public = is_public;
	}

}
