/*
 * Represents one song in the player queue. It adds three queue-only columns to the shared song
 * columns of SongTableBase: whether the song is playing, an album id and whether it came from the
 * SD card. Two converter methods copy the shared song fields into a new GroupSongTable or
 * SongTable and mark the copy as in the player queue. Neither converter carries over the playing
 * state, album id or SD card flag.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PlayerQTable")
public class PlayerQTable extends SongTableBase{
	

	public static final String ISPLAYING = "isPlaying";
	public static final String ISSERVERPLAYLISTSONG="is_serverplaylist_song";
	public static final String ALBUM_ID="albumId";
	public static final String FROM_SDCARD="from_sdcard";
	public static final String PROGRAMMEDLISTID = "programmed_list_id";

	
	/**
	 * NOT NULL with default "0", so a newly inserted row is not playing unless the flag is set.
	 */
	@DatabaseField(canBeNull = false, columnName = ISPLAYING, dataType = DataType.BOOLEAN, defaultValue = "0")
	private boolean isPlaying;
	
	/**
	 * A primitive long with no default, so an unset value reads as 0.
	 */
	@DatabaseField(columnName =ALBUM_ID, dataType = DataType.LONG)
	private long albumId;
	
	@DatabaseField(columnName =FROM_SDCARD, dataType = DataType.BOOLEAN,canBeNull = false, defaultValue = "0")
	private boolean from_sdcard;
	

	
	
	public PlayerQTable() {
	}
	
	/**
	 * Builds a fresh GroupSongTable from this row's song fields. artistName is not copied, and
	 * inPlayerQ is set to true whatever this row holds.
	 */
	public GroupSongTable getGroupSongTableObj(){
		GroupSongTable groupsongtable = new GroupSongTable();
		groupsongtable.setAlbmName(getAlbmName());
		groupsongtable.setAlbum(getAlbum());
		groupsongtable.setAlpha(isAlpha());
		groupsongtable.setCategory(getCategory());
		groupsongtable.setDuration(getDuration());
		groupsongtable.setImage_uri(getImage_uri());
		groupsongtable.setInPlayerQ(true);
		
		groupsongtable.setIs_favourite(is_favourite());
		groupsongtable.setStart_alpha(getStart_alpha());
		groupsongtable.setSong_url(getSong_url());	
		groupsongtable.setSongTitle(getSongTitle());
		groupsongtable.setTrackid(getTrackid());
		groupsongtable.setSeqNo(getSeqNo());
		groupsongtable.setSongIsFav(getSongIsFav());		
		
		return groupsongtable;
	}

	/**
	 * Makes the same copy as getGroupSongTableObj but into a SongTable. The result is a new
	 * object, so setting fields on it leaves this row untouched.
	 */
	public SongTable getSongTableObj(){
    	   SongTable songtable = new SongTable();
    	   songtable.setAlbmName(getAlbmName());
    	   songtable.setAlbum(getAlbum());
    	   songtable.setAlpha(isAlpha());
    	   songtable.setCategory(getCategory());
    	   songtable.setDuration(getDuration());
    	   songtable.setImage_uri(getImage_uri());
    	   songtable.setInPlayerQ(true);
    	   
    	   songtable.setIs_favourite(is_favourite());
    	   songtable.setStart_alpha(getStart_alpha());
    	   songtable.setSong_url(getSong_url());	
    	   songtable.setSongTitle(getSongTitle());
    	   songtable.setTrackid(getTrackid());
    	   songtable.setSeqNo(getSeqNo());
    	   songtable.setSongIsFav(getSongIsFav());
    	   return songtable;
       }
	
	public boolean isPlaying() {
		return isPlaying;
	}
	
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	
	public long getAlbumId() {
		return albumId;
	}
	
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	
	
	public boolean isFrom_sdcard(){
		return from_sdcard;
	}
	
    public void setFrom_sdcard(boolean f_sdcard){
    	from_sdcard=f_sdcard;
	}
}
