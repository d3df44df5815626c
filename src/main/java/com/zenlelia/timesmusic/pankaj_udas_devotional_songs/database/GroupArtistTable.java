/*
 * An artist row that takes all its artist columns from its base class and is linked by a foreign
 * key to the ProgrammedListTable row whose list_id it holds.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GroupArtistTable")
public class GroupArtistTable extends ArtistTableBase {

	/**
	 * foreignAutoRefresh makes ORMLite load the referenced list row whenever this row is read.
	 */
	@DatabaseField(columnName = LIST_ID, foreign = true, foreignAutoRefresh = true, foreignColumnName = "list_id")
    private ProgrammedListTable programmedListTable;
    
    public static final String LIST_ID = "programmed_list_id";
    
    public ProgrammedListTable getProgrammedListTable() {
		return programmedListTable;
	}
    
    public void setProgrammedListTable(ProgrammedListTable list_id) {
  		this.programmedListTable = list_id;
  	}
    
}
