/*
 * Checks the parser and the database against the replies GatewayStandIn serves. Each save call
 * stores rows and fills the shared Constants arrays, and record parsing and image-size choice
 * follow fixed rules. The database starts empty, is purged table by table and is rebuilt on a
 * version change, and the list divider offsets and draws after each row. setUp resets the shared
 * statics and drops the cached database helper before each test, because both outlive a test.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.*;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemConstants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.DividerItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * Gateway request prefix; the call name and its arguments follow RId=, as in the first save
	 * call below.
	 */
	static final String GW = "http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=";
	/**
	 * Prefix of the image URLs in the replies, used to build the expected values.
	 */
	static final String IMG = "http://203.0.113.10/content/img/";
	Context ctx;
	ReemParser parser = new ReemParser();

	@Before
	public void setUp() throws Exception {
		GatewayStandIn.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		// DataBaseHelper keeps a static helper; dropping it makes this test open its own database
		// rather than an earlier test's.
		AppTestSupport.forgetDatabase();
		// set at start; saveWallpaperList reaches it
		SplashActivity.context = ctx;
		// Shared statics outlive a test, so they start empty here.
		Constants.astrListTitle = new String[0][3];
		Constants.astrProgramListSong = new ArrayList<String[][]>();
	}

	/**
	 * Column c of every row, in row order, compared through its string form.
	 */
	private static List<String> col(String[][] rows, int c) {
		List<String> out = new ArrayList<String>();
		for (String[] r : rows)
			out.add(r[c]);
		return out;
	}

	/** saveWallpaperList and saveCRBTList prepare a Looper: the app calls them on worker threads. */
	private static void onWorker(Runnable r) throws Exception {
		// Joining before returning lets the caller's assertions see everything the worker stored.
		Thread t = new Thread(r);
		t.start();
		t.join();
	}

	@Test
	public void catalogueSavesStoreWhatTheGatewaySentAndReturnItsRows() throws Exception {
		// The same singleton the parser writes to, so its DAOs count what the save calls stored.
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(ctx);
		// Five program lists come back: their titles land in astrListTitleTemp and each list's
		// items in astrProgramListSongTemp, one array per list, in reply order.
		parser.saveProgramList(parser.getPlainRecord(GW + "GPLAA&m::p3=program_list", ctx), Constants.PROGRAM_LIST, ctx);
		assertEquals("[Shiv Bhajan, Krishna Bhajan, Mata Ki Bhetein, Bhakti Albums, Bhakti Singers]",
				col(Constants.astrListTitleTemp, Constants.LIST_TITLE).toString());
		List<String[][]> items = Constants.astrProgramListSongTemp;
		// A full song row has 13 columns; the tenth and eleventh equal Constants.fortumoserviceId
		// and fortumoinAppSecret.
		assertEquals(Arrays.asList("Shiv Bhajan", "Pankaj Udas", IMG + "s1001.jpg", "http://203.0.113.10/content/64K/song1001.mp3", "5.12",
				IMG + "p1001.jpg", "vid1001", "Har Har Mahadev", "1001", Constants.fortumoserviceId, Constants.fortumoinAppSecret, "316", "1"),
				Arrays.asList(items.get(0)[0]));
		assertEquals("[Jai Mata Di, Ambe Maa Ki Aarti, Durga Stuti]", col(items.get(2), Constants.SONG_TITILE).toString());
		// Album lists reuse the row array; only its first five columns are compared.
		assertEquals(Arrays.asList("Shiv Aradhana", "Pankaj Udas", IMG + "a501.jpg", "501", "GRA501"),
				Arrays.asList(items.get(3)[0]).subList(0, 5));
		// An artist row leaves the second and fourth columns empty and puts the artist id fifth.
		assertEquals(Arrays.asList("Bhakti Vrind", "", IMG + "r602.jpg", "", "602"), Arrays.asList(items.get(4)[1]).subList(0, 5));
		// One reply stores 5 lists, 10 songs, 3 albums and 2 artists.
		assertEquals(5, db.getProgrammedListTabaleDao().countOf());
		assertEquals(10, db.getSongTableDao().countOf());
		assertEquals(3, db.getAlbumTabaleDao().countOf());
		assertEquals(2, db.getArtistTabaleDao().countOf());

		// Banners fill banner_Data instead of the Temp lists, yet their three rows join the
		// program lists table, which grows from 5 to 8.
		parser.saveProgramList(parser.getPlainRecord(ReemConstants.getBannerList, ctx), Constants.BANNER_LIST, ctx);
		assertEquals("[Shravan Special, Navratri Special, Janmashtami Special]", col(Constants.banner_Data, Constants.LIST_TITLE).toString());
		assertEquals(IMG + "b402.jpg", Constants.banner_Data[1][Constants.IMAGE_URI]);
		assertEquals(8, db.getProgrammedListTabaleDao().countOf());

		// Albums of artist 602; the stored album row records that artist id.
		String[][] albums = parser.saveArtistAlbum(parser.getPlainRecord(ReemConstants.getArtistAlbum + "602", ctx), ctx);
		assertEquals(Arrays.asList("Mata Rani", "Bhakti Vrind", IMG + "a503.jpg", "503", "GRA503"), Arrays.asList(albums[0]));
		assertEquals("602", db.getAlbumTabaleDao().queryForEq(AlbumTable.ALBID, "503").get(0).getArtistid());
		String[][] artist = parser.saveArtist(parser.getPlainRecord(ReemConstants.getArtistDetails + "601", ctx), ctx);
		assertEquals(Arrays.asList("Pankaj Udas", "", IMG + "r601.jpg", "", "601"), Arrays.asList(artist[0]).subList(0, 5));

		final String[][][] out = new String[2][][];
		// Two wallpapers are stored, then deleted, so the later count shows what getListItems
		// stores again.
		onWorker(() -> parser.saveWallpaperList(parser.getPlainRecord(ReemConstants.getWallpaperList, ctx), ctx));
		assertEquals(2, db.getWalpaperTableDao().countOf());
		db.getWalpaperTableDao().delete(db.getWalpaperTableDao().queryForAll());

		// an earlier reply held a fourth caller tune: the latest reply drops it
		final ArrayList<String[][]> tunes = parser.getPlainRecord(ReemConstants.getAllCRBTcode + Constants.appid, ctx);
		// A copy of the latest reply plus one extra record plays the older reply that the later
		// save replaces.
		final ArrayList<String[][]> older = new ArrayList<String[][]>(tunes);
		// parseReponse gives one String[][] per record; the first is the added caller tune.
		older.add(parser.parseReponse("{##CRBT_GETALLDATA1::1##id::4;;trackid::1099;;CRBT_Airtel::5431099}").get(0));
		// a wallpaper program list, on the thread that saved the caller tunes: its wallpapers, each stored
		onWorker(() -> {
			parser.saveCRBTList(older, ctx);
			out[0] = parser.getListItems("wallpaper", "321", ctx);
		});
		assertEquals(Arrays.asList("702", "Krishna Darshan", "/var/www/content/wallpaper/w702.jpg", "Devotional"),
				Arrays.asList(out[0][1]).subList(0, 4));
		// Both wallpapers are back in the table after getListItems on list 321.
		assertEquals(2, db.getWalpaperTableDao().countOf());
		// The older reply stores all four caller tunes.
		assertEquals(4, db.getCrbtTableDao().countOf());
		// Saving the latest reply keeps only its three tracks and returns one row per tune.
		onWorker(() -> out[1] = parser.saveCRBTList(tunes, ctx));
		// an operator without a caller tune reads "null"
		assertEquals(Arrays.asList("5431001", "5631001", "null", "5531001", "null", "null", "null", "null", "null", "5731001", "1", "1001", "INPU1001",
				"INX001001001", Constants.appid), Arrays.asList(out[1][0]));
		// A sorted set makes the check independent of query order.
		TreeSet<String> stored = new TreeSet<String>();
		for (CrbtTable t : db.getCrbtTableDao().queryForAll())
			stored.add(t.gettrackid());
		assertEquals("[1001, 1002, 1005]", stored.toString());

		// savelistId joins the ids as quoted, comma-separated literals in
		// Constants.programmedlist.
		parser.savelistId(parser.parseReponse("{##GETLIST::1##programlist::316,317,318}"), ctx);
		assertEquals("'316','317','318'", Constants.programmedlist);
	}

	@Test
	public void recordParsingRulesAndImageSizeChoice() {
		// Two records separated by &&, their fields by ;; and each key from its value by ::.
		ArrayList<String[][]> recs = parser.parseReponse("{##GPT::2##Title::One;;empty::&&title::Two}");
		assertEquals(2, recs.size());
		// keys match whatever their case; an empty value reads "null", a missing key " "
		assertEquals("One", parser.getValueofRecord(recs.get(0), "TITLE"));
		assertEquals("null", parser.getValueofRecord(recs.get(0), "empty"));
		assertEquals(" ", parser.getValueofRecord(recs.get(1), "empty"));
		// An empty body and a reply that is not a record both give null, so callers must check
		// before iterating.
		assertNull(parser.parseReponse("{}"));
		assertNull(parser.parseReponse("Failed"));

		// the smaller image is the thumbnail, the larger the panel, whichever comes first
		String small = "content/img/s.jpg[h:100;w:100]", big = "content/img/p.jpg[h:400;w:400]";
		// The sizes are read from the [h:..;w:..] suffix of each path.
		assertEquals(Arrays.asList(small, big), Arrays.asList(parser.getImageUriAsPerSizes(big, small)));
		assertEquals(Arrays.asList(small, big), Arrays.asList(parser.getImageUriAsPerSizes(small, big)));
		// Against 400x400, the 100x800 image comes second: the choice matches comparing widths
		// (400 < 800), not areas (160000 > 80000).
		String wide = "content/img/w.jpg[h:100;w:800]";
		assertEquals(Arrays.asList(big, wide), Arrays.asList(parser.getImageUriAsPerSizes(big, wide)));
	}

	/**
	 * Every table class the helper creates; each must exist and start empty.
	 */
	private static final Class<?>[] TABLES = { LoginTable.class, SongTable.class, VideoTable.class, ArtistTable.class, AlbumTable.class,
			PlayerQTable.class, DownloadQTable.class, ProgrammedListTable.class, GroupSongTable.class, GroupVideoTable.class,
			GroupAlbumTable.class, GroupArtistTable.class, GroupPlaylistTable.class, FavouritesTable.class, LanguageTable.class,
			CategoriesTable.class, StreamedSongs.class, StreamedVideo.class, UserPlayListTable.class, PlaylistSongsTable.class,
			PlaylistVideoTable.class, UserPlaylistSongLinkTable.class, UserPlaylistVideoLinkTable.class, PlayListTable.class,
			PlaylistSongLinkTable.class, PlaylistVideoLinkTable.class, NotificationTable.class, WalpaperTable.class, CrbtTable.class };

	/**
	 * Fails with the class's simple name when its table is missing, else returns its row count.
	 */
	private static long rows(DataBaseHelper db, Class<?> table) throws Exception {
		Dao<?, ?> dao = db.getDao(table);
		assertTrue(table.getSimpleName(), dao.isTableExists());
		return dao.countOf();
	}

	@Test
	public void databaseIsCreatedPurgedAndRecreatedOnAVersionChange() throws Exception {
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(ctx);
		for (Class<?> t : TABLES)
			assertEquals(0, rows(db, t));
		// getListItems on song list 316 stores its four songs.
		String[][] songs = parser.getListItems("song", "316", ctx);
		CommonMethods.addtoPlayerQue(ctx, songs[0]);
		// Notifications and wallpapers are stored too, so the purge shows which tables it keeps.
		parser.saveNotification(parser.getPlainRecord(ReemConstants.getnotification + Constants.appid, ctx), ctx);
		onWorker(() -> parser.saveWallpaperList(parser.getPlainRecord(ReemConstants.getWallpaperList, ctx), ctx));
		LoginTable user = new LoginTable();
		user.setFirstName("Ram");
		user.setLastName("Sharma");
		user.setemail("devotee@example.com");
		user.setmobileno("1");
		user.setdob("01-01-1980");
		user.setcountry("India");
		db.getLoginTabaleDao().create(user);
		assertEquals(4, rows(db, SongTable.class));
		assertEquals(1, rows(db, PlayerQTable.class));

		// purgeDatabase empties the songs and the player queue but keeps the login, notification
		// and wallpaper rows; wallpapers have their own purge.
		db.purgeDatabase();
		assertEquals(0, rows(db, SongTable.class));
		assertEquals(0, rows(db, PlayerQTable.class));
		assertEquals(1, rows(db, LoginTable.class));
		assertEquals(3, rows(db, NotificationTable.class));
		assertEquals(2, rows(db, WalpaperTable.class));
		db.purgeWallpaperTable();
		assertEquals(0, rows(db, WalpaperTable.class));

		// an install of an older version: its tables are dropped and made again, empty
		db.getWritableDatabase().setVersion(6);
		// The helper must be closed and forgotten, or getSingleTonDatabase would hand back the
		// open one and the version change would go unnoticed.
		db.close();
		AppTestSupport.forgetDatabase();
		db = DataBaseHelper.getSingleTonDatabase(ctx);
		for (Class<?> t : TABLES)
			assertEquals(t.getSimpleName(), 0, rows(db, t));
		db.getLoginTabaleDao().create(user);
		// The login row survives purgeDatabase but not purgeLoginTable.
		db.purgeLoginTable();
		assertEquals(0, rows(db, LoginTable.class));
	}

	/** Stands for the theme's divider: records where it is drawn. */
	static class Divider extends ColorDrawable {
		/**
		 * getBounds returns the drawable's live Rect, which the next setBounds changes, so each
		 * one is copied.
		 */
		List<Rect> drawn = new ArrayList<Rect>();

		/**
		 * Height 3 and width 5 differ, so each test can tell which one an orientation uses.
		 */
		public int getIntrinsicHeight() {
			return 3;
		}

		public int getIntrinsicWidth() {
			return 5;
		}

		public void draw(Canvas c) {
			drawn.add(new Rect(getBounds()));
		}
	}

	/**
	 * Lays out three 50x40 items in a 400x400 list. Before measuring and drawing, the decoration's
	 * private mDivider is swapped for the recording drawable.
	 */
	private static Divider layOut(RecyclerView list, int listOrientation, int orientation) throws Exception {
		Context ctx = list.getContext();
		list.setLayoutManager(new LinearLayoutManager(ctx, orientation, false));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
				TextView v = new TextView(parent.getContext());
				v.setLayoutParams(new RecyclerView.LayoutParams(50, 40));
				return new RecyclerView.ViewHolder(v) {
				};
			}

			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			public int getItemCount() {
				return 3;
			}
		});
		DividerItemDecoration decoration = new DividerItemDecoration(ctx, listOrientation);
		Divider divider = new Divider();
		// Replacing the private field fixes the divider's size and captures each place it is
		// drawn.
		Field f = DividerItemDecoration.class.getDeclaredField("mDivider");
		f.setAccessible(true);
		f.set(decoration, divider);
		list.addItemDecoration(decoration);
		// Exact 400 px specs make the measured sizes and the drawn rectangles predictable.
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 400);
		// Drawing onto a bare Canvas runs the decoration's drawing, which records one rectangle
		// per row.
		list.draw(new Canvas());
		return divider;
	}

	@Test
	public void listDividerOffsetsEachRowAndIsDrawnAfterIt() throws Exception {
		RecyclerView list = new RecyclerView(ctx);
		Divider divider = layOut(list, DividerItemDecoration.VERTICAL_LIST, LinearLayoutManager.VERTICAL);
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			// Vertically, each row gets a bottom offset of the divider height, 3, and the divider
			// spans the full 400 px width just below the row.
			assertEquals(3, list.getLayoutManager().getBottomDecorationHeight(row));
			assertEquals(new Rect(0, row.getBottom(), 400, row.getBottom() + 3), divider.drawn.get(i));
		}
		list = new RecyclerView(ctx);
		divider = layOut(list, DividerItemDecoration.HORIZONTAL_LIST, LinearLayoutManager.HORIZONTAL);
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			// Horizontally, the offset is the divider width, 5, to the right of each item,
			// spanning the full 400 px height.
			assertEquals(5, list.getLayoutManager().getRightDecorationWidth(row));
			assertEquals(new Rect(row.getRight(), 0, row.getRight() + 5, 400), divider.drawn.get(i));
		}
		// An orientation that is neither list constant is rejected with IllegalArgumentException.
		try {
			new DividerItemDecoration(ctx, 2);
			fail("orientation 2 accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
