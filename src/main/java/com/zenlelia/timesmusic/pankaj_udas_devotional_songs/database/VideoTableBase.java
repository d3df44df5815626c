/*
 * Defines the column set shared by track rows: a generated integer key, a unique non-null trackId,
 * an optional album reference and descriptive strings and flags. It carries no @DatabaseTable, so
 * its columns are stored through subclasses such as VideoTable, which name the table. Identity
 * follows trackid alone: equals and hashCode both use it, so objects for the same track match even
 * if their ids or titles differ. getPlayListTableObj copies a row's track fields into a new
 * PlayerQTable.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class VideoTableBase extends SonyJiveTableBase{
	
	public final static String _ID = "_id";
	/**
	 * The database assigns this key on insert. The Integer stays null until the row is created or
	 * loaded.
	 */
	@DatabaseField(columnName = _ID, generatedId = true, canBeNull = false, unique = true, dataType = DataType.INTEGER_OBJ)
	protected Integer id;

    public final static String TRACKID = "trackId";
	/**
	 * Unique and non-null, so each track can have only one row per table. Inserting a second row
	 * with the same trackId fails at the database constraint.
	 */
	@DatabaseField(columnName = TRACKID, unique = true, canBeNull = false, dataType = DataType.STRING)
    protected String trackid;

    public final static String ALBUM = "whichalbum";
    /**
     * Nullable foreign key holding the album's albmId. ORMLite loads the AlbumTable row each time
     * this row is read.
     */
    @DatabaseField (columnName = ALBUM, canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "albmId")
    protected AlbumTable album;

    public final static String SONGTITL = "song_title";
	@DatabaseField (columnName = SONGTITL, dataType = DataType.STRING)
    protected String songTitle;

    public final static String IMGURI = "image_uri";
	/**
	 * Must be set before saving, because the column rejects null.
	 */
	@DatabaseField (columnName = IMGURI, canBeNull = false, dataType = DataType.STRING)
    protected String image_uri;
	
	public final static String ALBMNM = "album_name";
	@DatabaseField (columnName = ALBMNM, dataType = DataType.STRING)
    protected String albmName;

    public final static String DURTN = "duration";
	@DatabaseField (columnName = DURTN, dataType = DataType.STRING)
    protected String duration;

    public final static String ARTSTNM = "artist_name";
	@DatabaseField (columnName = ARTSTNM, dataType = DataType.STRING)
    protected String artistName;

    public final static String IN_PLAYERQ = "inPlayLerQ";
	/**
	 * Stored as a boolean that defaults to false when the column is filled by its default.
	 */
	@DatabaseField (columnName = IN_PLAYERQ, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "0")
    protected boolean inPlayerQ;

    public final static String SNGURI = "song_uri";
	@DatabaseField(columnName = SNGURI, dataType = DataType.STRING)
    protected String song_url;
	
	public final static String ALPHA = "alpha";
	/**
	 * Rows stored without a value get "ALL" here.
	 */
	@DatabaseField(columnName = ALPHA, canBeNull = false, dataType = DataType.STRING, defaultValue = "ALL")
    protected String start_alpha;

    public final static String ISALPHA = "isAlpha";
	@DatabaseField (columnName = ISALPHA, canBeNull = false, dataType = DataType.BOOLEAN, defaultValue = "0")
    protected boolean isAlpha;

    public final static String SONGCATG = "category";
	@DatabaseField (columnName = SONGCATG, dataType = DataType.STRING, canBeNull  = true)
    protected String category;

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;

        try {
            VideoTableBase other = (VideoTableBase) o;
            // Only trackid is compared, so one track read twice from the database, or read from
            // two subclasses, counts as equal. A wrong type, a null argument or a null trackid
            // raises an exception, which is printed, and the result is false.
            if(this.trackid.equals(other.trackid)){
				isEqual = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isEqual;
	}

	public String getAlbmName() {
		return albmName;
	}
	
	public AlbumTable getAlbum() {
		return album;
	}
	
	public String getArtistName() {
		return artistName;
	}


	public String getCategory() {
		return category;
	}


	public String getDuration() {
		return duration;
	}

	/**
	 * Unboxes the Integer, so calling this before the row has an id throws NullPointerException.
	 */
	public int getId() {
		return id;
	}

	public String getImage_uri() {
		return image_uri;
	}
	
	/**
	 * Copies the same thirteen track fields into a new PlayerQTable. The generated id is left
	 * unset, and the AlbumTable reference is shared rather than duplicated.
	 */
	public PlayerQTable getPlayListTableObj() {
		PlayerQTable video = new PlayerQTable();
		video.setAlbmName(getAlbmName());
		video.setArtistName(getArtistName());
		video.setAlbum(getAlbum());
		video.setAlpha(isAlpha());
		video.setCategory(getCategory());
		video.setDuration(getDuration());
		video.setImage_uri(getImage_uri());
		video.setInPlayerQ(isInPlayerQ());
		video.setIs_favourite(is_favourite());
		video.setStart_alpha(getStart_alpha());
		video.setSong_url(getSong_url());
		video.setSongTitle(getSongTitle());
		video.setTrackid(getTrackid());

		return video;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public String getSong_url() {
		return song_url;
	}
	
	public String getStart_alpha() {
		return start_alpha;
	}
	
	public String getTrackid() {
		return trackid;
	}

	@Override
	public int hashCode() {
		// Consistent with equals because both use trackid alone. Throws NullPointerException while
		// trackid is null.
		return this.trackid.hashCode();
	}

	public boolean isAlpha() {
		return isAlpha;
	}

	public boolean isInPlayerQ() {
		return inPlayerQ;
	}

	public void setAlbmName(String albmName) {
		this.albmName = albmName;
	}
	
	public void setAlbum(AlbumTable album) {
		this.album = album;
	}
	
	public void setAlpha(boolean isAlpha) {
		this.isAlpha = isAlpha;
	}
	
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setImage_uri(String image_uri) {
		this.image_uri = image_uri;
	}
	
	public void setInPlayerQ(boolean inPlayerQ) {
		this.inPlayerQ = inPlayerQ;
	}
	
	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public void setSong_url(String song_url) {
		this.song_url = song_url;
	}

	public void setStart_alpha(String start_alpha) {
		this.start_alpha = start_alpha;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}
	
	/**
	 * The int is boxed into the Integer key. Setting it makes ORMLite treat the object as an
	 * existing row with that id.
	 */
	public void set_Id(int id) {
		this.id = id;
	}	
}
