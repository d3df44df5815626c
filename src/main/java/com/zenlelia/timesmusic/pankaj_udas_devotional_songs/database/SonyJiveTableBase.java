/*
 * Gives subclasses an is_favourite boolean column defaulting to "0"; it has no @DatabaseTable, so
 * it has no table of its own.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SonyJiveTableBase {

	public static final String IS_FAVOURITE = "is_favourite";
	
	@DatabaseField(columnName = IS_FAVOURITE, dataType = DataType.BOOLEAN, defaultValue = "0")
	public boolean is_favourite;
	
	public boolean is_favourite() {
		return is_favourite;
	}

	public void setIs_favourite(boolean is_favourite) {
		this.is_favourite = is_favourite;
	}
	
}
