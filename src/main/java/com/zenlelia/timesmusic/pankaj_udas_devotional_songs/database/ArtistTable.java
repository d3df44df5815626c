/*
 * Maps the ArtistTable table, adding a nullable programmed-list id column to the artist columns
 * from ArtistTableBase.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ArtistTable")
public class ArtistTable extends ArtistTableBase {

	public static final String PROGRAMMED_LIST_ID = "programListId";

	@DatabaseField(columnName = PROGRAMMED_LIST_ID)
	private String programListId;

	public String getProgramListID() {
		return programListId;
	}

	public void setProgramListID(String programListId) {
		this.programListId = programListId;
	}

}
