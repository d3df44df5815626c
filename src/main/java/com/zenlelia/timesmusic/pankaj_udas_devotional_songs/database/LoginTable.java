/*
 * Maps one row of LoginTable through ORMLite: a user's profile fields, an optional username and
 * password, and two remaining-quota counters. Every column is text. ORMLite creates the object
 * through the empty constructor and fills the private fields by reflection, while the app reads
 * and writes them through the getters and setters. Six profile columns are declared not null, so a
 * row can be inserted only once first name, last name, email, mobile number, date of birth and
 * country are all set.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LoginTable")
public class LoginTable {

	public static final String _ID = "_id";
	public static final String FIRSTNAME = "firstname";
	public static final String LASTNAME = "lastname";
	public static final String EMAIL_ID = "emailid";
	public static final String MOBILE_NO = "mobileno";
	public static final String DOB = "dob";
	public static final String COUNTRY = "country";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "username";
	public static final String REM_DWNDS = "rem_downloads";
	public static final String REM_STREAMS = "rem_streams";

	/**
	 * Integer key generated by the database on insert; no accessor reads or writes it.
	 */
	@DatabaseField(canBeNull = false, columnName = _ID, dataType = DataType.INTEGER_OBJ, generatedId = true, unique = true)
	private Integer r_id;

	/**
	 * This column and the next five are NOT NULL in the schema, so the database refuses an insert
	 * while any of them is null.
	 */
	@DatabaseField(columnName = FIRSTNAME, dataType = DataType.STRING, canBeNull = false)
	private String firstname;

	@DatabaseField(columnName = LASTNAME, dataType = DataType.STRING, canBeNull = false)
	private String lastname;

	@DatabaseField(columnName = EMAIL_ID, dataType = DataType.STRING, canBeNull = false)
	private String emailid;

	@DatabaseField(columnName = MOBILE_NO, dataType = DataType.STRING, canBeNull = false)
	private String mobileno;

	/**
	 * Kept as a plain string; no date parsing or format check happens in this class.
	 */
	@DatabaseField(columnName = DOB, dataType = DataType.STRING, canBeNull = false)
	private String dob;

	@DatabaseField(columnName = COUNTRY, dataType = DataType.STRING, canBeNull = false)
	private String country;

	/**
	 * Nullable, like the username below, so a profile row can be saved without either one.
	 */
	@DatabaseField(columnName = PASSWORD, dataType = DataType.STRING, canBeNull = true)
	private String m_password;

	@DatabaseField(columnName = USERNAME, dataType = DataType.STRING, canBeNull = true)
	private String m_userName;

	/**
	 * The column default is the text "-1"; the counter is a string, so any arithmetic on it needs
	 * the caller to parse it first.
	 */
	@DatabaseField(columnName = REM_DWNDS, dataType = DataType.STRING, canBeNull = false, defaultValue = "-1")
	private String rem_downloads;

	/**
	 * Same "-1" text default as the downloads counter above.
	 */
	@DatabaseField(columnName = REM_STREAMS, dataType = DataType.STRING, canBeNull = false, defaultValue = "-1")
	private String rem_streams;

	public LoginTable() {
		// entity classes must have a zero-argument default constructor.
	}

	public String getPassword() {
		return m_password;
	}

	public String getRem_downloads() {
		return rem_downloads;
	}

	public String getRem_streams() {
		return rem_streams;
	}

	public String getUserName() {
		return m_userName;
	}

	public String getFirstName() {
		return firstname;
	}

	public String getLastName() {
		return lastname;
	}

	public String getEmail() {
		return emailid;
	}

	public String getDOB() {
		return dob;
	}

	public String getCountry() {
		return country;
	}

	public String getMobileNo() {
		return mobileno;
	}

	public void setPassword(String password) {
		this.m_password = password;
	}

	public void setRem_downloads(String downloads) {
		this.rem_downloads = downloads;
	}

	public void setRem_streams(String stream) {
		this.rem_streams = stream;
	}

	public void setUserName(String name) {
		this.m_userName = name;
	}

	public void setFirstName(String firstName) {
		firstname = firstName;
	}

	public void setLastName(String lastName) {
		this.lastname = lastName;
	}

	/**
	 * The setters from here down are spelled in lowercase (setemail, setmobileno, setdob,
	 * setcountry), unlike their getters, and callers must use them as spelled.
	 */
	public void setemail(String email) {
		this.emailid = email;
	}

	public void setmobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public void setdob(String dob) {
		this.dob = dob;
	}

	public void setcountry(String country) {
		this.country = country;
	}

}
