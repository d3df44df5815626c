/*
 * Stores one favourite through ORMLite, reducing a song, album, artist or playlist to a common
 * shape of id, title, subtitle, image URL and kind flags. The populateFavWith methods fill an
 * entry from its source object, and each sets itemType and the four kind flags so that exactly one
 * flag is true. getPlayListTableObj goes the other way and turns a favourite into a player-queue
 * row. Equality and hashing use only item_id, so in-memory collections treat two entries with the
 * same id as one favourite.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FavouritesTable")
public class FavouritesTable {

	@DatabaseField(generatedId = true, dataType = DataType.INTEGER_OBJ, columnName = _ID, unique = true, canBeNull = false)
	private Integer r_id;
	
	/**
	 * The column is not unique, so the table can hold several rows with the same item id. Only
	 * equals and hashCode merge them in memory.
	 */
	@DatabaseField(dataType = DataType.STRING, columnName = ITMID, canBeNull = false, unique = false)
	private String item_id;
	
	@DatabaseField(dataType = DataType.STRING, columnName = TITLE)
	private String title;
	
	@DatabaseField(dataType = DataType.STRING, columnName = SUBTITLE)
	private String subTitle;

	@DatabaseField(dataType = DataType.STRING, columnName = IMGURL)
	private String imageUrl;
	
	@DatabaseField(dataType = DataType.STRING, columnName = ITEM_TYPE)
	private String itemType;
	
	/**
	 * Each boolean column defaults to "0", that is false, in the schema.
	 */
	@DatabaseField(dataType = DataType.BOOLEAN, columnName = INPLYST, defaultValue = "0")
	private boolean inPlayerQ;
	
	/**
	 * This field has no column annotation, so it is never persisted. It has no setter either, so
	 * isFavourite always returns true.
	 */
	private boolean isFavourite = true;
	
	@DatabaseField(dataType = DataType.BOOLEAN, columnName = ISSONG, defaultValue = "0")
	private boolean isSong;
	
	@DatabaseField(dataType = DataType.BOOLEAN, columnName = ISARTST, defaultValue = "0")
	private boolean isArtist;
	
	@DatabaseField(dataType = DataType.BOOLEAN, columnName = ISALBM, defaultValue = "0")
	private boolean isAlbum;
	
	@DatabaseField(dataType = DataType.BOOLEAN, columnName = ISPLYST, defaultValue = "0")
	private boolean isPlaylist;
	
	@DatabaseField(dataType = DataType.BOOLEAN, columnName = IS_GROUP, defaultValue = "0")
	private boolean isGroup;
	
	@DatabaseField(dataType = DataType.STRING, columnName = DURATION)
	private String duration;
	
	//for albums
	@DatabaseField(dataType = DataType.STRING, columnName = ALBUM_OPENID)
	private String album_open_id;
	
	@DatabaseField(dataType = DataType.STRING, columnName = CREATED_BY)
	private String created_by;
	
	public static final String _ID = "_id";
	public static final String ITMID = "item_id";
	public static final String TITLE = "title";
	public static final String SUBTITLE = "subtitle";
	public static final String IMGURL = "image_url";
	public static final String INPLYST = "inPlayerQ";
	public static final String ISSONG = "isSong";
	public static final String ISALBM = "isAlbum";
	public static final String ISARTST = "isArtist";
	public static final String ISPLYST = "isPlaylist";
	public static final String IS_GROUP = "is_group";
	public static final String ITEM_TYPE = "item_type";
	public static final String DURATION = "duration";
	public static final String ALBUM_OPENID = "albumOpenId";
	public static final String CREATED_BY = "created_by";
	
	
		@Override
	public boolean equals(Object o) {
		// Any exception is caught and printed, and the result stays false. This covers a
		// ClassCastException for a non-favourite argument and a NullPointerException from a null
		// item_id on either side. Example: two entries whose item_id is "42" are equal even if
		// their titles differ.
		boolean equals = false;
		try {
			    FavouritesTable other = (FavouritesTable) o;
				equals = this.item_id.equals(other.getItem_id());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return equals;
	}
	
	@Override
	public int hashCode() {
		// item_id must be set before hashing, and this uses the same field as equals so the two
		// stay consistent.
		return this.item_id.hashCode();
	}
	
	public boolean isFavourite() {
		return isFavourite;
	}
	
	/**
	 * Copies only the fields a queue entry needs: the subtitle becomes the artist name and item_id
	 * becomes the track id. The entry is marked as a favourite that was not read from the SD card.
	 */
	public PlayerQTable getPlayListTableObj() {
		PlayerQTable playerQTable = new PlayerQTable();
		playerQTable.setArtistName(this.subTitle);
		playerQTable.setDuration(this.duration);
		playerQTable.setTrackid(this.item_id);
		playerQTable.setSongTitle(this.title);
		playerQTable.setFrom_sdcard(false);
		playerQTable.setImage_uri(this.imageUrl);
		playerQTable.setIs_favourite(true);
		return playerQTable;
	}
	
	public String getItemType() {
		return itemType;
	}
	
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	
	public Boolean getInPlayerQ() {
		return inPlayerQ;
	}
	
	/**
	 * The Boolean argument is unboxed into a primitive field, so passing null throws a
	 * NullPointerException. The same holds for the other Boolean setters.
	 */
	public void setInPlayerQ(Boolean inPlayerQ) {
		this.inPlayerQ = inPlayerQ;
	}
	
	public Boolean getIsSong() {
		return isSong;
	}
	
	public Boolean getIsArtist() {
		return isArtist;
	}
	
	public Boolean getIsAlbum() {
		return isAlbum;
	}
	
	public Boolean getIsPlaylist() {
		return isPlaylist;
	}
	
	public void setIsSong(Boolean isSong) {
		this.isSong = isSong;
	}
	
	public void setIsArtist(Boolean isArtist) {
		this.isArtist = isArtist;
	}
	
	public void setIsAlbum(Boolean isAlbum) {
		this.isAlbum = isAlbum;
	}
	
	public void setIsPlaylist(Boolean isPlaylist) {
		this.isPlaylist = isPlaylist;
	}
	
	public Integer getR_id() {
		return r_id;
	}
	
	public String getItem_id() {
		return item_id;
	}
	
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubTitle() {
		return subTitle;
	}
	
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getDuration() {
		return duration;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public String getAlbum_open_id() {
		return album_open_id;
	}
	
	public void setAlbum_open_id(String album_open_id) {
		this.album_open_id = album_open_id;
	}
	
	public String getCreated_by() {
		return created_by;
	}
	
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	
	public boolean getIsGroup() {
		return isGroup;
	}
	
	public void isGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	
	
	/**
	 * Leaves isGroup, duration and album_open_id untouched, so an object reused after holding
	 * another kind keeps those values.
	 */
	public void populateFavWithSong(SongTableBase song) {
		isSong = true;
		imageUrl = song.getImage_uri();
		item_id = song.getTrackid();
		subTitle = song.getArtistName();
		title = song.getSongTitle();
		itemType = "song";
		isAlbum = false;
		isArtist = false;
		isPlaylist = false;
	}
	
	/**
	 * Plain playlists get isGroup false, while the two overloads below set it true. In all three
	 * the subtitle is the playlist's creator.
	 */
	public void populateFavWithPlaylist(final PlayListTable playlist) {
		isArtist = false;
		isSong = false;
		isAlbum = false;
		isPlaylist = true;
		item_id = playlist.getListId();
		title = playlist.getTitle();
		subTitle = playlist.getCreated_by();
		imageUrl = playlist.getImageUri();
		itemType = "playlist";
		isGroup = false;
	}
	
	public void populateFavWithPlaylist(final UserPlayListTable playlist) {
		isArtist = false;
		isSong = false;
		isAlbum = false;
		isPlaylist = true;
		item_id = playlist.getListId();
		title = playlist.getTitle();
		subTitle = playlist.getCreated_by();
		imageUrl = playlist.getImageUri();
		itemType = "playlist";
		isGroup = true;
	}
	
	public void populateFavWithPlaylist(final GroupPlaylistTable playlist) {
		isArtist = false;
		isSong = false;
		isAlbum = false;
		isPlaylist = true;
		// The favourite id comes from the playlist id column, not from the group row's own unique
		// item_id.
		item_id = playlist.getPlaylistId();
		title = playlist.getTitle();
		subTitle = playlist.getCreated_by();
		imageUrl = playlist.getImage_uri();
		itemType = "playlist";
		isGroup = true;
	}
	
	/**
	 * For artists the subtitle holds the artist's role, and isGroup and album_open_id are left as
	 * they were.
	 */
	public void populateFavWithArtist(final ArtistTableBase artist) {
		isArtist = true;
		isSong = false;
		isAlbum = false;
		isPlaylist = false;
		item_id = artist.getId();
		title = artist.getName();
		subTitle = artist.getRole();
		imageUrl = artist.getImage_uri();
		itemType = "artist";
	}
	
	public void populateFavWithAlbum(final AlbumTableBase album) {
		isArtist = false;
		isSong = false;
		isAlbum = true;
		isPlaylist = false;
		item_id = album.getAlbumId();
		title = album.getTitle();
		subTitle = album.getPrimary_artist();
		imageUrl = album.getImage_uri();
		itemType = "album";
		// Album favourites are the only ones that fill album_open_id.
		album_open_id = album.getAlbum_open_id();
	}
	
}
