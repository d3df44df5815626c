package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SonyJiveTableBase {

	public static final String IS_FAVOURITE = "is_favourite";
	
	/**
	 * Static, so one value is shared by every instance. Setting it on one row changes it for all
	 * rows.
	 */
	@DatabaseField(columnName = IS_FAVOURITE, dataType = DataType.BOOLEAN, defaultValue = "0")
	public static boolean is_favourite;
	
	public boolean is_favourite() {
		return is_favourite;
	}

	public void setIs_favourite(boolean is_favourite) {
		SonyJiveTableBase.is_favourite = is_favourite;
	}
	
}
