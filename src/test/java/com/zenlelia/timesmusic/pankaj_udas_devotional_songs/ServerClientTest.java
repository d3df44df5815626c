/*
 * Exercises the app's client side of the server protocol against GatewayStandIn. ReemParser
 * requests and parses records, search results and account checks; a broadcast imports JSON program
 * lists into the database; HTTPConnector failures raise alert dialogs; ad activation shows
 * banners; and resuming reloads lists marked dirty. setUp drops the cached database helper and
 * resets the shared Constants fields that tests change, and tearDown clears any forced gateway
 * failure so it cannot carry into the next test. The helpers read a column of rows, send the
 * import broadcast, hand a sent broadcast to a new receiver, pick a popup item and look for an ad
 * banner.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.app.Application;
import android.app.Instrumentation;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;


import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.LoginTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.SongTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.HTTPConnector;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemConstants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.AudioPlayerBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdBannerStandIn;
import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {

	Context ctx;
	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own parser.
	 */
	ReemParser parser = new ReemParser();

	@Before
	public void setUp() throws Exception {
		GatewayStandIn.ensureStarted();
		ctx = RuntimeEnvironment.getApplication();
		AppTestSupport.forgetDatabase();
		// Rebinds the shared preferences to the application context, since the account checks
		// write the signed-in user to Constants.sharedPreferences.
		Constants.sharedPreferences = ctx.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
		// Tests start with ads off and no error alert marked as shown; the ad and error tests
		// check that these flags change.
		Constants.bisAdEnabled = false;
		Constants.ERR_MSG_SHOWN = false;
		Constants.player_queue.clear();
		Constants.arrDirtyProgramList.clear();
		MainActivity.cContext = null;
	}

	@After
	public void tearDown() {
		GatewayStandIn.setFailure(null);
	}

	/**
	 * Collects field c of every row in order; tests compare its text form, such as [A, B].
	 */
	private static List<String> col(List<String[]> rows, int c) {
		List<String> out = new ArrayList<String>();
		for (String[] r : rows)
			out.add(r[c]);
		return out;
	}

	@Test
	public void encryptedRecordsComeBackDecryptedAndFailuresGiveNull() throws Exception {
		// the track id travels encrypted: the stand-in can only filter on it once it decrypts it
		ArrayList<String[][]> rec = parser.getRecord(ReemConstants.getTrackDetails + "1003", ctx);
		assertEquals(1, rec.size());
		assertEquals("Bholenath Ki Aarti", parser.getValueofRecord(rec.get(0), "displaytitle"));
		// getRecord returns a list of records, and getValueofRecord looks up one field by name in
		// a record.
		assertEquals("1.0", parser.getValueofRecord(parser.getRecord(ReemConstants.chkAppUpdate, ctx).get(0), "version"));
		// the key: the token left-padded with its 4th, 10th and 12th characters, cut to 32
		assertEquals("DJLDJLDJLDJLDJLDJLDJLABCDEFGHIJK", ReemParser.pad("ABCDEFGHIJKLM", 32, "0"));

		// A forced HTTP 500 and a missing active network each make getRecord return null. The
		// failure is cleared in between, so the second null comes from the network alone.
		GatewayStandIn.setFailure("500");
		assertNull(parser.getRecord(ReemConstants.chkAppUpdate, ctx));
		GatewayStandIn.setFailure(null);
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(parser.getRecord(ReemConstants.chkAppUpdate, ctx));
	}

	@Test
	public void searchReturnsEachMatchOnceWithoutVideos() throws Exception {
		// The reply is split into four lists; the first holds tracks, with the title in field 1
		// and the full stream URL in field 4.
		ArrayList<ArrayList<String[]>> found = parser.getSearchRecord(ReemConstants.searchdetails + "shiv", 15, ctx);
		assertEquals("[Shiv Bhajan, Om Namah Shivay, Shiv Stuti]", col(found.get(0), 1).toString());
		assertEquals("http://203.0.113.10/content/64K/song1001.mp3", found.get(0).get(0)[4]);
		assertEquals("[Shiv Aradhana]", col(found.get(1), 1).toString());
		assertEquals(0, found.get(2).size());
		assertEquals("[Shiv Bhajan]", col(found.get(3), 1).toString());

		// a repeated title is listed once, a video track not at all
		String item = "{\"trackiduri\":\"content/songs/%s\",\"artistname\":\"A\",\"imageuri1\":\"content/img/x.jpg[h:100;w:100]\","
				+ "\"imageuri2\":\"content/img/y.jpg[h:400;w:400]\",\"duration\":\"5.00\",\"trackid\":\"9\",\"formaltitle\":\"%s\"}";
		String reply = "{TRACKS:[" + String.format(item, "a.mp3", "Same") + "," + String.format(item, "b.mp4", "Video") + ","
				+ String.format(item, "c.mp3", "Same") + "," + String.format(item, "d.mp3", "Other") + "]},{ALBUM:[]},{ARTIST:["
				+ "{\"imageuri1\":\"content/img/r.jpg\",\"artistid\":\"1\",\"artistname\":\"Same\"},"
				+ "{\"imageuri1\":\"content/img/r.jpg\",\"artistid\":\"2\",\"artistname\":\"same\"}]},{PLAYLISTNAME:[]}";
		// Of four tracks, the .mp4 one is dropped and the second Same is skipped, leaving Same and
		// Other. The two ARTIST names differ only in case and give one row in the third list.
		found = parser.parseSearchReponse(reply, 15);
		assertEquals("[Same, Other]", col(found.get(0), 1).toString());
		assertEquals(1, found.get(2).size());
		// a reply without tracks still gives the other lists
		found = parser.parseSearchReponse("{ALBUM:[]}", 15);
		// Without a TRACKS section the first list is null, not empty.
		assertNull(found.get(0));
		assertEquals(0, found.get(1).size());
	}

	@Test
	public void accountCallsAnswerFromTheGatewayUsers() throws Exception {
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(ctx);
		String signIn = ReemConstants.signInuser + "&m::p3=devotee@example.com";
		// A wrong password returns false and stores no login row.
		assertFalse(parser.validateUserPassword(parser.getRecord(signIn, ctx), "wrong", "devotee@example.com"));
		assertEquals(0, db.getLoginTabaleDao().countOf());
		// Signing in twice with the right password still leaves a single login row.
		assertTrue(parser.validateUserPassword(parser.getRecord(signIn, ctx), "bhakti123", "devotee@example.com"));
		assertTrue(parser.validateUserPassword(parser.getRecord(signIn, ctx), "bhakti123", "devotee@example.com"));
		List<LoginTable> users = db.getLoginTabaleDao().queryForAll();
		assertEquals(1, users.size());
		assertEquals("Ram", users.get(0).getFirstName());
		assertEquals("Ram", Constants.sharedPreferences.getString("first_name", null));
		assertEquals("devotee@example.com", Constants.sharedPreferences.getString("emailid", null));
		// the password is kept as the gateway stores it, never in plain text
		assertEquals("Ymhha3RpMTIz", Constants.sharedPreferences.getString("password", null));
		assertEquals("Ymhha3RpMTIz", users.get(0).getPassword());

		assertTrue(parser.validateUser(parser.getRecord(ReemConstants.validateUser + "&m::p3=devotee@example.com", ctx)));
		assertFalse(parser.validateUser(parser.getRecord(ReemConstants.validateUser + "&m::p3=nobody@example.com", ctx)));
		String signUp = ReemConstants.saveUser + "m::p3=new@example.com&m::p4=pw1&m::p5=Sita&m::p6=Devi&m::p7=1&m::p8=India&m::p9=02-02-1990";
		// The saved user's first and last names, joined by a comma, must match the record; a
		// different last name fails.
		assertTrue(parser.validateUserDetails(parser.getRecord(signUp, ctx), "Sita,Devi"));
		assertFalse(parser.validateUserDetails(parser.getRecord(signUp, ctx), "Sita,Other"));
	}

	private static final String IMPORT = "com.sonymusic.sonyjive.ProgramListDownloadComplete";

	/**
	 * Idles after sending so the receiver has run and written to the database before the test
	 * reads it.
	 */
	private void sendImport(String reply) {
		ctx.sendBroadcast(new Intent(IMPORT).putExtra("action1", IMPORT).putExtra("returnResponse", reply));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a one-song JSON array. As the assertions below show, the id becomes the track id and
	 * product_uri the song URL.
	 */
	private static String song(int id, String title) {
		return "[{\"id\":" + id + ",\"item_id\":\"T" + id + "\",\"title\":\"" + title + "\",\"primary_artist\":\"Pankaj Udas\","
				+ "\"duration\":\"4.10\",\"image_uri\":\"http://x/s.jpg\",\"product_uri\":\"http://x/" + id + ".mp3\"}]";
	}

	@Test
	public void jsonProgramListImportSavesListsAlbumsArtistsAndSongs() throws Exception {
		sendImport("{\"status\":{\"status_code\":200},"
				+ "\"programmed_lists\":[{\"id\":\"901\",\"title\":\"Aarti Sangrah\",\"image_uri\":\"http://x/l.jpg\"}],"
				+ "\"albums_list\":[{\"id\":\"951\",\"title\":\"Bhajan Mala\",\"primary_artist\":\"Pankaj Udas\",\"image_uri\":\"http://x/a.jpg\"}],"
				+ "\"artists\":[{\"id\":\"961\",\"title\":\"Anup Jalota\",\"image_uri\":\"http://x/r.jpg\"}],"
				+ "\"programmed_list_details\":" + song(5001, "Jai Ganesh") + "}");
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(ctx);
		assertEquals("Aarti Sangrah", db.getProgrammedListTabaleDao().queryForAll().get(0).getTitle());
		assertEquals("Bhajan Mala", db.getAlbumTabaleDao().queryForAll().get(0).getTitle());
		assertEquals("Anup Jalota", db.getArtistTabaleDao().queryForAll().get(0).getName());
		// Each reply key files its songs under a category: programmed_list_details as
		// banner_songs, items_by_tag as top20, album_tracks as albumSongs.
		sendImport("{\"status\":{\"status_code\":200},\"items_by_tag\":" + song(5002, "Top Bhajan") + "}");
		// These album tracks link to album 951, which the first import must already have saved for
		// getAlbum to return it.
		sendImport("{\"status\":{\"status_code\":200},\"albums_details\":{\"id\":951},\"album_tracks\":" + song(5003, "Mala Track") + "}");
		Map<String, SongTable> songs = new HashMap<String, SongTable>();
		for (SongTable s : db.getSongTableDao().queryForAll())
			songs.put(s.getSongTitle(), s);
		assertEquals(3, songs.size());
		assertEquals("banner_songs", songs.get("Jai Ganesh").getCategory());
		assertEquals("http://x/5001.mp3", songs.get("Jai Ganesh").getSong_url());
		assertEquals("top20", songs.get("Top Bhajan").getCategory());
		assertEquals("albumSongs", songs.get("Mala Track").getCategory());
		assertEquals("5003", songs.get("Mala Track").getTrackid());
		assertEquals("Bhajan Mala", songs.get("Mala Track").getAlbum().getTitle());

		// A reply that is not JSON shows the main-list error toast.
		sendImport("failed");
		assertEquals("Error getting main lists", ShadowToast.getTextOfLatestToast());
	}

	// On a device each broadcast reaches a new instance of a manifest receiver (Robolectric keeps one
	// instance): the error broadcast the app sent is delivered so.
	private void deliverSent(String action) {
		// If several matching intents were sent, the last one is kept.
		Intent sent = null;
		for (Intent i : shadowOf((Application) ctx).getBroadcastIntents())
			if (action.equals(i.getAction()))
				sent = i;
		assertTrue(action, sent != null);
		// Cleared so a later call finds only broadcasts sent after this one.
		shadowOf((Application) ctx).clearBroadcastIntents();
		new AudioPlayerBroadcastReceiver().onReceive(ctx, sent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serverErrorsShowOneMatchingAlertOnTheRunningScreen() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// Unregisters the app's registered receivers of this type so each error reaches just one
		// receiver, the new one deliverSent creates. The loop walks a copy so that unregistering
		// does not change the list being walked.
		for (ShadowApplication.Wrapper w : new ArrayList<ShadowApplication.Wrapper>(shadowOf((Application) ctx).getRegisteredReceivers()))
			if (w.getBroadcastReceiver() instanceof AudioPlayerBroadcastReceiver)
				ctx.unregisterReceiver(w.getBroadcastReceiver());
		int before = ShadowDialog.getShownDialogs().size();
		GatewayStandIn.setFailure("500");
		// With the forced failure, getResponse returns Failed and broadcasts ERR_TIMEOUT.
		assertEquals("Failed", new HTTPConnector(main).getResponse(ReemConstants.chkAppUpdate));
		deliverSent(Constants.ERR_TIMEOUT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Connection Timeout", shadowOf(dialog).getTitle().toString());
		// not a second one while it shows
		new HTTPConnector(main).getResponse(ReemConstants.chkAppUpdate);
		deliverSent(Constants.ERR_TIMEOUT);
		// The second timeout arrives while the first dialog still shows, so the count of shown
		// dialogs rises by one only.
		assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing clears ERR_MSG_SHOWN, which lets the next error show its own alert.
		assertFalse(Constants.ERR_MSG_SHOWN);
		GatewayStandIn.setFailure(null);
		// a refused connection (nothing listens on that loopback port)
		parser.getSearchRecord("http://127.0.0.1:1/AOMASearch/AOMASearchServlet?trackname=x", 15, main);
		deliverSent(Constants.ERR_SERVER);
		assertEquals("Server Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Two alerts in all: the timeout and the server error.
		assertEquals(before + 2, ShadowDialog.getShownDialogs().size());
	}

	/**
	 * Calls the popup's click listener directly for the item with that title, then idles so the
	 * screen switch completes; an unknown title does nothing.
	 */
	private static void openMenu(MainActivity main, String item) {
		main.findViewById(R.id.options_btn).performClick();
		ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(item))
				popup.getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean adShown(MainActivity main) {
		// Checks only the direct children of the current fragment's root view.
		ViewGroup screen = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		for (int i = 0; i < screen.getChildCount(); i++)
			if (screen.getChildAt(i) instanceof AdBannerStandIn)
				return true;
		return false;
	}

	@Test
	public void adsShowOnQueueNotificationAndAlbumScreensOnceTheFreePeriodIsOver() throws Exception {
		final MainActivity main = AppTestSupport.launch(null);
		// the stand-in's 3 active days are inside its 30-day free period
		assertFalse(Constants.bisAdEnabled);
		openMenu(main, "Player Queue");
		assertFalse(adShown(main));
		// The parsed reply reports 30 active days against a 30-day free period, which turns ads
		// on.
		parser.parseAdActivation(parser.parseReponse("{##ACTIVEDAYS::1##activedays::30;;adfreeperiod::30}"));
		assertTrue(Constants.bisAdEnabled);
		openMenu(main, "Player Queue");
		assertTrue(adShown(main));
		openMenu(main, "My Notification");
		assertTrue(adShown(main));
		final ListView list = (ListView) main.findViewById(R.id.lv_notification1);
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Clicks each row whose eighth field is A. That opens the NotificationAlbumSong screen,
		// which the test waits for.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("A".equals(((String[]) list.getAdapter().getItem(i))[7]))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		AppTestSupport.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationAlbumSong);
		assertTrue(adShown(main));
	}

	@Test
	public void resumingWithDirtyListsReloadsThemWhenOnline() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// the second list's items failed at launch, as SplashActivity records it
		Constants.astrProgramListSong.set(1, null);
		Constants.arrDirtyProgramList.add("1,song,317");
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after the offline resume.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Pause then resume while offline: no RELOAD broadcast is sent and the dirty entry stays.
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent : shadowOf((Application) ctx).getBroadcastIntents())
			assertFalse(Constants.RELOAD.equals(sent.getAction()));
		assertEquals(1, Constants.arrDirtyProgramList.size());

		shadowOf(cm).setActiveNetworkInfo(online);
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		// Online again, the resume reloads the dirty list. The entry is removed, and list 1 then
		// holds three songs with their titles in field 0.
		AppTestSupport.waitFor(() -> Constants.arrDirtyProgramList.isEmpty());
		assertEquals("[Govind Bolo Hari Gopal Bolo, Radhe Radhe, Shri Krishna Sharanam]",
				col(Arrays.asList(Constants.astrProgramListSong.get(1)), 0).toString());
	}
}
