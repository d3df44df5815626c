/*
 * ORMLite mapping for the CrbtTable table. Each row holds a generated integer key, a track id, an
 * app id, an isrc value, a Grid value and ten string columns whose names start with CRBT_. Column
 * names are public constants for use in queries. Each stored value except the generated key has a
 * plain setter and getter that copy the field with no checks.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CrbtTable")
public class CrbtTable {

	/**
	 * These strings are column names, and some differ from their constant names: Grid1 is "Grid",
	 * Track_id is "trackid" and appId is "appid". Queries should use the constants.
	 */
	public static final String Id = "id";
	public static final String Track_id = "trackid";
	public static final String appId = "appid";
	public static final String Isrc = "isrc";
	public static final String CrbtAirtel = "CRBT_Airtel";
	public static final String CrbtVodafone = "CRBT_Vodafone";
	public static final String CrbtIdea = "CRBT_IDEA";
	public static final String CrbtAircel = "CRBT_Aircel";
	public static final String CrbtTatadocomo = "CRBT_Docomo";
	public static final String CrbtReliance = "CRBT_Reliance";
	public static final String CrbtBSNL = "CRBT_BSNL";
	public static final String CrbtMTS = "CRBT_MTS";
	public static final String CrbtMTNL = "CRBT_MTNL";
	public static final String CrbtUninor = "CRBT_Uninor";
	public static final String Grid1 = "Grid";

	/**
	 * Assigned by ORMLite on insert; null before that.
	 */
	@DatabaseField(columnName = Id, dataType = DataType.INTEGER_OBJ, unique = true, canBeNull = false, generatedId = true)
	private Integer id;

	/**
	 * No unique constraint, so several rows may share a track id.
	 */
	@DatabaseField(columnName = Track_id, dataType = DataType.STRING)
	private String trackid;

	@DatabaseField(columnName = appId, dataType = DataType.STRING)
	private String appid;

	@DatabaseField(columnName = Isrc, dataType = DataType.STRING)
	private String isrc;

	/**
	 * Each CRBT_ column is a nullable string with no constraint or default.
	 */
	@DatabaseField(columnName = CrbtAirtel, dataType = DataType.STRING)
	private String CRBT_Airtel;

	@DatabaseField(columnName = CrbtVodafone, dataType = DataType.STRING)
	private String CRBT_Vodafone;

	@DatabaseField(columnName = CrbtIdea, dataType = DataType.STRING)
	private String CRBT_Idea;

	@DatabaseField(columnName = CrbtAircel, dataType = DataType.STRING)
	private String CRBT_Aircel;

	@DatabaseField(columnName = CrbtTatadocomo, dataType = DataType.STRING)
	private String CRBT_TataDocomo;

	@DatabaseField(columnName = CrbtReliance, dataType = DataType.STRING)
	private String CRBT_Reliance;

	@DatabaseField(columnName = CrbtBSNL, dataType = DataType.STRING)
	private String CRBT_BSNL;

	@DatabaseField(columnName = CrbtMTS, dataType = DataType.STRING)
	private String CRBT_MTS;

	@DatabaseField(columnName = CrbtMTNL, dataType = DataType.STRING)
	private String CRBT_MTNL;

	@DatabaseField(columnName = CrbtUninor, dataType = DataType.STRING)
	private String CRBT_Uninor;

	@DatabaseField(columnName = Grid1, dataType = DataType.STRING)
	private String Grid;

	// getting Function
	public int getId() {
		// Unboxes id, so it throws NullPointerException for a row not yet inserted.
		return id;
	}

	public void setId(int id) {
		// Boxes the int into the key field; ORMLite normally assigns it itself on create.
		this.id = id;
	}

	public void settrackid(String trackid) {
		// Lower-case accessor names such as settrackid do not matter to ORMLite, which reads and
		// writes the annotated fields directly.
		this.trackid = trackid;
	}

	public String gettrackid() {
		return this.trackid;
	}

	public void setGrid(String grid) {
		// Writes the Grid field, stored in column "Grid" as named by constant Grid1.
		this.Grid = grid;
	}

	public String getGrid() {
		return this.Grid;
	}

	public void setisrc(String isrc) {
		// Stores the isrc column value as given; nothing validates its format.
		this.isrc = isrc;
	}

	public String getisrc() {
		return this.isrc;
	}

	public void setCRBT_Airtel(String CRBT_Airtel) {
		// Like every CRBT_ setter below, it replaces one column value and accepts null.
		this.CRBT_Airtel = CRBT_Airtel;
	}

	public String getCRBT_Airtel() {
		return CRBT_Airtel;
	}

	public void setCRBT_Vodafone(String CRBT_Vodafone) {
		this.CRBT_Vodafone = CRBT_Vodafone;
	}

	public String getCRBT_Vodafone() {
		return CRBT_Vodafone;
	}

	public void setCRBT_Idea(String CRBT_Idea) {
		this.CRBT_Idea = CRBT_Idea;
	}

	public String getCRBT_Idea() {
		return CRBT_Idea;
	}

	public void setCRBT_Aircel(String CRBT_Aircel) {
		this.CRBT_Aircel = CRBT_Aircel;
	}

	public String getCRBT_Aircel() {
		return CRBT_Aircel;
	}

	public void setCRBT_TataDocomo(String CRBT_TataDocomo) {
		// Fills field CRBT_TataDocomo, whose column name is the text held by CrbtTatadocomo, not
		// the field name.
		this.CRBT_TataDocomo = CRBT_TataDocomo;
	}

	public String getCRBT_TataDocomo() {
		return CRBT_TataDocomo;
	}

	public void setCRBT_Reliance(String CRBT_Reliance) {
		this.CRBT_Reliance = CRBT_Reliance;
	}

	public String getCRBT_Reliance() {
		return CRBT_Reliance;
	}

	public void setCRBT_BSNL(String CRBT_BSNL) {
		this.CRBT_BSNL = CRBT_BSNL;
	}

	public String getCRBT_BSNL() {
		return CRBT_BSNL;
	}

	public void setCRBT_MTS(String CRBT_MTS) {
		this.CRBT_MTS = CRBT_MTS;
	}

	public String getCRBT_MTS() {
		return CRBT_MTS;
	}

	public void setCRBT_MTNL(String CRBT_MTNL) {
		this.CRBT_MTNL = CRBT_MTNL;
	}

	public String getCRBT_MTNL() {
		return CRBT_MTNL;
	}

	public void setCRBT_Uninor(String CRBT_Uninor) {
		this.CRBT_Uninor = CRBT_Uninor;
	}

	public String getCRBT_Uninor() {
		return CRBT_Uninor;
	}

	public void setappID(String appid) {
		// The setter is named setappID while the getter is getappid; both act on the appid field.
		this.appid = appid;
	}

	public String getappid() {
		return this.appid;
	}

}
