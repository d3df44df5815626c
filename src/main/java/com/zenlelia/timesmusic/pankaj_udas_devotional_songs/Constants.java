/*
 * Holds the app's global state as static fields: server and identity strings, broadcast action
 * names, download status codes, and the column positions of the String-array rows that screens,
 * database code and CommonMethods pass between them. Rows built with the song-row indices can be
 * read by CommonMethods, which also reads and replaces the shared lists, the favourites and
 * current-list fields, and the download staging fields here.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class Constants {

	// Server and app identity
	public static String strBaseUrl = "http://203.0.113.10/content/";
	/**
	 * Sent as m::p3 with every server report.
	 */
	public static String appid = "pankajudasdevotional";
	public static String apkName = "pankaj_udas_devotional_songs.apk";
	/**
	 * Quality folder in streaming URLs: songRow builds strBaseUrl + "64K/" + file.
	 */
	public static String STREAM_QALITY = "64";
	public static String DOWNLOAD_QALITY = "128";
	/**
	 * getSongDetails copies this and the secret below into fallback rows at SERVICE_ID and
	 * INAPP_SECRET.
	 */
	public static String fortumoserviceId = "service-placeholder";
	public static String fortumoinAppSecret = "secret-placeholder";

	/**
	 * Starts empty; the bannerImages, albumThumbnails and wallpaper cache folders are looked up
	 * under it.
	 */
	public static String ApplicationCachePath = "";
	public static final String MyPREFERENCES = "MyPrefs";
	public static SharedPreferences sharedPreferences;

	// Broadcast actions
	public static final String ERR_TIMEOUT = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ERR_TIMEOUT";
	public static final String ERR_SERVER = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ERR_SERVER";
	public static final String ERR_NETWORK = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ERR_NETWORK";
	public static final String RELOAD = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.RELOAD";
	/**
	 * True while an openAlert dialog is on screen; its dismiss listener sets it back to false.
	 */
	public static boolean ERR_MSG_SHOWN = false;

	public static final int PROGRAM_LIST = 1;
	public static final int BANNER_LIST = 2;

	// Download statuses
	public static final int DWNLD_STATUS_FAILED = 1;
	/**
	 * Statuses 1..4 make up the pending band of the download queue; AddToDownloadQueue writes 2.
	 */
	public static final int DWNLD_STATUS_INPROGRESS = 2;
	public static final int DWNLD_STATUS_NOTIASSIGNED = 3;
	public static final int DWNLD_STATUS_TEMPCREATED = 4;
	/**
	 * CleanUpDownloadQueues deletes rows with this status; the pending queue reads only below it.
	 */
	public static final int DWNLD_STATUS_SUCCESS = 5;

	// Song rows
	public static final int SONG_TITILE = 0;
	public static final int ARTIST_NAME = 1;
	public static final int IMAGE_URI = 2;
	public static final int SONG_URI = 3;
	public static final int SONG_DURATION = 4;
	public static final int IMAGE_URI2 = 5;
	public static final int YOUTTUBE_URI = 6;
	public static final int PROMOTIONAL_TITLE = 7;
	public static final int TRACK_ID = 8;
	public static final int SERVICE_ID = 9;
	public static final int INAPP_SECRET = 10;
	/**
	 * songRow stores the stored song's programmed-list value here.
	 */
	public static final int PROGRAMID = 11;
	public static final int SEQUENCE_NO = 12;
	/**
	 * Shares index 0 with SONG_TITILE but indexes a different kind of row.
	 */
	public static final int USER_PLAYLIST_TITLE = 0;

	// Album rows
	public static final int ALBUM_TITLE = 0;
	/**
	 * Same positions as getNotificationAlbumDetails' rows, where 1 and 2 hold artist and image.
	 */
	public static final int ALBUM_ID = 3;
	public static final int ALBUM_LBLCLNCODE = 4;

	// Artist rows
	public static final int ARTIST_TITLE = 0;
	public static final int ARTIST_OPENID = 3;
	public static final int ARTIST_ID = 4;

	// Wallpaper rows
	public static final int WALL_ID = 0;
	public static final int WALL_TITLE = 1;
	public static final int WALL_IMAGEURI2 = 2;
	public static final int WALL_GALLNAME = 3;

	// List title rows
	public static final int LIST_TITLE = 0;
	public static final int LIST_ITEM_TYPE = 1;
	public static final int LIST_ID = 2;
	public static final int LIST_TRACK_TYPE = 3;

	// Notification rows
	public static final int NOTI_ID = 0;
	/**
	 * The NOTI_* order is the column order of getAllNotification's select.
	 */
	public static final int NOTI_ITEM_ID = 1;
	public static final int NOTI_ITEM_TYPE = 2;
	public static final int NOTI_TITLE = 3;
	public static final int NOTI_DESCRIPTION = 4;
	public static final int NOTI_IMG = 5;

	// Caller-tune rows: the operators in the dialog's order, then the track
	public static final int crbt_AIRTEL = 0;
	public static final int crbt_VODAFONE = 1;
	public static final int crbt_IDEA = 2;
	public static final int crbt_AIRCEL = 3;
	public static final int crbt_Docomo = 4;
	public static final int crbt_Reliance = 5;
	public static final int crbt_BSNL = 6;
	public static final int crbt_MTS = 7;
	public static final int crbt_MTNL = 8;
	public static final int crbt_Uninor = 9;
	/**
	 * Positions 10..14 follow the ten operator codes in getCRBTListFromDb rows.
	 */
	public static final int crbt_ID = 10;
	public static final int crbt_TRACKID = 11;
	public static final int crbt_GRID = 12;
	public static final int crbt_ISRC = 13;
	public static final int appID = 14;

	// Queues and lists
	public static ArrayList<String[]> player_queue = new ArrayList<String[]>();
	/**
	 * In-memory favourites; CallSongListAdapter copies new entries into FavouritesTable, and
	 * removals here match the uri with case ignored.
	 */
	public static ArrayList<String[]> Favourite_queue = new ArrayList<String[]>();
	/**
	 * Replaced by getProgramSongListFromDatabase each time a programmed list loads with songs.
	 */
	public static String[][] AudioData;
	/**
	 * Starts with zero rows, so length checks work before any list is loaded.
	 */
	public static String[][] astrListTitle = new String[0][3];
	public static String[][] astrListTitleTemp;
	public static String[][] astrListTitleVideoTemp;
	public static ArrayList<String[][]> astrProgramListSong = new ArrayList<String[][]>();
	public static ArrayList<String[][]> astrProgramListSongTemp = new ArrayList<String[][]>();
	public static ArrayList<String[][]> astrProgramListVideoTemp = new ArrayList<String[][]>();
	public static ArrayList<String> arrDirtyProgramList = new ArrayList<String>();
	public static String[][] banner_Data;
	public static String programmedlist = "";

	public static TextView displayTitle;
	/**
	 * The title SongListAdapter gets when CallSongListAdapter rebinds the home list.
	 */
	public static String setCurrentListSelectedItem;

	// The current song
	public static String strCurrentSong_URL = "";
	public static String strCurrentSong_Name = "";
	public static String strCurrentSong_Thumbnail_URL = "";
	public static String strCurrentSong_Artist_Name = "";
	public static String strCurrentSong_Duration = "";
	public static String strCurrentSong_Panel_URL = "";
	public static String strCurrentSongYoutube_URL = "";

	// Download staging
	public static String[] setArr_FrtmDwnldData;
	public static String songUrlTofrtmDwnld = "";
	public static String strDownloadSong_Duration = "";
	public static int PaymentSuccess = 0;
	/**
	 * Title of getSongDetails' fallback row when a url is neither stored nor queued.
	 */
	public static String DownloadTitle = "Song";
	public static HttpURLConnection localConn;
	public static int iList_Download = 0;

	// Flags
	public static boolean bIsSongNoti = false;
	/**
	 * Set by CallFavoriteSongListAdapter when favourites are shown.
	 */
	public static boolean bInFavourite = false;
	public static boolean bSongs_Loaded = false;
	public static boolean bVideoButton = false;
	/**
	 * loadAd adds a banner only when this is true; off by default.
	 */
	public static boolean bisAdEnabled = false;
	public static boolean bpausebtnClicked = false;
	public static boolean isAppUpdateAvailble = false;
	public static boolean isForceAppUpdateAvailble = false;
	public static boolean forceUpradeChecking = false;
	public static int REQ_CODE = 0;
	public static int iFavouriteCurrentList = 0;
	public static int iFavouriteAlbumSongs = 1;
}
