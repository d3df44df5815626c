/*
 * Keeps the app's one SQLite database through OrmLite. A synchronized factory builds a single
 * helper, forces the file open so the schema is created or rebuilt right away, and gives that same
 * instance to every caller. Callers then fetch per-entity DAOs from getters that build each DAO on
 * first use and cache it in a field of the shared helper. onCreate builds 29 entity tables, and
 * onUpgrade drops those tables and builds them again, so any version bump empties the database.
 * The purge methods delete rows but keep the tables, and purgeDatabase chains most of them to
 * reset content while leaving some tables as they are.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends OrmLite's open helper, which supplies getDao, getConnectionSource and the
 * onCreate/onUpgrade callbacks that Android's SQLite open path drives.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper{


	public static final String DBNAME = "Spinr_DB.db";
	public static final String WALLPAPERTBL = "WalpaperTable";
	public static final String NOTIFICATIONTBL = "NotificationTable";
	public static final String VDOTBL = "VideoTable";
	public static final String SNGTBL = "SongTable";
	public static final String ALBTBL = "AlbumTable";
	public static final String ARTSTTBL = "ArtistTable";
	public static final String PLRQTBL = "PlayerQTable";
	public static final String DWNLDQTBL = "DownloadQTable";
	public static final String PRGLSTTBL = "ProgrammedListTable";
	public static final String GRPSNGTBL = "GroupSongTable";
	public static final String GRPVDOTBL = "GroupVideoTable";
	public static final String GRPALBTBL = "GroupAlbumTable";
	public static final String FAVTBL = "FavouritesTable";
	public static final String LANGTBL = "Languages";
	public static final String CATGTBL = "SongCategories";
	public static final String STRMEDTBL = "StreamedSongs";
	public static final String STRMEDTBL_V = "StreamedVideo";
	public static final String PLSTTBL = "PlayListTable";
	public static final String PLST_SNGTBL = "PlayListSongs";
	public static final String PLST_VDOTBL = "PlayListVideo";
	public static final String PLST_SNG_LNKTBL = "PlayListSongLinkTable";
	public static final String USRPLST_SNG_LNKTBL = "UserPlayListSongLinkTable";
	public static final String USRPLST_VDO_LNKTBL = "UserPlayListVideoLinkTable";
	public static final String PLST_VDO_LNKTBL = "PlayListVideoLinkTable";
	public static final String LGINTBL = "LoginTable";
	public static final String GRP_PLSTTBL = "GroupPlaylistTable";
	public static final String USRPLSTTBL = "UserPlaylistTable";
	public static final String GRPARTSTTBL = "GroupArtistTable";
	public static final String CRBTTBL = "CrbtTable";

	
	// any time you make changes to your database objects, you may have to increase the database version
	private static int DBVERSION = 7;

	// lazily created DAOs, one per table
	private Dao<AlbumTable, Integer> albumDao = null;
	/**
	 * A field still null after its getter has run means getDao threw, and the next call to that
	 * getter tries again.
	 */
	private Dao<ArtistTable, Integer> artistDao = null;
	private Dao<CategoriesTable, Integer> categoryDao = null;
	private Dao<FavouritesTable, Integer> favouritesDao = null;
	private Dao<GroupAlbumTable, Integer> groupAlbumDao = null;
	private Dao<GroupArtistTable, Integer> groupArtistDao = null;
	private Dao<GroupPlaylistTable, Integer> groupPlaylistDao = null;
	private Dao<GroupSongTable, Integer> groupSongDao = null;
	private Dao<GroupVideoTable, Integer> groupVideoDao = null;
	private Dao<LanguageTable, Integer> languageDao = null;
	private Dao<LoginTable, Integer> loginDataDao = null;
	private Dao<PlayerQTable, Integer> playerQDao = null;
	private Dao<DownloadQTable, Integer> downloadQDao = null;
	private Dao<PlayListTable, Integer> playlistDao = null;
	private Dao<PlaylistSongLinkTable, Integer> playlistSongLinkDao = null;
	private Dao<PlaylistVideoLinkTable, Integer> playlistVideoLinkDao = null;
	private Dao<PlaylistSongsTable, Integer> playlistSongsDao = null;
	private Dao<DeletedRecordsTable, Integer> deletedrecordsTableDao = null;
	private Dao<PlaylistVideoTable, Integer> playlistVideoDao = null;
	private Dao<ProgrammedListTable, Integer> programmedListDao = null;
	private Dao<SongTable, Integer> songTableDao = null;
	private Dao<VideoTable, Integer> videoTableDao = null;
	private Dao<StreamedSongs, Integer> streamedDao = null;
	private Dao<StreamedVideo, Integer> streamedDao_v = null;
	private Dao<UserPlaylistSongLinkTable, Integer> user_playlistSongLinkDao = null;
	private Dao<UserPlaylistVideoLinkTable, Integer> user_playlistVideoLinkDao = null;
	private Dao<UserPlayListTable, Integer> userplaylistDao = null;
	private Dao<NotificationTable,Integer> notificationDao = null;
	private Dao<WalpaperTable,Integer> wallpaperDao = null;
	private Dao<CrbtTable, Integer> crbtTableDao = null;


	/**
	 * Incremented once for each successful getSingleTonDatabase call. It is static and atomic, so
	 * the count covers all callers and threads.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	/**
	 * The shared instance is assigned only inside the synchronized factory, which keeps it to a
	 * single helper.
	 */
	private static DataBaseHelper dbHelper;
	



	/**
	 * Private, so instances come only from getSingleTonDatabase. The file opened is the literal
	 * given here. The open path compares DBVERSION with the version stored in that file to choose
	 * between onCreate, onUpgrade or neither.
	 */
	private DataBaseHelper(Context context) {
		super(context, "timeswhite_ganesh.db", null, DBVERSION);
	}

	/* Singleton instance of database class */
	public static synchronized DataBaseHelper getSingleTonDatabase(Context context) {
		// The method is synchronized on the class, so two threads racing on first use cannot build
		// two helpers. Only the first call's Context reaches the constructor, and later callers'
		// contexts are ignored.
		try {
			if (dbHelper == null) {
				dbHelper = new DataBaseHelper(context);
				// Opening for write here makes SQLite run onCreate or onUpgrade now, on the
				// calling thread, rather than on the first DAO query.
				dbHelper.getWritableDatabase();
			}
			// Counted only on success, because the catch path returns without reaching this line.
			usageCounter.incrementAndGet();
			return dbHelper;
		} catch (Exception e) {
			// If construction or opening throws, the caller gets null and must check for it. When
			// getWritableDatabase is what threw, dbHelper is already set, so the next call skips
			// construction and returns that instance without calling getWritableDatabase again.
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Every getter below follows this pattern. The first call asks OrmLite for the DAO and stores
	 * it, and later calls return the stored one. On SQLException the trace is printed and null is
	 * returned. The getter is not synchronized, so two threads on first use may both call getDao,
	 * and the field keeps whichever assignment runs last.
	 */
	public Dao<AlbumTable, Integer> getAlbumTabaleDao() {
		if (null == albumDao) {
			try {
				albumDao = getDao(AlbumTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return albumDao;
	}

	public Dao<ArtistTable, Integer> getArtistTabaleDao() {

		if (null == artistDao) {
			try {
				artistDao = getDao(ArtistTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return artistDao;
	}

	public Dao<CategoriesTable,Integer> getCategoryDao(){

		if(categoryDao == null){
			try {
				categoryDao = getDao(CategoriesTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return categoryDao;
	}

	public Dao<FavouritesTable, Integer> getFavouritesTableDao() {

		if (null == favouritesDao) {
			try {
				favouritesDao = getDao(FavouritesTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return favouritesDao;
	}

	public Dao<GroupAlbumTable, Integer> getGroupAlbumTableDao() {

		if (null == groupAlbumDao) {
			try {
				groupAlbumDao = getDao(GroupAlbumTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return groupAlbumDao;
	}

	public Dao<GroupArtistTable, Integer> getGroupArtistTableDao() {
		if (null == groupArtistDao) {
			try {
				groupArtistDao = getDao(GroupArtistTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return groupArtistDao;
	}


	public Dao<GroupPlaylistTable, Integer> getGroupPlaylistTableDao() {
		if (null == groupPlaylistDao) {
			try {
				groupPlaylistDao = getDao(GroupPlaylistTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return groupPlaylistDao;
	}

	public Dao<GroupSongTable, Integer> getGroupSongTableDao() {
		if (null == groupSongDao) {
			try {
				groupSongDao = getDao(GroupSongTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return groupSongDao;
	}

	public Dao<GroupVideoTable, Integer> getGroupVideoTableDao() {
		if (null == groupVideoDao) {
			try {
				groupVideoDao = getDao(GroupVideoTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return groupVideoDao;
	}

	/**
	 * No purge method here clears LanguageTable, so its rows go only when onUpgrade drops the
	 * table.
	 */
	public Dao<LanguageTable, Integer> getLanguageTableDao() {
		if (null == languageDao) {
			try {
				languageDao = getDao(LanguageTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return languageDao;
	}

	/**
	 * LoginTable rows survive purgeDatabase; only purgeLoginTable or an upgrade removes them.
	 */
	public Dao<LoginTable, Integer> getLoginTabaleDao() {
		if (null == loginDataDao) {
			try {
				loginDataDao = getDao(LoginTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return loginDataDao;
	}

	public Dao<PlayerQTable, Integer> getPlayerQTableDao() {
		if (null == playerQDao) {
			try {
				playerQDao = getDao(PlayerQTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return playerQDao;
	}

	public Dao<DownloadQTable, Integer> getDownloadQTableDao() {
		if (null == downloadQDao) {
			try {
				downloadQDao = getDao(DownloadQTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return downloadQDao;
	}

	public Dao<PlaylistSongLinkTable, Integer> getPlaylistSongsLinkTableDao() {

		if (null == playlistSongLinkDao) {
			try {
				playlistSongLinkDao = getDao(PlaylistSongLinkTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return playlistSongLinkDao;
	}

	public Dao<PlaylistVideoLinkTable, Integer> getPlaylistVideoLinkTableDao() {
		if (null == playlistVideoLinkDao) {
			try {
				playlistVideoLinkDao = getDao(PlaylistVideoLinkTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return playlistVideoLinkDao;
	}

	public Dao<PlaylistSongsTable, Integer> getPlaylistSongsTableDao() {
		if (null == playlistSongsDao) {
			try {
				playlistSongsDao = getDao(PlaylistSongsTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return playlistSongsDao;
	}

	public Dao<DeletedRecordsTable, Integer> getDeletedRecordsTableDao() {
		if (null == deletedrecordsTableDao) {
			try {
				deletedrecordsTableDao = getDao(DeletedRecordsTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return deletedrecordsTableDao;
	}

	public Dao<PlaylistVideoTable, Integer> getPlaylistVideoTableDao() {
		if (null == playlistVideoDao) {
			try {
				playlistVideoDao = getDao(PlaylistVideoTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return playlistVideoDao;
	}

	/**
	 * This DAO serves PlayListTable, which is separate from the UserPlayListTable DAO returned by
	 * getUserPlaylistTableDao. purgePlaylistTable clears the latter table, not this one.
	 */
	public Dao<PlayListTable, Integer> getPlaylistTableDao() {

		if(playlistDao == null){
			try {
				playlistDao = getDao(PlayListTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return playlistDao;
	}

	public Dao<ProgrammedListTable, Integer> getProgrammedListTabaleDao() {

		if(programmedListDao == null){
			try {
				programmedListDao = getDao(ProgrammedListTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return programmedListDao;
	}


	public Dao<SongTable, Integer> getSongTableDao() {
		if (null == songTableDao) {
			try {
				songTableDao = getDao(SongTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return songTableDao;
	}

	public Dao<VideoTable, Integer> getVideoTableDao() {
		if (null == videoTableDao) {
			try {
				videoTableDao = getDao(VideoTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return videoTableDao;
	}

	/**
	 * No purge method in this class clears StreamedSongs, and the same holds for StreamedVideo
	 * below. Their rows are removed only by onUpgrade.
	 */
	public Dao<StreamedSongs, Integer> getStreamedSongsDao() {

		if(streamedDao == null){
			try {
				streamedDao = getDao(StreamedSongs.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return streamedDao;
	}

	public Dao<StreamedVideo, Integer> getStreamedVideoDao() {

		if(streamedDao_v == null){
			try {
				streamedDao_v = getDao(StreamedVideo.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return streamedDao_v;
	}

	public Dao<UserPlaylistSongLinkTable, Integer> getUserPlaylistSongsLinkTableDao() {
		if (null == user_playlistSongLinkDao) {
			try {
				user_playlistSongLinkDao = getDao(UserPlaylistSongLinkTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return user_playlistSongLinkDao;
	}

	public Dao<UserPlaylistVideoLinkTable, Integer> getUserPlaylistVideoLinkTableDao() {
		if (null == user_playlistVideoLinkDao) {
			try {
				user_playlistVideoLinkDao = getDao(UserPlaylistVideoLinkTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return user_playlistVideoLinkDao;
	}

	public Dao<UserPlayListTable, Integer> getUserPlaylistTableDao() {

		if(userplaylistDao == null){
			try {
				userplaylistDao = getDao(UserPlayListTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return userplaylistDao;
	}
	
	/**
	 * NotificationTable has no purge method here, so its rows disappear only when an upgrade drops
	 * the table.
	 */
	public Dao<NotificationTable, Integer> getNotificationTableDao() {

		if(notificationDao == null){
			try {
				notificationDao = getDao(NotificationTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return notificationDao;
	}
	
	/**
	 * purgeDatabase leaves wallpaper rows alone; they are cleared only through
	 * purgeWallpaperTable.
	 */
	public Dao<WalpaperTable,Integer> getWalpaperTableDao(){
		
		if(wallpaperDao == null){
			try {
				wallpaperDao = getDao(WalpaperTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return wallpaperDao;
	}
	
	public Dao<CrbtTable,Integer> getCrbtTableDao(){
		
		if(crbtTableDao == null){
			try {
				crbtTableDao = getDao(CrbtTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return crbtTableDao;
	}

	/**
	 * Runs only when the database file has no schema yet, and creates the 29 tables in the order
	 * listed.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {

		// One try covers every creation. If one createTable throws, the rest are skipped and the
		// error is only printed. onCreate then returns normally, so the file is marked as created
		// with a partial schema and onCreate will not run for it again.
		try {
			TableUtils.createTable(source, LoginTable.class);
			TableUtils.createTable(source, SongTable.class);
			TableUtils.createTable(source, VideoTable.class);
			TableUtils.createTable(source, ArtistTable.class);
			TableUtils.createTable(source, AlbumTable.class);
			TableUtils.createTable(source, PlayerQTable.class);
			TableUtils.createTable(source, DownloadQTable.class);
			TableUtils.createTable(source, ProgrammedListTable.class);
			TableUtils.createTable(source, GroupSongTable.class);
			TableUtils.createTable(source, GroupVideoTable.class);
			TableUtils.createTable(source, GroupAlbumTable.class);
			TableUtils.createTable(source, GroupArtistTable.class);
			TableUtils.createTable(source, GroupPlaylistTable.class);
			TableUtils.createTable(source, FavouritesTable.class);
			TableUtils.createTable(source, LanguageTable.class);
			TableUtils.createTable(source, CategoriesTable.class);
			TableUtils.createTable(source, StreamedSongs.class);
			TableUtils.createTable(source, StreamedVideo.class);
			TableUtils.createTable(source, UserPlayListTable.class);
			TableUtils.createTable(source, PlaylistSongsTable.class);
			TableUtils.createTable(source, PlaylistVideoTable.class);
			TableUtils.createTable(source, UserPlaylistSongLinkTable.class);
			TableUtils.createTable(source, UserPlaylistVideoLinkTable.class);
			TableUtils.createTable(source, PlayListTable.class);
			TableUtils.createTable(source, PlaylistSongLinkTable.class);
			TableUtils.createTable(source, PlaylistVideoLinkTable.class);
			TableUtils.createTable(source, NotificationTable.class);
			TableUtils.createTable(source, WalpaperTable.class);
			TableUtils.createTable(source, CrbtTable.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * oldVersion and newVersion are ignored. Any upgrade, for example 6 to 7 or 1 to 7, drops all
	 * 29 tables and recreates them, so every stored row, login data included, is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
		try {
			// The true flag tells OrmLite to ignore errors, so a table missing from an older
			// schema does not abort the drop sequence.
			TableUtils.dropTable(source, LoginTable.class, true);
			TableUtils.dropTable(source, SongTable.class, true);
			TableUtils.dropTable(source, VideoTable.class, true);
			TableUtils.dropTable(source, ArtistTable.class, true);
			TableUtils.dropTable(source, AlbumTable.class, true);
			TableUtils.dropTable(source, PlayerQTable.class, true);
			TableUtils.dropTable(source, DownloadQTable.class, true);
			TableUtils.dropTable(source, ProgrammedListTable.class, true);
			TableUtils.dropTable(source, GroupSongTable.class, true);
			TableUtils.dropTable(source, GroupVideoTable.class, true);
			TableUtils.dropTable(source, GroupAlbumTable.class, true);
			TableUtils.dropTable(source, GroupArtistTable.class, true);
			TableUtils.dropTable(source, GroupPlaylistTable.class, true);
			TableUtils.dropTable(source, UserPlayListTable.class, true);
			TableUtils.dropTable(source, FavouritesTable.class, true);
			TableUtils.dropTable(source, LanguageTable.class, true);
			TableUtils.dropTable(source, CategoriesTable.class, true);
			TableUtils.dropTable(source, StreamedSongs.class, true);
			TableUtils.dropTable(source, StreamedVideo.class, true);
			TableUtils.dropTable(source, PlaylistSongsTable.class, true);
			TableUtils.dropTable(source, PlaylistVideoTable.class, true);
			TableUtils.dropTable(source, UserPlaylistSongLinkTable.class, true);
			TableUtils.dropTable(source, UserPlaylistVideoLinkTable.class, true);
			TableUtils.dropTable(source, PlayListTable.class, true);
			TableUtils.dropTable(source, PlaylistSongLinkTable.class, true);
			TableUtils.dropTable(source, PlaylistVideoLinkTable.class, true);
			TableUtils.dropTable(source, NotificationTable.class, true);
			TableUtils.dropTable(source, WalpaperTable.class, true);
			TableUtils.dropTable(source, CrbtTable.class, true);
			// Both progress messages use Log.e, so they show up at error level in logcat even
			// though they report success.
			Log.e("dataBaseHelper --", "All Tables dropped successfully-- ");
			
			
			// This list mirrors onCreate's list. A table added to one list must also go into the
			// other and into the drop list above, or upgraded installs and fresh installs end up
			// with different schemas.
			TableUtils.createTable(source, LoginTable.class);
			TableUtils.createTable(source, SongTable.class);
			TableUtils.createTable(source, VideoTable.class);
			TableUtils.createTable(source, ArtistTable.class);
			TableUtils.createTable(source, AlbumTable.class);
			TableUtils.createTable(source, PlayerQTable.class);
			TableUtils.createTable(source, DownloadQTable.class);
			TableUtils.createTable(source, ProgrammedListTable.class);
			TableUtils.createTable(source, GroupSongTable.class);
			TableUtils.createTable(source, GroupVideoTable.class);
			TableUtils.createTable(source, GroupAlbumTable.class);
			TableUtils.createTable(source, GroupArtistTable.class);
			TableUtils.createTable(source, GroupPlaylistTable.class);
			TableUtils.createTable(source, UserPlayListTable.class);
			TableUtils.createTable(source, FavouritesTable.class);
			TableUtils.createTable(source, LanguageTable.class);
			TableUtils.createTable(source, CategoriesTable.class);
			TableUtils.createTable(source, StreamedSongs.class);
			TableUtils.createTable(source, StreamedVideo.class);
			TableUtils.createTable(source, PlaylistSongsTable.class);
			TableUtils.createTable(source, PlaylistVideoTable.class);
			TableUtils.createTable(source, UserPlaylistSongLinkTable.class);
			TableUtils.createTable(source, UserPlaylistVideoLinkTable.class);
			TableUtils.createTable(source, PlayListTable.class);
			TableUtils.createTable(source, PlaylistSongLinkTable.class);
			TableUtils.createTable(source, PlaylistVideoLinkTable.class);
			TableUtils.createTable(source, NotificationTable.class);
			TableUtils.createTable(source, WalpaperTable.class);
			TableUtils.createTable(source, CrbtTable.class);
			Log.e("dataBaseHelper --", "Database Upgraded successfully-- ");
		} catch (Exception e) {
			// A failure at any step leaves the later tables either still dropped or never
			// recreated. The exception is only printed, so the upgrade still counts as done.
			e.printStackTrace();
		}

	}
	/**
	 * Empties content tables while keeping their structure. Rows in LoginTable, LanguageTable,
	 * StreamedSongs, StreamedVideo, NotificationTable and WalpaperTable are kept.
	 */
	public void purgeDatabase() {

		try {
			// The direct clearTable calls share this try, so the first SQLException skips every
			// later step and is discarded without a trace. The purge helpers catch their own
			// errors, so a failure inside one of them does not stop the sequence.
			TableUtils.clearTable(getConnectionSource(), SongTable.class);
			TableUtils.clearTable(getConnectionSource(), VideoTable.class);
			TableUtils.clearTable(getConnectionSource(), ArtistTable.class);
			TableUtils.clearTable(getConnectionSource(), AlbumTable.class);
			TableUtils.clearTable(getConnectionSource(), FavouritesTable.class);
			TableUtils.clearTable(getConnectionSource(), CategoriesTable.class);
			purgePlayerQTable();
			purgeDownloadQTable();
			purgeProgrammedListTable();
			purgeGroupSongTable();
			purgeGroupVideoTable();
			purgeGroupAlbumTable();
			purgeGroupArtistTable();
			purgeGroupPlaylistTable();
			// This call clears UserPlayListTable; PlayListTable itself is cleared further down.
			purgePlaylistTable();
			purgeCrbtTable();
			TableUtils.clearTable(getConnectionSource(), PlaylistSongsTable.class);
			TableUtils.clearTable(getConnectionSource(), PlaylistVideoTable.class);
			TableUtils.clearTable(getConnectionSource(), UserPlaylistSongLinkTable.class);
			TableUtils.clearTable(getConnectionSource(), UserPlaylistVideoLinkTable.class);
			TableUtils.clearTable(getConnectionSource(), PlayListTable.class);
			TableUtils.clearTable(getConnectionSource(), PlaylistSongLinkTable.class);
			TableUtils.clearTable(getConnectionSource(), PlaylistVideoLinkTable.class);
		} catch (SQLException e) {
		}
	}

	/**
	 * Clears rows only; the table and its schema stay. Like the other purge helpers, it swallows
	 * SQLException, so callers cannot tell whether any rows were removed.
	 */
	public void purgeGroupAlbumTable() {

		try {
			TableUtils.clearTable(getConnectionSource(), GroupAlbumTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupArtistTable() {

		try {
			TableUtils.clearTable(getConnectionSource(), GroupArtistTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupPlaylistTable() {

		try {
			TableUtils.clearTable(getConnectionSource(), GroupPlaylistTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupSongTable() {

		try {
			TableUtils.clearTable(getConnectionSource(), GroupSongTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeGroupVideoTable() {

		try {
			TableUtils.clearTable(getConnectionSource(), GroupVideoTable.class);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * The only method that clears LoginTable; purgeDatabase does not call it.
	 */
	public void purgeLoginTable() {

		try {
			TableUtils.clearTable(getConnectionSource(), LoginTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgePlayerQTable() {

		try {
			TableUtils
			.clearTable(getConnectionSource(), PlayerQTable.class);
		} catch (SQLException e) {
		}
	}

	/**
	 * purgeDatabase calls this together with purgePlayerQTable, so a full purge empties both queue
	 * tables.
	 */
	public void purgeDownloadQTable() {

		try {
			TableUtils
			.clearTable(getConnectionSource(), DownloadQTable.class);
		} catch (SQLException e) {
		}
	}

	/**
	 * Empties UserPlayListTable; PlayListTable is cleared only by purgeDatabase's own clearTable
	 * call.
	 */
	public void purgePlaylistTable() {

		try {
			TableUtils
			.clearTable(getConnectionSource(), UserPlayListTable.class);
		} catch (SQLException e) {
		}
	}

	public void purgeProgrammedListTable() {

		try {
			TableUtils.clearTable(getConnectionSource(),
					ProgrammedListTable.class);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * purgeDatabase does not call this, so wallpaper rows survive a full purge unless this method
	 * runs separately.
	 */
	public void purgeWallpaperTable(){
		
		try {
			TableUtils.clearTable(getConnectionSource(), WalpaperTable.class);
		} catch (SQLException e) {

		}
	}

	/**
	 * purgeDatabase also calls this, so a standalone call and a full purge clear the same
	 * CrbtTable rows.
	 */
	public void purgeCrbtTable(){

		try {
			TableUtils.clearTable(getConnectionSource(), CrbtTable.class);
		} catch (SQLException e) {

		}
	}
}
