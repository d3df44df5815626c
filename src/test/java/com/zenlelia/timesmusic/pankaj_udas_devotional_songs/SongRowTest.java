/*
 * Drives the song list's row buttons, list-title bar, cover flow, options menu and privacy page
 * through a launched MainActivity under Robolectric, checking static state in Constants,
 * HomeFragment and GenericOnTouchListner, the app's database, toasts, dialogs and started intents.
 * Because those statics outlive a test, reset() clears them first, and it tees System.err into
 * gatewayLog so download/stream reports printed there can be awaited. Most helpers end with idle()
 * so that work posted to the main looper has run before anything is asserted.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.CrbtTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.SongTableBase;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.StreamedVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen qualifier gives the list room to lay out its rows, which row() needs because it
 * can only reach rows that currently have child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SongRowTest {

	/** The gateway stand-in logs each report it gets on System.err. */
	private final ByteArrayOutputStream gatewayLog = new ByteArrayOutputStream();
	/**
	 * The System.err that was in place before each test, restored by restore().
	 */
	private PrintStream err;

	/**
	 * Static fields keep their values from one test to the next, so each one a test depends on is
	 * put back to its start value before launching.
	 */
	@Before
	public void reset() throws Exception {
		Constants.player_queue.clear();
		Constants.Favourite_queue.clear();
		Constants.bInFavourite = false;
		Constants.strCurrentSong_URL = "";
		Constants.strCurrentSongYoutube_URL = "";
		GenericOnTouchListner.mediaPlayer = null;
		HomeFragment.cover_position = 0;
		AppTestSupport.forgetDatabase();
		err = System.err;
		// Each byte goes to both streams, so reports can still be searched for while staying
		// visible on the console; the true argument flushes on every println.
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				gatewayLog.write(b);
				// Writes to the saved stream and not to System.err, which at this point is this
				// PrintStream and would call back into itself without end.
				err.write(b);
			}
		}, true));
	}

	@After
	public void restore() {
		System.setErr(err);
	}

	/**
	 * Runs every task queued on the main looper, such as adapter refreshes, click handlers posted
	 * by the app and toasts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Row pos of the song list as shown. */
	private static View row(int pos) {
		idle();
		ListView list = HomeFragment.lv_SongList;
		// ListView children are indexed from the first visible row, so adapter position pos maps
		// to child pos minus that; a row that is not laid out gives null.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	private static void click(View row, int id) {
		row.findViewById(id).performClick();
		idle();
	}

	/**
	 * Passing null as convertView inflates a fresh view for each adapter item, so titles off
	 * screen are read too.
	 */
	private static List<String> titles() {
		idle();
		List<String> out = new ArrayList<String>();
		ListView list = HomeFragment.lv_SongList;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
		return out;
	}

	/**
	 * Invokes the popup's click listener directly for the item whose title equals item; an
	 * unmatched title clicks nothing and leaves the screen as it was.
	 */
	private static void menu(MainActivity main, String item) {
		main.findViewById(R.id.options_btn).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++)
			if (popup.getMenu().getItem(i).getTitle().equals(item))
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
		idle();
	}

	/**
	 * Reports are printed from other threads after the action returns, so this polls the captured
	 * text instead of checking it once.
	 */
	private void waitForReport(final String part) throws Exception {
		AppTestSupport.waitFor(() -> gatewayLog.toString().contains(part));
	}

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/**
	 * Down, move and up 10 ms apart with a fixed y; a 200 px move in 20 ms is a fast horizontal
	 * fling, and the sign of toX minus fromX sets the direction.
	 */
	private static void fling(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
		idle();
	}

	@Test
	public void listTitleQueuesItsSongsHighlightsItAndShowsThem() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.ll_ListTitles);
		// One TextView is expected in the bar for each list title.
		assertEquals(Constants.astrListTitle.length, bar.getChildCount());
		TextView first = (TextView) bar.getChildAt(0), second = (TextView) bar.getChildAt(1);
		// On launch the first title is highlighted white.
		assertEquals(Color.WHITE, first.getCurrentTextColor());
		second.performClick();
		assertTrue(HomeFragment.lv_SongList.getAnimation() instanceof TranslateAnimation);
		idle();
		assertEquals("[Govind Bolo Hari Gopal Bolo, Radhe Radhe, Shri Krishna Sharanam]", titles().toString());
		assertEquals(Color.WHITE, second.getCurrentTextColor());
		assertEquals(Color.BLACK, first.getCurrentTextColor());
		assertEquals("Krishna Bhajan", Constants.setCurrentListSelectedItem);
		// Only the three songs of the chosen list have been queued so far.
		assertEquals(3, Constants.player_queue.size());
		// Clicking the first list and then the second again must queue each song only once: 4
		// songs from the first list plus 3 from the second gives 7.
		first.performClick();
		second.performClick();
		idle();
		// every song queued once
		assertEquals(7, Constants.player_queue.size());
	}

	@Test
	public void coverFlowGoesRoundAtItsEndsWhenFlung() throws Exception {
		AppTestSupport.launch(null);
		idle();
		// One cover per banner, three in all.
		assertEquals(3, HomeFragment.coverFlow.getCount());
		HomeFragment.coverFlow.setSelection(2);
		idle();
		assertEquals(2, HomeFragment.cover_position);
		// Two flings toward the left starting at the last cover end on cover 0, and two toward the
		// right bring it back to 2, so the flow wraps at both ends.
		fling(HomeFragment.coverFlow, 250, 50);
		fling(HomeFragment.coverFlow, 250, 50);
		assertEquals(0, HomeFragment.coverFlow.getSelectedItemPosition());
		assertEquals(0, HomeFragment.cover_position);
		fling(HomeFragment.coverFlow, 50, 250);
		fling(HomeFragment.coverFlow, 50, 250);
		assertEquals(2, HomeFragment.coverFlow.getSelectedItemPosition());
	}

	@Test
	public void heartAddsAFavouriteTheFavouritesScreenListsItAndTheCrossRemovesIt() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// Row 1 is "Om Namah Shivay"; the second click on the same song must be refused.
		click(row(1), R.id.favButton);
		assertEquals("Song added in Favourite", ShadowToast.getTextOfLatestToast());
		click(row(1), R.id.favButton);
		assertEquals("Song already added in Favourite", ShadowToast.getTextOfLatestToast());
		// the favourite's queue entry is marked favourite, another song's is not
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(main);
		// The first and only stored favourite.
		SongTableBase favourite = db.getFavouritesTableDao().queryForAll().get(0).getPlayListTableObj();
		assertFalse(db.getSongTableDao().queryForAll().get(0).getPlayListTableObj().is_favourite());
		assertTrue(favourite.is_favourite());
		menu(main, "Favourites");
		assertEquals("Favourites", Constants.displayTitle.getText().toString());
		assertEquals("[Om Namah Shivay]", titles().toString());
		// On the favourites screen rows show the cross button in place of the heart.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.favButtonHover).getVisibility());
		click(row(0), R.id.favButtonHover);
		assertEquals("Removed Song", ShadowToast.getTextOfLatestToast());
		// Removing the only favourite shows the empty-favourites alert and hides the album
		// details.
		assertEquals(View.VISIBLE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
		assertEquals(View.GONE, HomeFragment.album_details_layout.getVisibility());
		// With no favourites left the lookup returns null, not an empty list.
		assertNull(CommonMethods.getFavouritSongsFromDB(main));
	}

	@Test
	public void favouritesOutliveARestartAndRemovingTheLastShowsTheEmptyView() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// Rows 0 and 2 are "Shiv Bhajan" and "Bholenath Ki Aarti".
		click(row(0), R.id.favButton);
		click(row(2), R.id.favButton);
		main.finish();
		// a new process: the in-memory favourites are gone
		Constants.Favourite_queue.clear();
		main = AppTestSupport.launch(null);
		click(row(0), R.id.favButton);
		// The database still holds the favourite, so it is refused again after the restart.
		assertEquals("Song already added in Favourite", ShadowToast.getTextOfLatestToast());
		menu(main, "Favourites");
		// Favourites are listed in the order they were added.
		assertEquals("[Shiv Bhajan, Bholenath Ki Aarti]", titles().toString());
		click(row(0), R.id.favButtonHover);
		assertEquals("[Bholenath Ki Aarti]", titles().toString());
		// The alert stays hidden while one favourite remains, and shows once the last one is
		// removed.
		assertEquals(View.GONE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
		click(row(0), R.id.favButtonHover);
		assertEquals(View.VISIBLE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
		// a removed favourite is gone after a restart too, and can be added again
		Constants.Favourite_queue.clear();
		main = AppTestSupport.launch(null);
		menu(main, "Favourites");
		assertEquals(View.VISIBLE, HomeFragment.ll_AlertOf_fav_Songs.getVisibility());
		menu(main, "Home");
		click(row(0), R.id.favButton);
		assertEquals("Song added in Favourite", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The latest dialog must still be showing; its list holds the operator names.
	 */
	private static ListView operators() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(R.id.list_operator);
	}

	private static List<String> items(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add((String) list.getAdapter().getItem(i));
		return out;
	}

	/**
	 * Finds the operator by name and clicks its position, handing the list a freshly built item
	 * view.
	 */
	private static void choose(ListView list, String operator) {
		int pos = items(list).indexOf(operator);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	@Test
	public void callerTuneDialsTheChosenOperatorsNumberAndReportsIt() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		click(row(0), R.id.btn_caller_container);
		ListView list = operators();
		// The dialog title quotes the song name followed by "...".
		assertEquals("Set \"Shiv Bhajan...\" Song as your caller tune",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals("[Airtel, Vodafone, Aircel, Uninor]", items(list).toString());
		choose(list, "Vodafone");
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number dialled is the chosen operator's number for this row's track.
		assertEquals("tel:5631001", call.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The report carries the operator and song name in m::p5, and m::p4 is checked separately.
		waitForReport("m::p5=Vodafone::Shiv Bhajan");
		assertTrue(gatewayLog.toString().contains("m::p4=2"));
	}

	@Test
	public void callerTuneNumberComesFromTheDatabaseElseFromTheGateway() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		Dao<CrbtTable, Integer> crbts = DataBaseHelper.getSingleTonDatabase(main).getCrbtTableDao();
		// a track with no stored row offers no operator
		int shown = ShadowDialog.getShownDialogs().size();
		click(row(2), R.id.btn_caller_container);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// the operators are those of the stored row; the number stored there is the one dialled
		CrbtTable stored = crbts.queryForEq("trackid", "1002").get(0);
		stored.setCRBT_BSNL("5830000");
		crbts.update(stored);
		click(row(1), R.id.btn_caller_container);
		// The operators offered are those filled in on the stored row.
		assertEquals("[Airtel, BSNL]", items(operators()).toString());
		choose(operators(), "BSNL");
		assertEquals("tel:5830000", shadowOf(main).getNextStartedActivity().getDataString());
		// what is stored there now is no number: nothing dialled, not the number just dialled either
		stored.setCRBT_BSNL("0");
		crbts.update(stored);
		click(row(1), R.id.btn_caller_container);
		choose(operators(), "BSNL");
		assertNull(shadowOf(main).getNextStartedActivity());
		// no number stored any more: the gateway's (CRBT1) is dialled
		click(row(0), R.id.btn_caller_container);
		ListView list = operators();
		// The row is deleted after the dialog has opened, so the choice is made with no stored
		// number and the app has to ask the gateway.
		crbts.delete(crbts.queryForEq("trackid", "1001"));
		List<Thread> askers = AppTestSupport.requestThreads("RId=CRBT1");
		choose(list, "Airtel");
		Intent[] call = new Intent[1];
		// The call starts once the fetch returns, so the next started activity is polled until one
		// appears.
		AppTestSupport.waitFor(() -> (call[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals("tel:5431001", call[0].getDataString());
		// fetched off the UI thread
		assertFalse(askers.isEmpty() || askers.contains(Looper.getMainLooper().getThread()));
		waitForReport("m::p5=CRBT_Airtel::Shiv Bhajan");
		// neither the database nor the gateway has a number: not for a caller tune, nothing dialled
		// (not the earlier track's number either)
		CrbtTable crbt = new CrbtTable();
		// A row for track 1003 (row 2), so the dialog opens offering Airtel alone.
		crbt.setId(9);
		crbt.settrackid("1003");
		crbt.setCRBT_Airtel("5431003");
		crbts.create(crbt);
		click(row(2), R.id.btn_caller_container);
		list = operators();
		assertEquals("[Airtel]", items(list).toString());
		// Deleted before choosing, so the database has no number, and the gateway has none for
		// this track either.
		crbts.delete(crbt);
		// Clearing earlier toasts means only a toast raised by this choice can satisfy the wait.
		ShadowToast.reset();
		choose(list, "Airtel");
		AppTestSupport.waitFor(() -> "Sorry...This song is not for CallBack Tune.".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void videoButtonPlaysTheRowsVideoInPlaceOfTheSong() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		String[] song = HomeFragment.data[0];
		// Registers the first row's song URI with a 300000 ms (five minute) length so that the
		// player can start it.
		AppTestSupport.registerSong(song[Constants.SONG_URI], 300000);
		click(row(0), R.id.playButton);
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
		click(row(1), R.id.btn_video_container);
		// Starting a video stops the song that was playing.
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
		YouTubePlayerView.Player player = (YouTubePlayerView.Player) YTOnInitializedListener.youTubePlayer;
		assertEquals("vid1002", player.videoId);
		assertTrue(player.playing);
		assertEquals(View.VISIBLE, MainActivity.youTubeView.getVisibility());
		assertEquals("vid1002", MainActivity.youTubeView.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.slidingPlayerContainer).getVisibility());
		// The row whose video plays is highlighted yellow.
		assertEquals(main.getResources().getColor(R.color.yellow),
				((ColorDrawable) row(1).findViewById(R.id.mainLayout).getBackground()).getColor());
		waitForReport("m::p5=Om Namah Shivay");
		assertTrue(gatewayLog.toString().contains("m::p4=3"));
		click(row(1), R.id.btn_video_container);
		// The count is kept per track under the song file name; two clicks on row 1 give 2.
		StreamedVideo count = DataBaseHelper.getSingleTonDatabase(main).getStreamedVideoDao().queryForAll().get(0);
		assertEquals("song1002.mp3", count.getTrackid());
		assertEquals(Integer.valueOf(2), count.getCount());
		// offline: the network alert, no video
		offline();
		click(row(2), R.id.btn_video_container);
		// Offline, the video id stays the one from row 1 and a "No Network" alert is shown
		// instead.
		assertEquals("vid1002", player.videoId);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("No Network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void privacyPolicyShowsItsPageOpensItOutsideAndGoesHome() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		menu(main, "Privacy Policy");
		Intent open = shadowOf(main).getNextStartedActivity();
		// Opening the policy finishes MainActivity, so the page is built from the captured intent.
		assertTrue(main.isFinishing());
		Activity page = Robolectric.buildActivity(PrivacyPolicy.class, open).setup().get();
		String url = open.getStringExtra("MENUURL");
		assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
		page.findViewById(R.id.external_link).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
		page.findViewById(R.id.homeicon).performClick();
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Going home from the page restarts MainActivity with btnName "song" and finishes the
		// page.
		assertEquals("song", home.getStringExtra("btnName"));
		assertTrue(page.isFinishing());
	}
}
