/*
 * Drives the app's audio playback end to end under Robolectric. Songs are started from list rows,
 * the queue screen, notification buttons, phone-call state changes and broadcasts. Each test then
 * checks the shared player, the queue, database rows, views and notifications. Before every test,
 * reset registers eleven songs with AppTestSupport and clears the statics that outlive a test. The
 * private helpers act as the user would, idling the main looper afterwards because the app posts
 * its responses there; playing, noti, notiTitle and assertCurrent read the resulting state.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	/**
	 * Prefix of the app's custom broadcast actions; a suffix such as NEXT or
	 * ACTION_PLAY_NOTIFICATION completes each action name.
	 */
	private static final String PKG = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.";
	private Context app;

	/**
	 * Builds the stream address of song n. reset registers songs under this form and assertCurrent
	 * compares against it, so both sides must build it here.
	 */
	private static String url(int n) {
		return "http://203.0.113.10/content/64K/song" + n + ".mp3";
	}

	@Before
	public void reset() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Registers songs 1001 to 1011, each with 300000 plus 1000 per step past 1000: song1001
		// gets 301000 ms, song1002 gets 302000 ms, up to 311000 ms for song1011.
		for (int n = 1001; n <= 1011; n++)
			AppTestSupport.registerSong(url(n), 300000 + (n - 1000) * 1000);
		// statics outlive a test: the gateway mode, the player, the queue, the running activity and
		// the cached DB helper (bound to an earlier test's database)
		GatewayStandIn.setFailure(null);
		GenericOnTouchListner.mediaPlayer = null;
		Constants.player_queue.clear();
		Constants.strCurrentSong_URL = "";
		MainActivity.cContext = null;
		WhitePhoneStateListener.iCallStateRinging = 0;
		AppTestSupport.forgetDatabase();
	}

	@After
	public void stopPolling() {
		// Runs after each test, passed or failed, clearing isViewOn and dropping the player
		// reference.
		MainActivity.isViewOn = false;
		GenericOnTouchListner.mediaPlayer = null;
	}

	/**
	 * Runs the tasks waiting on the paused main looper so posted UI and broadcast work is done
	 * before the next assertion. Delayed tasks stay queued until the clock is moved, as idleFor
	 * does.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean playing() {
		// False both when no player exists and when one exists but is paused or stopped.
		return GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying();
	}

	private Notification noti(int id) {
		// The tests use id 1 for the song-info notification and id 0 for the media-control one;
		// null means nothing is posted under that id.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private String notiTitle(int id) {
		Notification n = noti(id);
		// Gives null when no notification is posted, but throws if one is posted without a title.
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	/** The media-control notification's action with that title, or null. */
	private PendingIntent mediaAction(String title) {
		// Needs notification 0 to be posted: with none, noti(0) is null and the loop throws.
		for (Notification.Action a : noti(0).actions)
			if (a.title.toString().equals(title))
				return a.actionIntent;
		return null;
	}

	/** Sends the song-info notification's broadcast for that action, as its button does. */
	private void songInfoButton(String action) throws Exception {
		// FLAG_NO_CREATE returns only an existing PendingIntent, or null. send() therefore fails
		// unless the app has already built a broadcast with this action and request code 0, so the
		// call also checks that the button exists.
		PendingIntent.getBroadcast(app, 0, new Intent(PKG + action), PendingIntent.FLAG_NO_CREATE).send();
		idle();
	}

	private void mediaButton(String title) throws Exception {
		mediaAction(title).send();
		idle();
		// Sending the action only requests a service start. startRequestedServices runs that
		// service, and the second idle lets its posted work finish.
		AppTestSupport.startRequestedServices();
		idle();
	}

	private static View row(ListView list, int i) {
		// Idles first so the adapter has laid out its rows; getChildAt indexes visible children,
		// so i is a screen position.
		idle();
		return list.getChildAt(i);
	}

	private static void assertCurrent(int song) {
		assertEquals(url(song), Constants.strCurrentSong_URL);
	}

	@Test
	public void playFromRowQueuesShowsNotifiesTogglesAndGoesOnAtTheEnd() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		View r0 = row(HomeFragment.lv_SongList, 0);
		r0.findViewById(R.id.playButton).performClick();
		// One tap both appends to the in-memory queue and writes one player-queue row to the
		// database.
		assertEquals(1, Constants.player_queue.size());
		assertEquals(1, DataBaseHelper.getSingleTonDatabase(main).getPlayerQTableDao().countOf());
		assertCurrent(1001);
		assertTrue(playing());
		assertEquals(View.VISIBLE, MainActivity.mainPlayerDrawer.getVisibility());
		assertEquals(View.GONE, MainActivity.playButton.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.pauseButton.getVisibility());
		assertEquals("Shiv Bhajan", ((TextView) main.findViewById(R.id.playerSongTitle)).getText().toString());
		assertEquals("5:12", GenericOnTouchListner.duration.getText().toString());
		// The title of the playing row is tinted with the highlight color.
		assertEquals(Color.parseColor("#de8a34"), ((TextView) r0.findViewById(R.id.txtPrimary_SongTitle)).getCurrentTextColor());
		assertEquals("Shiv Bhajan", notiTitle(1));
		assertEquals("Shiv Bhajan", notiTitle(0));
		assertNotNull(mediaAction("Pause"));
		// the media notification is silent, and the notification stream of the device stays on
		assertEquals(0, noti(0).defaults & Notification.DEFAULT_SOUND);
		assertFalse(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_NOTIFICATION));
		// seek bar: max = 5*60+12 s, progress = whole seconds played + 1
		AppTestSupport.waitFor(() -> GenericOnTouchListner.seekBar.getMax() == 312);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		AppTestSupport.waitFor(() -> GenericOnTouchListner.seekBar.getProgress() == 11);
		// the streamed copy under the cache
		File copy = new File(Constants.ApplicationCachePath + "/songs/song1001.mp3c");
		long size = new URL(url(1001)).openConnection().getContentLengthLong();
		AppTestSupport.waitFor(() -> copy.length() == size);

		// tapping the current song pauses, then resumes
		r0.findViewById(R.id.playButton).performClick();
		assertFalse(playing());
		assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
		assertNotNull(mediaAction("Play"));
		r0.findViewById(R.id.playButton).performClick();
		assertTrue(playing());
		assertCurrent(1001);

		// the last song of the queue ends: the first one plays
		row(HomeFragment.lv_SongList, 1).findViewById(R.id.playButton).performClick();
		// song1002 is now current and last in the queue [1001, 1002].
		assertCurrent(1002);
		assertEquals("6:05", GenericOnTouchListner.duration.getText().toString());
		// 303 s of looper time passes the 302000 ms registered for song1002, so it ends and
		// playback wraps to song1001, the first queued song.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(303));
		assertCurrent(1001);
		assertTrue(playing());
		assertEquals("Shiv Bhajan", notiTitle(1));
	}

	@Test
	public void notificationControlsMoveInTheQueueToggleAndClose() throws Exception {
		AppTestSupport.launch(null);
		// Queues song1001, song1002 and song1003 in that order. Each PlaySong starts its song, so
		// song1003 is left current at the queue's end.
		for (int i = 0; i < 3; i++)
			MainActivity.PlaySong(Constants.AudioData[i]);
		assertCurrent(1003);
		// song-info notification: NEXT at the end wraps to the first, PREVIOUS at the first wraps to the last
		songInfoButton("NEXT");
		assertCurrent(1001);
		assertTrue(playing());
		assertEquals("Shiv Bhajan", notiTitle(1));
		songInfoButton("PREVIOUS");
		assertCurrent(1003);
		songInfoButton("PREVIOUS");
		assertCurrent(1002);
		assertEquals("Om Namah Shivay", notiTitle(1));
		// The song-info PAUSE action toggles: the first press pauses, the second resumes.
		songInfoButton("PAUSE");
		assertFalse(playing());
		songInfoButton("PAUSE");
		assertTrue(playing());
		// CLOSENOTI stops playback and removes notification 1; media notification 0 stays, and the
		// steps below rely on it.
		songInfoButton("CLOSENOTI");
		assertFalse(playing());
		assertNull(noti(1));

		// media-control notification through NotificationReceiverService
		mediaButton("Play");
		assertTrue(playing());
		assertNotNull(mediaAction("Pause"));
		mediaButton("Next");
		assertCurrent(1003);
		assertEquals("Bholenath Ki Aarti", notiTitle(0));
		mediaButton("Pause");
		assertFalse(playing());
		assertNotNull(mediaAction("Play"));
		// Prev moves back from song1003 and also restarts playback, although the player was
		// paused.
		mediaButton("Prev");
		assertCurrent(1002);
		assertTrue(playing());

		// video mode: the audio controls do nothing
		MainActivity.youTubeView.setVisibility(View.VISIBLE);
		songInfoButton("NEXT");
		mediaButton("Next");
		assertCurrent(1002);
		assertTrue(playing());
	}

	@Test
	public void seekBarDragMovesTheSongAndItsOwnUpdatesDoNot() throws Exception {
		AppTestSupport.launch(null);
		MainActivity.PlaySong(Constants.AudioData[0]);
		SeekBar bar = GenericOnTouchListner.seekBar;
		// Waits for the duration to reach the bar and for layout to give it a width, since the
		// touch coordinates below come from that width.
		AppTestSupport.waitFor(() -> bar.getMax() == 312 && bar.getWidth() > 0);
		// the user drags the thumb to the middle of the bar
		float y = bar.getHeight() / 2f, x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
		long t = SystemClock.uptimeMillis();
		// The press starts near the left edge and the move ends at the centre of the track area.
		// Progress therefore lands near half of 312, about 156, which is above the 100 asserted.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		int seconds = bar.getProgress(); // before the bar's own update runs
		assertTrue(seconds > 100);
		idle();
		// Only after idle has the drag's seek reached the player, at the same whole second.
		assertEquals(seconds, GenericOnTouchListner.mediaPlayer.getCurrentPosition() / 1000);
		// the bar's own progress updates do not seek
		bar.setProgress(20);
		idle();
		assertEquals(seconds, GenericOnTouchListner.mediaPlayer.getCurrentPosition() / 1000);
		assertTrue(playing());
	}

	@Test
	public void notificationControlsGoOnAfterBackLeftTheAppWithTheSongPlaying() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		MainActivity.PlaySong(Constants.AudioData[0]);
		MainActivity.PlaySong(Constants.AudioData[1]);
		// Back, then pause, stop and destroy, leaves no running activity while song1002 keeps
		// playing from the queue [1001, 1002].
		main.onBackPressed();
		AppTestSupport.mainController.pause().stop().destroy();
		assertNull(MainActivity.cContext);
		assertTrue(playing());
		songInfoButton("PAUSE");
		assertFalse(playing());
		songInfoButton("PAUSE");
		assertTrue(playing());
		// NEXT from the last queued song wraps to song1001; PREVIOUS then wraps back to song1002.
		songInfoButton("NEXT");
		assertCurrent(1001);
		assertEquals("Shiv Bhajan", notiTitle(1));
		songInfoButton("PREVIOUS");
		assertCurrent(1002);
		mediaButton("Pause");
		assertFalse(playing());
		assertNotNull(mediaAction("Play"));
	}

	@Test
	public void callsPauseAndResumeUnlessTheUserHadPaused() throws Exception {
		AppTestSupport.launch(null);
		MainActivity.PlaySong(Constants.AudioData[0]);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// a call that rings and is not answered
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		assertFalse(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "123");
		assertTrue(playing());
		// a call answered
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "123");
		assertFalse(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "123");
		assertTrue(playing());
		// an outgoing call
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		idle();
		assertFalse(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "456");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "456");
		assertTrue(playing());
		// paused by the user before the call: it stays paused
		MainActivity.pauseButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(playing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "123");
		assertFalse(playing());
		assertTrue(Constants.sharedPreferences.getBoolean("bpausebtnClicked", false));
	}

	@Test
	public void playerQueueScreenListsPlaysTogglesAndClears() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		MainActivity.PlaySong(Constants.AudioData[0]);
		MainActivity.PlaySong(Constants.AudioData[1]);
		// Item 2 of the options popup is checked to be Player Queue before its action is run.
		main.findViewById(R.id.options_btn).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Player Queue", menu.getMenu().getItem(2).getTitle().toString());
		menu.getMenu().performIdentifierAction(menu.getMenu().getItem(2).getItemId(), 0);
		idle();
		ListView list = PlayerQueueFragment.playerQueue_List;
		// The queue holds song1001 and song1002, so its screen lists two rows.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Shiv Bhajan", ((TextView) row(list, 0).findViewById(R.id.txtPrimary_SongTitle)).getText().toString());
		// a row plays; the current row toggles
		list.performItemClick(row(list, 0), 0, 0);
		assertCurrent(1001);
		assertTrue(playing());
		list.performItemClick(row(list, 0), 0, 0);
		assertFalse(playing());
		list.performItemClick(row(list, 0), 0, 0);
		assertTrue(playing());
		// a song leaves the queue: the refreshed rows play what they show
		Constants.player_queue.remove(0);
		// The in-memory queue is shortened first, and RemoveSongfromPlayerQueue rebuilds the rows
		// from it, so row 0 now shows song1002.
		PlayerQueueFragment.RemoveSongfromPlayerQueue();
		list.performItemClick(row(list, 0), 0, 0);
		assertCurrent(1002);
		// clear: "no" keeps everything, "yes" empties the queue and drops the player
		PlayerQueueFragment.imgBtn_Clear.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, Constants.player_queue.size());
		assertTrue(playing());
		PlayerQueueFragment.imgBtn_Clear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(0, Constants.player_queue.size());
		assertEquals(0, DataBaseHelper.getSingleTonDatabase(main).getPlayerQTableDao().countOf());
		assertNull(GenericOnTouchListner.mediaPlayer);
		assertEquals(View.GONE, MainActivity.mainPlayerDrawer.getVisibility());
		// no control of the released player is left
		assertNull(noti(1));
		assertNull(noti(0));
		// a pause still sent from an earlier notification finds no player
		app.sendBroadcast(new Intent(PKG + "PAUSE"));
		idle();
		assertNull(GenericOnTouchListner.mediaPlayer);
	}

	@Test
	public void playOnRequestFromTheGatewayTheNotificationAndWhenNotRunning() throws Exception {
		// app not running: the song notification's tap starts the app, which plays the row
		String[] row = { "Radhe Radhe", "Pankaj Udas", "content/img/s1006.jpg", url(1006), "5.55",
				"content/img/p1006.jpg", "vid1006", "S", "1006", "sid", "sec", "317", "2" };
		app.sendBroadcast(new Intent(PKG + "ACTION_PLAY_NOTIFICATION").putExtra("noti_songDetails", row));
		idle();
		// With no running activity, the broadcast starts the splash screen instead of playing.
		// Launching that intent brings up MainActivity, which plays the row and opens the player
		// drawer.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainSplash.class.getName(), start.getComponent().getClassName());
		AppTestSupport.launch(start);
		assertCurrent(1006);
		assertTrue(playing());
		assertTrue(MainActivity.mainPlayerDrawer.isOpened());

		// running: the lounge asks for a track by its grid, fetched off the main thread
		List<Thread> askers = AppTestSupport.requestThreads("GETTRACKWITHGRID");
		app.sendBroadcast(new Intent(PKG + "ACTION_LOUNGE_PLAY_SONG").putExtra("grid", "INPU1005"));
		AppTestSupport.waitFor(() -> url(1005).equals(Constants.strCurrentSong_URL));
		assertFalse(askers.isEmpty() || askers.contains(Looper.getMainLooper().getThread()));
		assertEquals("Govind Bolo Hari Gopal Bolo", Constants.strCurrentSong_Name);
		assertTrue(playing());
		// The queue now holds song1006 and song1005.
		assertEquals(2, Constants.player_queue.size());

		// running: a song notification's row plays
		app.sendBroadcast(new Intent(PKG + "ACTION_PLAY_NOTIFICATION").putExtra("noti_songDetails", Constants.AudioData[2]));
		idle();
		assertCurrent(1003);
		assertTrue(playing());

		// the song-info request opens the player
		MainActivity.mainPlayerDrawer.close();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		app.sendBroadcast(new Intent(PKG + "ACTION_PLAY_SONGINFONOTI").putExtra("from", "songInfoNotification"));
		idle();
		assertTrue(MainActivity.mainPlayerDrawer.isOpened());
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// app not running: the song-info request starts the app, which opens the player on that song
		MainActivity.cContext = null;
		app.sendBroadcast(new Intent(PKG + "ACTION_PLAY_SONGINFONOTI").putExtra("from", "songInfoNotification")
				.putExtra("song_url", url(1002)));
		idle();
		AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertCurrent(1002);
		assertTrue(MainActivity.mainPlayerDrawer.isOpened());

		// left with Back: the lounge's track starts the app, which plays it
		AppTestSupport.mainController.pause().stop().destroy();
		app.sendBroadcast(new Intent(PKG + "ACTION_LOUNGE_PLAY_SONG").putExtra("grid", "INPU1007"));
		Intent[] next = new Intent[1];
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(MainSplash.class.getName(), next[0].getComponent().getClassName());
		AppTestSupport.launch(next[0]);
		assertCurrent(1007);
		assertTrue(playing());
	}
}
