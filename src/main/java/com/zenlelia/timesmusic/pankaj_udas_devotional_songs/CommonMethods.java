/*
 * Gives the app's screens and services one set of static helpers over the ORMLite database behind
 * DataBaseHelper's singleton, the shared lists in Constants and a few Android system services.
 * Songs travel as String arrays indexed by the Constants song-row positions: songRow builds such
 * rows from SongTable, and the queue, favourite and download methods read them back. Stored rows
 * are matched to a song by the file name at the end of its url, so the same song under another
 * host or quality folder is still found. A download is queued as in progress, DownloadServices8 is
 * started, and status updates, StreamedSongs counts and the cleanup of finished rows follow. Most
 * database errors are printed and the method falls back to null, false, an empty list or doing
 * nothing.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.AlbumTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.ArtistTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.CrbtTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DownloadQTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.FavouritesTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.PlayerQTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.ProgrammedListTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.SongTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.StreamedSongs;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.StreamedVideo;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemConstants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationHelperFactory;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import standin.AdBannerStandIn;

/**
 * Shared helpers: download queue, player queue, favourites, program lists, notifications, caller
 * tunes, server reports and small UI helpers. Song rows follow the Constants index layout.
 */
public class CommonMethods {

	/** Operators in the caller-tune row order (Constants.crbt_AIRTEL .. crbt_Uninor). */
	private static final List<String> CRBT_OPERATORS = Arrays.asList("Airtel", "Vodafone", "IDEA",
			"Aircel", "Docomo", "Reliance", "BSNL", "MTS", "MTNL", "Uninor");

	/* ----------------------------- Downloads ----------------------------- */

