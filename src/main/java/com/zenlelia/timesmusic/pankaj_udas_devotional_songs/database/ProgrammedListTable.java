/*
 * Maps one row of ProgrammedListTable through ORMLite. Each row is a list entry keyed by a
 * generated _id, carrying its list id, item type, list type and sequence number, plus an optional
 * track type, uri, title and banner thumbnail. The public column-name constants are the same
 * strings the annotations use, so queries built with them match the schema.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ProgrammedListTable")
public class ProgrammedListTable {

	public static final String _ID = "_id";
	public static final String LIST_ID = "list_id";
	public static final String TRACKTYPE = "tracktype";
	public static final String URI = "uri";
	public static final String ITEM_TYPE = "item_type";
	public static final String BANNER_THUMBNAIL = "banner_thumbnail";
	public static final String TITLE = "title";
	public static final String LIST_TYPE = "list_type";
	public static final String SEQUENCE_NUMBER = "sequence_no";

	/**
	 * Assigned by the database when the row is created, so a new object can leave it null.
	 */
	@DatabaseField(generatedId = true, unique = true, canBeNull = false, columnName = _ID, dataType = DataType.INTEGER_OBJ)
	private Integer _id;

	/**
	 * The Java field is named id but lives in the list_id column; getId/get_listid and
	 * setId/set_listid are two names for reading and writing this one value.
	 */
	@DatabaseField(columnName = LIST_ID, dataType = DataType.STRING, canBeNull = false)
	private String id;

	@DatabaseField(columnName = TRACKTYPE, dataType = DataType.STRING)
	private String tracktype;

	@DatabaseField(columnName = URI, dataType = DataType.STRING)
	private String uri;

	/**
	 * Together with list_id and list_type this column is declared non-null, so inserting a row
	 * without any of the three fails in the database.
	 */
	@DatabaseField(columnName = ITEM_TYPE, dataType = DataType.STRING, canBeNull = false)
	private String item_type;

	@DatabaseField(columnName = BANNER_THUMBNAIL, dataType = DataType.STRING)
	private String banner_thumbnail;
	
	@DatabaseField(columnName = TITLE, dataType = DataType.STRING)
	private String title;
	
	@DatabaseField(columnName = LIST_TYPE, dataType = DataType.STRING, canBeNull = false)
	private String list_type;
	
	/**
	 * Nullable integer stored in the sequence_no column but exposed through getSequence_number and
	 * setSequence_number.
	 */
	@DatabaseField(columnName = SEQUENCE_NUMBER, dataType = DataType.INTEGER_OBJ)
	private Integer sequence_no;
	
	public String getBanner_thumbnail() {
		return banner_thumbnail;
	}

	public String getId() {
		return id;
	}

	public String getItem_type() {
		return item_type;
	}
	
	public String getList_type() {
		return list_type;
	}
	
	
	public Integer getSequence_number() {
		return sequence_no;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUri() {
		return uri;
	}

	public Integer get_id() {
		return _id;
	}

	public String get_listid() {
		return id;
	}

	public String get_tracktype() {
		return tracktype;
	}

	

	public void setBanner_thumbnail(String banner_thumbnail) {
		this.banner_thumbnail = banner_thumbnail;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
	
	public void setList_type(String list_type) {
		this.list_type = list_type;
	}
	
	public void setSequence_number(Integer sequence_no) {
		this.sequence_no = sequence_no;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setUri(String uri) {
		this.uri = uri;
	}
	
	public void set_id(Integer _id) {
		this._id = _id;
	}

	public void set_listid(String id) {
		this.id = id;
	}

	public void set_tracktype(String tracktype) {
		this.tracktype = tracktype;
	}

	

}
