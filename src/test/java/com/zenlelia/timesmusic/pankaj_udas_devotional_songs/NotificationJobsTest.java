package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.NotificationTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.SongTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.NotifyService;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.AudioPlayerBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

	private static final String PKG = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.";
	private static final String SONG_1004 = "http://203.0.113.10/content/64K/song1004.mp3";
	private static final String ALBUM_501 = "[Shiv Bhajan, Om Namah Shivay, Bholenath Ki Aarti, Shiv Stuti]";

	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void setUp() throws Exception {
		stopPlayer();
		AppTestSupport.forgetDatabase();
		AppTestSupport.registerSong(SONG_1004, 330000);
		for (int i = 1; i <= 3; i++)
			AppTestSupport.registerSong("http://203.0.113.10/content/64K/song100" + i + ".mp3", 300000);
	}

	/** A fresh process: no player, empty queue. */
	private static void stopPlayer() {
		if (GenericOnTouchListner.mediaPlayer != null)
			GenericOnTouchListner.mediaPlayer.release();
		GenericOnTouchListner.mediaPlayer = null;
		Constants.player_queue.clear();
		Constants.strCurrentSong_URL = "";
	}

	private Dao<NotificationTable, Integer> notis() {
		return DataBaseHelper.getSingleTonDatabase(app).getNotificationTableDao();
	}

	/** Launches the app and waits until the NotifyService it started has stopped. */
	private MainActivity launch(Intent extras) throws Exception {
		int before = AppTestSupport.services.size();
		MainActivity main = AppTestSupport.launch(extras);
		waitForNotifyService(before);
		return main;
	}

	/** Waits until a NotifyService created after the first `before` services has stopped itself. */
	private static void waitForNotifyService(int before) throws Exception {
		AppTestSupport.waitFor(() -> {
			List<Service> s = AppTestSupport.services;
			for (int i = before; i < s.size(); i++)
				if (s.get(i) instanceof NotifyService && shadowOf(s.get(i)).isStoppedBySelf())
					return true;
			return false;
		});
	}

	/** Forgets a stored notification, then sends the broadcast that starts NotifyService and waits until the service stops. */
	private Notification refetch(String notiId, String action) throws Exception {
		notis().delete(notis().queryForEq(NotificationTable.NOTI_ID, notiId));
		nm.cancelAll();
		final int before = AppTestSupport.services.size();
		app.sendBroadcast(new Intent(action));
		waitForNotifyService(before);
		assertEquals(3, notis().countOf());
		return shadowOf(nm).getNotification(1000000);
	}

	/** The system hands each manifest broadcast to a new receiver instance (Robolectric reuses one, whose 5 s debounce would swallow it). */
	private void clearNoti() {
		new AudioPlayerBroadcastReceiver().onReceive(app, new Intent(PKG + "CLEARNOTI"));
	}

	private static String title(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	private static ListView list(Activity main, int id) throws Exception {
		AppTestSupport.waitFor(() -> {
			ListView l = (ListView) main.findViewById(id);
			return l != null && l.getAdapter() != null;
		});
		ListView l = (ListView) main.findViewById(id);
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 1600);
		return l;
	}

	private static String titles(ListView l) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
		return out.toString();
	}

	private static void tap(ListView l, int position) throws Exception {
		l.performItemClick(l.getChildAt(position), position, position);
		AppTestSupport.waitFor(() -> true);
	}

	private static boolean playing(String title) {
		return GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying()
				&& title.equals(Constants.strCurrentSong_Name);
	}

	private static void menuMyNotification(MainActivity main) {
		main.findViewById(R.id.options_btn).performClick();
		assertEquals("My Notification", MainActivity.popupMenu.getMenu().getItem(3).getTitle().toString());
		shadowOf(MainActivity.popupMenu).getOnMenuItemClickListener().onMenuItemClick(MainActivity.popupMenu.getMenu().getItem(3));
	}

	private static ListView openMyNotification(MainActivity main) throws Exception {
		menuMyNotification(main);
		AppTestSupport.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationFragment);
		return list(main, R.id.lv_notification1);
	}

	@Test
	public void notifyServiceStoresEachNotificationOnceAndASongNotificationTapPlaysTheSong() throws Exception {
		launch(null);
		assertEquals("Welcome", title(shadowOf(nm).getNotification(1000000)));

		// fetched again: the two already stored are neither stored twice nor posted again
		Notification song = refetch("801", PKG + "START_NOTIFY_SERVICE");
		assertEquals("New Bhajan", title(song));
		assertEquals("Listen to Sai Ram Sai Shyam", song.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("content/img/s1004.jpg[h:100;w:100]", notis().queryForEq(NotificationTable.NOTI_ID, "801").get(0).getImageUri());

		song.contentIntent.send();
		AppTestSupport.waitFor(() -> playing("Sai Ram Sai Shyam"));
		assertTrue(MainActivity.mainPlayerDrawer.isOpened());

		// app not running: the tap starts it, and it plays the song
		MainActivity.cContext = null;
		stopPlayer();
		song.contentIntent.send();
		AppTestSupport.waitFor(() -> true);
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(PKG + "MainSplash", start.getComponent().getClassName());
		assertEquals(SONG_1004, start.getStringArrayExtra("noti_songDetails")[Constants.SONG_URI]);
		AppTestSupport.launch(start);
		AppTestSupport.waitFor(() -> playing("Sai Ram Sai Shyam"));
		assertEquals(1, Constants.player_queue.size());
	}

	@Test
	public void aSongNotificationForASongNotStoredIsFetchedFromTheGatewayAndItsTapPlaysIt() throws Exception {
		// the app was never opened: no song is stored when the notifications come at boot
		MainActivity.cContext = null;
		int before = AppTestSupport.services.size();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitForNotifyService(before);
		// the song fetched for it is stored
		assertEquals("Sai Ram Sai Shyam", DataBaseHelper.getSingleTonDatabase(app).getSongTableDao().queryForEq("trackId", "1004").get(0).getSongTitle());
		// the tap of notification 801 (its request code)
		PendingIntent.getBroadcast(app, 801, new Intent(app, AudioPlayerBroadcastReceiver.class)
				.setAction(PKG + "ACTION_PLAY_NOTIFICATION"), PendingIntent.FLAG_NO_CREATE).send();
		AppTestSupport.waitFor(() -> true);
		AppTestSupport.registerSong("http://203.0.113.10/content/song1004.mp3", 330000);
		AppTestSupport.launch(shadowOf(app).getNextStartedActivity());
		AppTestSupport.waitFor(() -> playing("Sai Ram Sai Shyam"));
	}

	@Test
	public void anAlbumNotificationTapOpensTheAlbumAndClearnotiRemovesItWhileTheAppIsNotRunning() throws Exception {
		MainActivity main = launch(null);
		Notification album = refetch("802", Intent.ACTION_BOOT_COMPLETED);
		assertEquals("New Album", title(album));

		album.contentIntent.send();
		assertEquals(ALBUM_501, titles(list(main, R.id.list_song1)));
		clearNoti();
		assertEquals("New Album", title(shadowOf(nm).getNotification(1000000)));

		// app not running: the tap starts it at SplashActivity, which opens the album
		MainActivity.cContext = null;
		album.contentIntent.send();
		AppTestSupport.waitFor(() -> true);
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(PKG + "SplashActivity", start.getComponent().getClassName());
		assertEquals("501", start.getStringExtra("noti_item_id"));

		// CLEARNOTI removes the posted notification only while the app is not running
		clearNoti();
		assertNull(shadowOf(nm).getNotification(1000000));
	}

	@Test
	public void myNotificationListsSongAndAlbumWhoseTapsQueueAndPlayOrOpenTheAlbumSongs() throws Exception {
		MainActivity main = launch(null);
		ListView l = openMyNotification(main);
		assertEquals("My Notification", Constants.displayTitle.getText().toString());
		// the song's details from the database, the album's (not stored at start) from the gateway
		assertEquals("[Sai Ram Sai Shyam, Shiv Aradhana]", titles(l));

		tap(l, 0);
		assertTrue(ShadowToast.showedToast("Added song in player queue at position 1"));
		assertTrue(playing("Sai Ram Sai Shyam"));
		assertEquals("5:30", ((TextView) main.findViewById(R.id.songTotalDurationLabel)).getText().toString());
		// the current song again: not queued twice, and the tap pauses it
		tap(l, 0);
		assertTrue(ShadowToast.showedToast("Song already exists in player queue"));
		assertEquals(1, Constants.player_queue.size());
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());

		// the progress dialog shows while the tracks are fetched
		l.performItemClick(l.getChildAt(1), 1, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ALBUM_501, titles(list(main, R.id.list_song1)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void albumSongsScreenOpenedByItsStartExtraQueuesAndPlaysATrack() throws Exception {
		// as the album notification starts the app when it is not running
		MainActivity main = AppTestSupport.launch(new Intent().putExtra("noti_item_id", "501"));
		ListView l = list(main, R.id.list_song1);
		assertEquals(ALBUM_501, titles(l));

		tap(l, 1);
		assertTrue(ShadowToast.showedToast("Added song in player queue at position 1"));
		assertTrue(playing("Om Namah Shivay"));
		tap(l, 1);
		assertTrue(ShadowToast.showedToast("Song is playing currently"));
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
		tap(l, 2);
		assertTrue(ShadowToast.showedToast("Added song in player queue at position 2"));
		assertTrue(playing("Bholenath Ki Aarti"));
		// while a song plays, another track is only queued
		tap(l, 0);
		assertEquals(3, Constants.player_queue.size());
		assertTrue(playing("Bholenath Ki Aarti"));
	}

	@Test
	public void detailsComeFromTheDatabaseOrTheGatewayAndUnresolvedUnknownOrMissingNotificationsAreNotListed() throws Exception {
		// a notification of a kind the app does not know, stored before the gateway's
		NotificationTable clip = new NotificationTable();
		clip.setNotificationid(800);
		clip.setNotificationItem_id("7");
		clip.setNotificationItem_type("video");
		clip.setNotificationTitle("Clip");
		notis().create(clip);
		MainActivity main = launch(null);

		// the song is not stored: its details come from the gateway (GTLA), as do the album's (GADETS); "video" and "system" are not listed
		Dao<SongTable, Integer> songs = DataBaseHelper.getSingleTonDatabase(app).getSongTableDao();
		songs.delete(songs.queryForEq("trackId", "1004"));
		ListView l = openMyNotification(main);
		assertEquals("[Sai Ram Sai Shyam, Shiv Aradhana]", titles(l));
		AppTestSupport.registerSong("http://203.0.113.10/content/song1004.mp3", 330000);
		tap(l, 0);
		assertTrue(playing("Sai Ram Sai Shyam"));

		// offline: the album, stored by that fetch, comes from the database; the song, no longer stored, cannot be resolved
		songs.delete(songs.queryForEq("trackId", "1004"));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		l = openMyNotification(main);
		assertEquals("[Shiv Aradhana]", titles(l));
		tap(l, 0);
		AppTestSupport.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NotificationAlbumSong);
		assertTrue(ShadowToast.showedToast("No song in album"));

		// no notification stored: the user is told
		notis().deleteBuilder().delete();
		menuMyNotification(main);
		AppTestSupport.waitFor(() -> ShadowToast.showedToast("No notification in Notification Table"));
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