	/**
	 * Keeps one pending row per song_uri, stored exactly as the row's SONG_URI.
	 */
	public static void AddToDownloadQueue(Context context, String[] row, long startTime,
			String trackType, int albumId) {
		// The match is on the exact uri string, not the file name. An existing row is reused and
		// overwritten, so queuing a failed song again resets it to in progress with the new start
		// time instead of adding a second row.
		try {
			Dao<DownloadQTable, Integer> dao = db(context).getDownloadQTableDao();
			List<DownloadQTable> list = findEq(dao, DownloadQTable.SNGURI, row[Constants.SONG_URI]);
			DownloadQTable download = list.size() > 0 ? list.get(0) : new DownloadQTable();
			download.setSongTitle(row[Constants.SONG_TITILE]);
			download.setSong_url(row[Constants.SONG_URI]);
			download.setTrackType(trackType);
			download.setDownloadStartTime(startTime);
			download.setAlbum_Id(albumId);
			// Status 2 lies inside the 1..4 band that GetDownloadQueueFromDatabase reads, so the
			// row counts as pending until it is set to 5.
			download.setStatus(Constants.DWNLD_STATUS_INPROGRESS);
			dao.createOrUpdate(download);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Continuation of a completed payment: queues the staged row and starts the download.
	 */
	public static void FrtmDownldSong(Context context) {
		// Constants.setArr_FrtmDwnldData must hold a song row before this runs; a null row throws
		// outside the SQLException catch. The album id is stored as 0.
		queueDownload(context, Constants.setArr_FrtmDwnldData, 0);
	}

	/**
	 * Downloads the rows already paid for; every other row goes through the purchase.
	 */
	public static void DownloadAll(String[][] rows, Context context, int listId) {
		// A song counts as paid when StreamedSongs holds its file name with the download flag set.
		// listId is passed on as the album id of the queued row. Unpaid rows go to
		// MainActivity.purchaseSong one by one, in array order.
		for (String[] row : rows) {
			if (isSongDownloaded(row[Constants.SONG_URI], context))
				queueDownload(context, row, listId);
			else
				MainActivity.purchaseSong(row);
		}
	}

	public static void UpdateDownloadStatus(Context context, String url, int status) {
		try {
			Dao<DownloadQTable, Integer> dao = db(context).getDownloadQTableDao();
			// byFile matches by file name, so every queued row for that file gets the status
			// whatever its host or quality folder; with no match nothing changes.
			for (DownloadQTable download : byFile(dao, DownloadQTable.SNGURI, url)) {
				download.setStatus(status);
				dao.update(download);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the download in StreamedSongs, keyed by the song's file name.
	 */
	public static void UpdateDownloadSong(String url, Context context) {
		// Each call adds one to the count. A new row reads null and starts at 1; a second download
		// of .../abc.mp3 turns count 1 into 2 under trackid abc.mp3.
		try {
			Dao<StreamedSongs, Integer> dao = db(context).getStreamedSongsDao();
			List<StreamedSongs> list = findEq(dao, StreamedSongs.TRACKID, fileOf(url));
			StreamedSongs song = list.size() > 0 ? list.get(0) : new StreamedSongs();
			song.setTrackid(fileOf(url));
			song.setdownloadFlag(true);
			song.setDownloadCount(song.getDownloadCount() == null ? 1 : song.getDownloadCount() + 1);
			dao.createOrUpdate(song);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void CleanUpDownloadQueues(Context context) {
		try {
			DeleteBuilder<DownloadQTable, Integer> delete = db(context).getDownloadQTableDao().deleteBuilder();
			// Only status 5 rows go; failed and pending rows (1..4) stay and are still listed by
			// GetDownloadQueueFromDatabase.
			delete.where().eq(DownloadQTable.STATUS, Constants.DWNLD_STATUS_SUCCESS);
			delete.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pending downloads, oldest first, as {song_uri, title}.
	 */
	public static ArrayList<String[]> GetDownloadQueueFromDatabase(Context context) {
		ArrayList<String[]> queue = new ArrayList<String[]>();
		try {
			// Pending means status 1 through 4 (failed, in progress, not assigned, temp created):
			// at least FAILED and below SUCCESS.
			for (DownloadQTable download : db(context).getDownloadQTableDao().queryBuilder()
					.orderBy(DownloadQTable.DOWNLOAD_START_TIME, true).where()
					.ge(DownloadQTable.STATUS, Constants.DWNLD_STATUS_FAILED).and()
					.lt(DownloadQTable.STATUS, Constants.DWNLD_STATUS_SUCCESS).query()) {
				queue.add(new String[] { download.getSong_url(), download.getSongTitle() });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queue;
	}

	/**
	 * The stored song whose file the url names, else a row holding the url and the queued title
	 * (Constants.DownloadTitle when the song is not queued either).
	 */
	public static String[] getSongDetails(String url, Context context) {
		// The fallback is 13 wide like songRow's output, every cell empty except title, uri and
		// the two payment ids, so callers can index any song column without a null.
		String[] row = new String[13];
		Arrays.fill(row, "");
		row[Constants.SONG_TITILE] = Constants.DownloadTitle;
		row[Constants.SONG_URI] = url;
		row[Constants.SERVICE_ID] = Constants.fortumoserviceId;
		row[Constants.INAPP_SECRET] = Constants.fortumoinAppSecret;
		try {
			// A stored song wins; its row carries the stored fields, and songRow may turn a bare
			// stored file name into a streaming URL that differs from the url passed in.
			List<SongTable> songs = byFile(db(context).getSongTableDao(), SongTable.SNGURI, url);
			if (songs.size() > 0)
				return songRow(songs.get(0));
			// When several queued rows match, the title of the last one is kept.
			for (DownloadQTable download : byFile(db(context).getDownloadQTableDao(), DownloadQTable.SNGURI, url))
				row[Constants.SONG_TITILE] = download.getSongTitle();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * name is either the song title (checks the finished "<file>c") or a file name such as
	 * "/x.mp3temp".
	 */
	public static boolean CheckSongFileExistInDownload(String url, String name, Context context) {
		// With url .../a.mp3, name "Title" checks <external>/Download/a.mp3c, while name
		// "/a.mp3temp" checks <external>/Download/a.mp3temp and the url plays no part.
		return new File(downloadDir() + (name.startsWith("/") ? name : "/" + fileOf(url) + "c")).exists();
	}

	public static boolean CheckSongFileExist(String url, Context context) {
		// Audio (a url containing .mp3) is looked for with a trailing "c", other files under their
		// plain name: .../a.mp3 gives Download/a.mp3c, .../v.mp4 gives Download/v.mp4.
		return new File(downloadDir() + "/" + fileOf(url) + (url.contains(".mp3") ? "c" : "")).exists();
	}

	public static boolean isSongExitsOnSD(String url, String name) {
		// Urls containing .jpg or .jpeg give false here; image files are checked by
		// isWallExitsOnSD instead.
		return !(url.contains(".jpg") || url.contains(".jpeg")) && CheckSongFileExist(url, null);
	}

	/**
	 * True when the image is already in one of the image caches and not empty.
	 */
	public static boolean isWallExitsOnSD(String url, String name) {
		// fileName keeps its leading "/", so it appends straight to each folder path.
		// File.length() is 0 for a missing file, so absent and empty files both fail the test.
		String fileName = url.substring(url.lastIndexOf("/"));
		for (String folder : new String[] { "bannerImages", "albumThumbnails", "wallpaper" }) {
			if (new File(Constants.ApplicationCachePath + "/" + folder + fileName).length() > 0)
				return true;
		}
		return false;
	}

	/**
	 * Deletes the finished file of the queued song with this title; true when it is gone.
	 */
	public static boolean deleteFile(String name) {
		// The lookup is by exact title; with several matches the last row's file is chosen.
		// Returns false when no queued song has this title, true when the file was already gone or
		// was deleted.
		File file = null;
		try {
			for (DownloadQTable download : findEq(db(MainActivity.cContext).getDownloadQTableDao(),
					DownloadQTable.SNGTITL, name))
				file = new File(downloadDir() + "/" + fileOf(download.getSong_url()) + "c");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return file != null && (!file.exists() || file.delete());
	}

	public static boolean isSongDownloaded(String url, Context context) {
		try {
			// Only the first StreamedSongs row for the file name is read; a row whose download
			// flag is false counts as not downloaded.
			List<StreamedSongs> list = findEq(db(context).getStreamedSongsDao(), StreamedSongs.TRACKID, fileOf(url));
			return list.size() > 0 && list.get(0).getdownloadFlag();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * id 0 allocates an id from the song's file name, so each song gets its own notification.
	 */
	public static int UpdateDownloadNotificationId(Context context, String url, int id) {
		// A nonzero id is kept. Masking the hash to 16 bits puts ids in 10001..75536, clear of id
		// 0 that ClearPlayerQueueFromDatabase cancels, and the same file gives the same id.
		// Example: hash 0x12345678 masks to 0x5678 = 22136, giving 32137.
		if (id == 0)
			id = 10001 + (fileOf(url).hashCode() & 0xffff);
		try {
			Dao<DownloadQTable, Integer> dao = db(context).getDownloadQTableDao();
			for (DownloadQTable download : byFile(dao, DownloadQTable.SNGURI, url)) {
				download.setNotification_Id(id);
				dao.update(download);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/* ----------------------- Player queue and favourites ----------------------- */

	public static boolean CheckSongExistsinPlayerQueue(String[] row) {
		// Only the in-memory Constants.player_queue is searched, not PlayerQTable; the uri
		// comparison ignores case.
		for (String[] queued : Constants.player_queue) {
			if (queued[Constants.SONG_URI].equalsIgnoreCase(row[Constants.SONG_URI]))
				return true;
		}
		return false;
	}

	public static void addtoPlayerQue(Context context, String[] row) {
		// col turns missing or null cells into empty strings, so rows narrower than 13 can be
		// stored. The insert does not look for an existing row with the same uri, and
		// Constants.player_queue is left as it is.
		PlayerQTable song = new PlayerQTable();
		song.setSongTitle(col(row, Constants.SONG_TITILE));
		song.setArtistName(col(row, Constants.ARTIST_NAME));
		song.setImage_uri(col(row, Constants.IMAGE_URI));
		song.setSong_url(col(row, Constants.SONG_URI));
		song.setDuration(col(row, Constants.SONG_DURATION));
		song.setPanelImage_uri(col(row, Constants.IMAGE_URI2));
		song.setYouTube_uri(col(row, Constants.YOUTTUBE_URI));
		song.setPromotionalTitle(col(row, Constants.PROMOTIONAL_TITLE));
		song.setTrackid(col(row, Constants.TRACK_ID));
		song.setServiceId(col(row, Constants.SERVICE_ID));
		song.setInAppSecretId(col(row, Constants.INAPP_SECRET));
		song.setSeqNo(col(row, Constants.SEQUENCE_NO));
		try {
			db(context).getPlayerQTableDao().create(song);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void ClearPlayerQueue(Context context) {
		// Memory list and table are cleared together so the two stay in step.
		Constants.player_queue.clear();
		db(context).purgePlayerQTable();
	}

	/** The player is released with the queue: its song-info and media notifications go too, as at CLOSENOTI. */
	public static void ClearPlayerQueueFromDatabase(Context context) {
		ClearPlayerQueue(context);
		if (MainActivity.mNotificationHelper != null)
			MainActivity.mNotificationHelper.clearNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
	}

	public static boolean CheckSongExistsinFavourite(String[] row) {
		// The in-memory list is searched first with case ignored; failing that, an exact uri match
		// in FavouritesTable, read through MainActivity.cContext, also counts.
		for (String[] favourite : Constants.Favourite_queue) {
			if (favourite[Constants.SONG_URI].equalsIgnoreCase(row[Constants.SONG_URI]))
				return true;
		}
		return CheckFavSongExistInFavFolder(row[Constants.SONG_URI], MainActivity.cContext);
	}

	/**
	 * Removes the song from Favourite_queue and from FavouritesTable.
	 */
	public static void CheckSongExistsinFavouriteAndRemove(String[] row) {
		// The memory removal ignores case, while the table delete needs the exact uri.
		removeFromFavouriteQueue(row[Constants.SONG_URI]);
		try {
			DeleteBuilder<FavouritesTable, Integer> delete = db(MainActivity.cContext).getFavouritesTableDao().deleteBuilder();
			delete.where().eq(FavouritesTable.ITMID, new SelectArg(row[Constants.SONG_URI]));
			delete.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Favourite songs as song rows, oldest first; null when there are none.
	 */
	public static String[][] getFavouritSongsFromDB(Context context) {
		// Only entries with the song flag set are returned; CallSongListAdapter sets that flag on
		// every favourite it stores.
		try {
			List<FavouritesTable> favourites = db(context).getFavouritesTableDao().queryBuilder()
					.orderBy(FavouritesTable._ID, true).where().eq(FavouritesTable.ISSONG, true).query();
			if (favourites.size() == 0)
				return null;
			String[][] rows = new String[favourites.size()][];
			for (int i = 0; i < rows.length; i++) {
				FavouritesTable favourite = favourites.get(i);
				// getSongDetails supplies a full 13-wide row, with the stored song's fields or the
				// fallback with the payment ids; the favourite's own title, artist, image, uri and
				// duration then overwrite those five cells.
				rows[i] = getSongDetails(favourite.getItem_id(), context);
				rows[i][Constants.SONG_TITILE] = favourite.getTitle();
				rows[i][Constants.ARTIST_NAME] = favourite.getSubTitle();
				rows[i][Constants.IMAGE_URI] = favourite.getImageUrl();
				// The stored item id replaces any streaming URL songRow built, so the row matches
				// the favourite entry by uri.
				rows[i][Constants.SONG_URI] = favourite.getItem_id();
				rows[i][Constants.SONG_DURATION] = favourite.getDuration();
			}
			return rows;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean CheckFavSongExistInFavFolder(String url, Context context) {
		try {
			// Exact match on the item id, unlike the case-ignoring in-memory checks.
			return findEq(db(context).getFavouritesTableDao(), FavouritesTable.ITMID, url).size() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stores the songs newly added to Favourite_queue, then rebinds the home song list.
	 */
	public static void CallSongListAdapter(Context context, String[][] rows) {
		// Every Favourite_queue entry whose uri is not yet in the table is written; the rows
		// argument only decides what is shown. The adapter is rebound even if the database write
		// fails.
		try {
			Dao<FavouritesTable, Integer> dao = db(context).getFavouritesTableDao();
			for (String[] row : Constants.Favourite_queue) {
				if (findEq(dao, FavouritesTable.ITMID, row[Constants.SONG_URI]).size() > 0)
					continue;
				FavouritesTable favourite = new FavouritesTable();
				favourite.setItem_id(row[Constants.SONG_URI]);
				favourite.setTitle(row[Constants.SONG_TITILE]);
				favourite.setSubTitle(row[Constants.ARTIST_NAME]);
				favourite.setImageUrl(row[Constants.IMAGE_URI]);
				favourite.setDuration(row[Constants.SONG_DURATION]);
				// getFavouritSongsFromDB filters on this song flag, so entries stored here are the
				// ones it returns.
				favourite.setItemType("song");
				favourite.setIsSong(true);
				dao.create(favourite);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// HomeFragment.lv_SongList must exist by now; the list title comes from
		// Constants.setCurrentListSelectedItem.
		HomeFragment.lv_SongList.setAdapter(new SongListAdapter(context, rows,
				Constants.setCurrentListSelectedItem, 1));
	}

	public static void CallFavoriteSongListAdapter(Context context, String[][] rows) {
		Constants.bInFavourite = true;
		// Unlike CallSongListAdapter, nothing is written to the database; rows are shown as given
		// under the title "Favourites".
		HomeFragment.lv_SongList.setAdapter(new SongListAdapter(context, rows, "Favourites", 1));
	}

	public static void RemoveViewfromFQList(View view) {
		// The view's tag must be a song row. Only the in-memory list changes; FavouritesTable
		// keeps the entry.
		removeFromFavouriteQueue(((String[]) view.getTag())[Constants.SONG_URI]);
	}

	/* ----------------------------- Program lists ----------------------------- */

	/**
	 * Songs of the programmed list with that title, by sequence number; also the list now shown
	 * (Constants.AudioData).
	 */
	public static String[][] getProgramSongListFromDatabase(String listTitle, Context context) {
		// Only the first list with the title is used. sequence_no is stored as text, so it is cast
		// to integer for ordering: "10" then sorts after "9" instead of before "2".
		try {
			List<ProgrammedListTable> lists = findEq(db(context).getProgrammedListTabaleDao(),
					ProgrammedListTable.TITLE, listTitle);
			if (lists.size() == 0)
				return null;
			List<SongTable> songs = db(context).getSongTableDao().queryBuilder()
					.orderByRaw("CAST(" + SongTable.sequence_no + " AS INTEGER)").where()
					.eq(SongTable.PROGRAMMED_LIST_ID, new SelectArg(lists.get(0).get_listid())).query();
			if (songs.size() == 0)
				return null;
			String[][] rows = new String[songs.size()][];
			for (int i = 0; i < rows.length; i++)
				rows[i] = songRow(songs.get(i));
			// AudioData changes only on success; a missing list, no songs or an error leave the
			// previous value.
			Constants.AudioData = rows;
			return rows;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The JSON reply's programmed_lists into ProgrammedListTable, listKind as the list type.
	 */
	public static void saveProgramList(Context context, JSONObject reply, String listKind) {
		// Lists are upserted by id, and the sequence number is the array position, so the server's
		// order is kept. Catching Exception means a missing programmed_lists key ends the save
		// quietly, and items before a failing one stay saved.
		try {
			Dao<ProgrammedListTable, Integer> dao = db(context).getProgrammedListTabaleDao();
			JSONArray items = reply.getJSONArray("programmed_lists");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				List<ProgrammedListTable> found = findEq(dao, ProgrammedListTable.LIST_ID, item.optString("id"));
				ProgrammedListTable list = found.size() > 0 ? found.get(0) : new ProgrammedListTable();
				list.set_listid(item.optString("id"));
				list.setTitle(item.optString("title"));
				// optString returns "" for absent keys, so missing fields store as empty strings;
				// only item_type defaults to "song".
				list.setItem_type(item.optString("item_type", "song"));
				list.setList_type(listKind);
				// The same image_uri fills both the uri and the banner thumbnail.
				list.setUri(item.optString("image_uri"));
				list.setBanner_thumbnail(item.optString("image_uri"));
				list.setSequence_number(i);
				dao.createOrUpdate(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same upsert by id as saveProgramList, over albums_list; absent keys store as empty strings.
	 */
	public static void saveAlbums(Context context, JSONObject reply) {
		try {
			Dao<AlbumTable, Integer> dao = db(context).getAlbumTabaleDao();
			JSONArray items = reply.getJSONArray("albums_list");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				List<AlbumTable> found = findEq(dao, AlbumTable.ALBID, item.optString("id"));
				AlbumTable album = found.size() > 0 ? found.get(0) : new AlbumTable();
				album.setAlbumId(item.optString("id"));
				album.setTitle(item.optString("title"));
				album.setImage_uri(item.optString("image_uri"));
				album.setPrimary_artist(item.optString("primary_artist"));
				dao.createOrUpdate(album);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upsert by id over the "artists" array; the artist's name comes from the JSON "title" key.
	 */
	public static void saveArtists(Context context, JSONObject reply) {
		try {
			Dao<ArtistTable, Integer> dao = db(context).getArtistTabaleDao();
			JSONArray items = reply.getJSONArray("artists");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				List<ArtistTable> found = findEq(dao, ArtistTable.ARTSTID, item.optString("id"));
				ArtistTable artist = found.size() > 0 ? found.get(0) : new ArtistTable();
				artist.setId(item.optString("id"));
				artist.setName(item.optString("title"));
				artist.setImage_uri(item.optString("image_uri"));
				dao.createOrUpdate(artist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ----------------------------- Notifications ----------------------------- */

	/**
	 * Every stored notification in the NOTI_* layout; null when there are none.
	 */
	public static String[][] getAllNotification(Context context) {
		// The select lists its columns in NOTI_* index order (id, item id, type, title,
		// description, image), so the rows can be indexed with those constants; queryRaw returns
		// every column as a string.
		try {
			List<String[]> rows = db(context).getNotificationTableDao().queryRaw(
					"select noti_id, item_id, item_type, noti_title, noti_desc, noti_img_uri from NotificationTable")
					.getResults();
			if (rows.size() > 0)
				return rows.toArray(new String[rows.size()][]);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The song is found by track id, not by url. Cell 7 (PROMOTIONAL_TITLE) is overwritten with
	 * "S", the song counterpart of "A" in getNotificationAlbumDetails.
	 */
	public static String[] getNotificationSongDetails(Context context, String itemId) {
		try {
			List<SongTable> songs = findEq(db(context).getSongTableDao(), SongTable.TRACKID, itemId);
			if (songs.size() > 0) {
				String[] row = songRow(songs.get(0));
				row[7] = "S";
				return row;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An 8-cell row: title, artist and image, then id and label code at ALBUM_ID 3 and
	 * ALBUM_LBLCLNCODE 4, two empty cells, and the type letter "A" at 7.
	 */
	public static String[] getNotificationAlbumDetails(Context context, String itemId) {
		try {
			List<AlbumTable> albums = findEq(db(context).getAlbumTabaleDao(), AlbumTable.ALBID, itemId);
			if (albums.size() > 0) {
				AlbumTable album = albums.get(0);
				return new String[] { album.getTitle(), album.getPrimary_artist(), album.getImage_uri(),
						album.getAlbumId(), album.getLabel_collection_code(), "", "", "A" };
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The album's tracks from the gateway (GAT), saved as album songs; null offline.
	 */
	public static String[][] DownloadAlbumSongs(String albumId, String grid, Context context) {
		// The album id is appended to ReemConstants.getAlbumTracks as it is, and saveSongs stores
		// the reply as "album" songs. No thread is started here, unlike report.
		ReemParser parser = new ReemParser();
		return parser.saveSongs(parser.getPlainRecord(ReemConstants.getAlbumTracks + albumId, context),
				"album", context);
	}

	/** Built on the application's context: the controls go on working after the activity is gone. */
	public static void createSongInfoNotification() {
		// MainActivity.mNotificationHelper is replaced on each call and built from
		// Constants.strCurrentSong_URL, so that field must name the current song first;
		// MainActivity.playButton must be set to reach the application context.
		MainActivity.mNotificationHelper = NotificationHelperFactory.getInstance(
				MainActivity.playButton.getContext().getApplicationContext(), Constants.strCurrentSong_URL);
		MainActivity.mNotificationHelper.createSongInfoNotification(1);
	}

	/* ------------------------------ Caller tune ------------------------------ */

	/**
	 * Rows in the caller-tune layout (Constants.crbt_*); null when the track has none.
	 */
	public static String[][] getCRBTListFromDb(Context context, String trackId) {
		// One row per CrbtTable match for the track: the ten operator codes at 0..9 in
		// CRBT_OPERATORS order, then id, track id, grid, isrc and app id at 10..14.
		try {
			List<CrbtTable> list = findEq(db(context).getCrbtTableDao(), CrbtTable.Track_id, trackId);
			if (list.size() == 0)
				return null;
			String[][] rows = new String[list.size()][];
			for (int i = 0; i < rows.length; i++) {
				CrbtTable crbt = list.get(i);
				rows[i] = new String[] { crbt.getCRBT_Airtel(), crbt.getCRBT_Vodafone(), crbt.getCRBT_Idea(),
						crbt.getCRBT_Aircel(), crbt.getCRBT_TataDocomo(), crbt.getCRBT_Reliance(),
						crbt.getCRBT_BSNL(), crbt.getCRBT_MTS(), crbt.getCRBT_MTNL(), crbt.getCRBT_Uninor(),
						"" + crbt.getId(), crbt.gettrackid(), crbt.getGrid(), crbt.getisrc(), crbt.getappid() };
			}
			return rows;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCRBTSingleDb(Context context, String trackId, String operator) {
		String[][] rows = getCRBTListFromDb(context, trackId);
		// Only the first row is read. The operator must be spelled exactly as in CRBT_OPERATORS,
		// case included; the third name, for example, gives index 2. An unknown name gives indexOf
		// -1 and the array access throws.
		return rows == null ? null : rows[0][CRBT_OPERATORS.indexOf(operator)];
	}

	/* ------------------------ Server reports, analytics ------------------------ */

	public static void UpdateDownloadORStreamOnServer(int type, String title, int flag, Context context) {
		// type, title and flag go out as p4, p5 and p6; report starts its own thread, so this
		// returns at once.
		report(ReemConstants.updateStreamOnServer, type, title, flag, context);
	}

	public static void UpdateCRBTOnServer(int type, String label, int online, Context context) {
		report(ReemConstants.updateCRBTOnServer, type, label, online, context);
	}

	public static void UpdateVideoStreamed(String songUri) {
		try {
			// Plays are counted per file name, a new row starting at 1. MainActivity.cContext must
			// be set, since no context is passed in.
			Dao<StreamedVideo, Integer> dao = db(MainActivity.cContext).getStreamedVideoDao();
			List<StreamedVideo> list = findEq(dao, StreamedVideo.TRACKID, fileOf(songUri));
			StreamedVideo video = list.size() > 0 ? list.get(0) : new StreamedVideo();
			video.setTrackid(fileOf(songUri));
			video.setCount(video.getCount() == null ? 1 : video.getCount() + 1);
			dao.createOrUpdate(video);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void callFlurryAgentForUserPath(Context context, String screen, String item, String action) {
		// One event name, "User_Path", carries screen, item and action as parameters, so paths are
		// told apart by parameter values.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("Screen", screen);
		parameters.put("Item", item);
		parameters.put("Action", action);
		FlurryAgent.logEvent("User_Path", parameters);
	}

	public static void callFlurryAgentForSongDownload(String event, String[] row, Context context) {
		// The event name comes from the caller; row must have title and artist cells.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("Song", row[Constants.SONG_TITILE]);
		parameters.put("Artist", row[Constants.ARTIST_NAME]);
		FlurryAgent.logEvent(event, parameters);
	}

	/* ------------------------------- UI helpers ------------------------------- */

	public static void openNetworkAlert(Context context) {
		openAlert(context, "No Network", "Please check your internet connection and try again.");
	}

	public static void openInternalServerAlert(Context context) {
		openAlert(context, "Server Error", "The server is not responding. Please try again later.");
	}

	public static void openConnetionTimeoutAlert(Context context) {
		openAlert(context, "Connection Timeout", "The connection timed out. Please try again.");
	}

	/**
	 * Shows nothing itself: it only sends the action as a broadcast.
	 */
	public static void BroadCastErrorAlert(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * Highlights the playing row and clears the others in its list.
	 */
	public static void setItemSelected(View view) {
		// The view must be a direct child of a ListView. Every row of that list is reset first
		// through HomeFragment.setViewTransparent, then this row's title and artist get the
		// highlight colour.
		HomeFragment.setViewTransparent((ListView) view.getParent());
		((TextView) view.findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.parseColor("#de8a34"));
		((TextView) view.findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.parseColor("#de8a34"));
	}

	public static void setNotiItemSelected(View view) {
		// Notification rows use the same highlight as song rows.
		setItemSelected(view);
	}

	/**
	 * The player panel shows the song's cached panel image, or plain black when it is not cached.
	 */
	public static void setBackgroundImage(View view, String uri2, Context context) {
		// Only albumThumbnails is searched, with the url's last segment and its "/".
		// Drawable.createFromPath gives null for a missing or undecodable file, which falls back
		// to black.
		View panel = MainActivity.mainPlayerDrawer.getContent();
		Drawable image = uri2 == null ? null : Drawable.createFromPath(Constants.ApplicationCachePath
				+ "/albumThumbnails" + uri2.substring(uri2.lastIndexOf("/")));
		if (image != null)
			panel.setBackground(image);
		else
			panel.setBackgroundColor(Color.BLACK);
	}

	public static void turnOffAllMenus() {
		// Dismisses the single popup held in MainActivity.popupMenu, if any.
		if (MainActivity.popupMenu != null)
			MainActivity.popupMenu.dismiss();
	}

	public static void loadAd(View rootView) {
		// The banner is inserted at index 0, ahead of the root's other children; the root must be
		// a ViewGroup.
		if (Constants.bisAdEnabled)
			((ViewGroup) rootView).addView(new AdBannerStandIn(rootView.getContext()), 0);
	}

	/* ------------------------------- App update ------------------------------- */

	/**
	 * True when the server's major version number is higher than the installed one.
	 */
	public static boolean CheckForceUpgrade(String installed, String server) {
		// Only the part before the first dot counts: server "2.0" against installed "1.9" gives
		// true, "1.9" against "1.2" gives false. A non-numeric major part throws
		// NumberFormatException.
		return Integer.parseInt(server.split("\\.")[0].trim()) > Integer.parseInt(installed.split("\\.")[0].trim());
	}

	public static void UpdateApp(String apkUrl, Context context) {
		// The system DownloadManager fetches the file under the title apkName; nothing here
		// installs it.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		request.setTitle(Constants.apkName);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	/* ---------------------------------- Misc ---------------------------------- */

	/**
	 * Stored passwords are Base64 of their UTF-8 bytes.
	 */
	public static String getDeCryptedPassword(String password) {
		try {
			// Any failure, a null password among them, returns the empty string.
			return new String(Base64.decodeBase64(password.getBytes("UTF-8")), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** Free MB in the external storage, where songs are downloaded. */
	public static long FreeMemory() {
		// Integer division rounds down: 1,572,864 free bytes gives 1 MB.
		return Environment.getExternalStorageDirectory().getFreeSpace() / (1024 * 1024);
	}

	/** Free MB on the smaller of the external storage and the cache volume. */
	public static long getDiskSpaceAvailable() {
		// The smaller figure holds for writes to either location.
		return Math.min(Environment.getExternalStorageDirectory().getFreeSpace(),
				new File(Constants.ApplicationCachePath).getFreeSpace()) / (1024 * 1024);
	}

	/* -------------------------------- Private -------------------------------- */

	private static DataBaseHelper db(Context context) {
		// Every helper here goes through this one database instance.
		return DataBaseHelper.getSingleTonDatabase(context);
	}

	private static <T> List<T> findEq(Dao<T, Integer> dao, String column, Object value) throws SQLException {
		// SelectArg binds the value as a query parameter, so quotes in titles and urls are passed
		// as data, not SQL.
		return dao.queryBuilder().where().eq(column, new SelectArg(value)).query();
	}

	/** Rows whose url column names the same file as url (host and quality folder may differ). */
	private static <T> List<T> byFile(Dao<T, Integer> dao, String column, String url) throws SQLException {
		String file = fileOf(url);
		return dao.queryBuilder().where().eq(column, new SelectArg(file)).or()
				.like(column, new SelectArg("%/" + file)).query();
	}

	private static String fileOf(String url) {
		// Everything after the last "/"; a string without "/" comes back whole, because
		// lastIndexOf gives -1 and substring(0) is the full string.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	private static String downloadDir() {
		// The public Download folder on external storage; finished audio files carry a trailing
		// "c" there.
		return Environment.getExternalStorageDirectory() + "/Download";
	}

	private static String col(String[] row, int index) {
		return index < row.length && row[index] != null ? row[index] : "";
	}

	/** A stored song as a 13-wide row; a bare file name becomes the streaming URL. */
	private static String[] songRow(SongTable song) {
		// Example: a stored "a.mp3" becomes strBaseUrl + "64K/a.mp3" with the default
		// STREAM_QALITY of 64. Cells follow the song-row indices 0..12, the programmed-list value
		// at PROGRAMID 11.
		String url = song.getSong_url();
		return new String[] { song.getSongTitle(), song.getArtistName(), song.getImage_uri(),
				url.startsWith("http") ? url : Constants.strBaseUrl + Constants.STREAM_QALITY + "K/" + url,
				song.getDuration(), song.getPanelImage_uri(), song.getYouTube_uri(), song.getPromotionalTitle(),
				song.getTrackid(), song.getServiceId(), song.getInAppSecretId(), song.getProgrammedListTable(),
				song.getSeqNo() };
	}

	private static void queueDownload(Context context, String[] row, int albumId) {
		// The database row exists before DownloadServices8 starts; the service gets the uri and
		// the type "song" in the "fileName" extra.
		AddToDownloadQueue(context, row, Utilities.getCurrentDateTimeinMillis(), "audio", albumId);
		Intent intent = new Intent(context, DownloadServices8.class);
		intent.putExtra("fileName", new String[] { row[Constants.SONG_URI], "song" });
		context.startService(intent);
	}

	private static void removeFromFavouriteQueue(String url) {
		// Iterator.remove allows deletion during the walk, and every entry whose uri matches with
		// case ignored goes, not just the first.
		Iterator<String[]> iterator = Constants.Favourite_queue.iterator();
		while (iterator.hasNext()) {
			if (iterator.next()[Constants.SONG_URI].equalsIgnoreCase(url))
				iterator.remove();
		}
	}

	/** Reports to the gateway's DWNSTREAM off the UI thread; the reply is not read. */
	private static void report(String base, int type, String label, int flag, final Context context) {
		// Example: type 1, label "My Song", flag 0 append
		// &m::p3=<appid>&m::p4=1&m::p5=My+Song&m::p6=0 to base. The one-argument URLEncoder.encode
		// uses the platform default charset.
		final String url = base + "&m::p3=" + Constants.appid + "&m::p4=" + type + "&m::p5="
				+ URLEncoder.encode(label) + "&m::p6=" + flag;
		// A new thread per report; it keeps the context until the request ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ReemParser().getPlainRecord(url, context);
			}
		}).start();
	}

	/** Error dialog on the running activity; ERR_MSG_SHOWN is true while it shows. */
	private static void openAlert(Context context, String title, String message) {
		// A dialog needs an activity, so a non-activity context is replaced by
		// MainActivity.cContext; with neither, nothing shows and ERR_MSG_SHOWN is left as it was.
		Context activity = context instanceof Activity ? context : MainActivity.cContext;
		if (activity == null)
			return;
		Constants.ERR_MSG_SHOWN = true;
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).create();
		// The reset runs on any dismissal, the OK button and the back key alike.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				Constants.ERR_MSG_SHOWN = false;
			}
		});
		dialog.show();
	}
}
