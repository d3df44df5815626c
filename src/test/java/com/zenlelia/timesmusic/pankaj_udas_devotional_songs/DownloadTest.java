/*
 * Drives downloads end to end under Robolectric against GatewayStandIn. It covers each branch of
 * the home list's download button, and paid downloads through DownloadServices8 with their
 * progress and completion notifications. It also covers failures and their resumption on network,
 * start and boot broadcasts, the player-queue download, image caching and the app-update check.
 * Broadcast extras are parcelled on send through ParcelledBroadcasts, and AppTestSupport starts
 * the services the app asks for. A finished song is recognised as a .mp3c file in the Download
 * folder whose queue row is gone.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DownloadQTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadTest.ParcelledBroadcasts.class)
public class DownloadTest {

	private static final String PKG = "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.";
	/** Song 1001 lasts 5.12: its length at 128 kbit/s, the download quality. */
	private static final int SONG1001_AT_DOWNLOAD_QUALITY = 312 * 128 * 125;
	private Application app;
	private NotificationManager nm;
	private File dl;

	/** As on a device, a broadcast's extras are copied when it is sent (the parser reuses its arrays after sending). */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class ParcelledBroadcasts extends ShadowContextImpl {
		@Override
		@Implementation
		protected void sendBroadcast(Intent intent) {
			// Writing the intent to a Parcel and reading it back yields a copy, so changes the
			// sender makes to its arrays afterwards never reach the receiver.
			Parcel p = Parcel.obtain();
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			super.sendBroadcast(Intent.CREATOR.createFromParcel(p));
			p.recycle();
		}
	}

	@Before
	public void reset() throws Exception {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		dl = new File(Environment.getExternalStorageDirectory(), "Download");
		// A failure left set by one test would make every later request fail, so it is cleared
		// here and again in restore.
		GatewayStandIn.setFailure(null);
		// statics outlive a test
		DownloadServices8.bDownloadStarted = false;
		GenericOnTouchListner.mediaPlayer = null;
		Constants.player_queue.clear();
		Constants.strCurrentSong_URL = "";
		Constants.astrListTitle = new String[0][3];
		Constants.astrProgramListSong = new ArrayList<String[][]>();
		// With cContext null the app counts as not running; tests launch MainActivity when they
		// need it.
		MainActivity.cContext = null;
		AppTestSupport.forgetDatabase();
	}

	@After
	public void restore() {
		GatewayStandIn.setFailure(null);
		// Launched screens and the player leave these statics set; clearing them keeps the next
		// test from seeing them.
		MainActivity.isViewOn = false;
		GenericOnTouchListner.mediaPlayer = null;
	}

	private static String url(int n) {
		// The stream-quality URL, such as base + STREAM_QALITY + "K/song1001.mp3"; the queue rows
		// are looked up by it.
		return Constants.strBaseUrl + Constants.STREAM_QALITY + "K/song" + n + ".mp3";
	}

	private static String[] row(int n, String title) {
		// 13 columns, all empty strings rather than null, with only the title and stream URL set.
		String[] r = new String[13];
		Arrays.fill(r, "");
		r[Constants.SONG_TITILE] = title;
		r[Constants.SONG_URI] = url(n);
		return r;
	}

	private File done(int n) { // a finished download
		// A finished download ends in .mp3c; one under way ends in .mp3temp.
		return new File(dl, "song" + n + ".mp3c");
	}

	private Dao<DownloadQTable, Integer> queue() {
		return DataBaseHelper.getSingleTonDatabase(app).getDownloadQTableDao();
	}

	private int status(int n) throws SQLException {
		List<DownloadQTable> rows = queue().queryForEq(DownloadQTable.SNGURI, url(n));
		// 0 means there is no row, which is what a finished and cleaned-up download leaves.
		return rows.isEmpty() ? 0 : rows.get(0).getStatus();
	}

	/** Waits until the finished song is in the Download folder and its queue row is cleaned up. */
	private void waitDownloaded(final int n) throws Exception {
		// More than 1000 bytes rules out the one-byte placeholder files the tests write.
		AppTestSupport.waitFor(() -> done(n).length() > 1000 && status(n) == 0);
	}

	/** Waits until the download service has nothing left to do and stopped itself. */
	private static void waitServiceStopped() throws Exception {
		AppTestSupport.waitFor(() -> {
			// Only the newest instance is checked: once one stops itself, the next start creates
			// another.
			Service last = null;
			for (Service s : AppTestSupport.services)
				if (s instanceof DownloadServices8)
					last = s;
			return last != null && shadowOf(last).isStoppedBySelf();
		});
	}

	/** True when DownloadServices8 was asked to fetch the song (the requests are taken). */
	private boolean downloadStarted(int n) {
		boolean found = false;
		Intent i;
		// Draining the queue means each call sees only the requests made since the last one; the
		// fileName extra holds the URL and the type "song".
		while ((i = shadowOf(app).getNextStartedService()) != null)
			found |= Arrays.equals(new String[] { url(n), "song" }, i.getStringArrayExtra("fileName"));
		return found;
	}

	/** The song row's download button as the home list shows it, past the 3 s in which taps are ignored. */
	private static View downloadButton(int pos) throws Exception {
		SongListAdapter adapter = (SongListAdapter) HomeFragment.lv_SongList.getAdapter();
		// Zeroing the private timestamp makes this tap count, even within 3 s of the previous one.
		Field last = SongListAdapter.class.getDeclaredField("lPreveTimeInMilis");
		last.setAccessible(true);
		last.setLong(adapter, 0L);
		return adapter.getView(pos, null, HomeFragment.lv_SongList).findViewById(R.id.btn_download_container);
	}

	private ConnectivityManager cm() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static String alertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private Notification complete(int n) {
		// Matches on the notification text and on the song_url extra of its tap intent, whose path
		// ends in /songN.mp3 whatever its quality part.
		for (Notification x : shadowOf(nm).getAllNotifications())
			if ("download complete".equals(String.valueOf(x.extras.getCharSequence(Notification.EXTRA_TEXT)))
					&& shadowOf(x.contentIntent).getSavedIntent().getStringExtra("song_url").endsWith("/song" + n + ".mp3"))
				return x;
		return null;
	}

	private String percent(RemoteViews views) {
		// RemoteViews only hold actions; applying them to a real view reads back the percent text.
		return ((TextView) views.apply(app, new FrameLayout(app)).findViewById(R.id.percent_complete)).getText().toString();
	}

	private static String createdFrom(Drawable d) {
		// The shadow records which file a bitmap was decoded from, which shows the cache file an
		// image view uses.
		return shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromPath();
	}

	@Test
	public void downloadButtonTakesEachBranch() throws Exception {
		AppTestSupport.launch(null);
		// Starts the services requested while the main activity came up.
		AppTestSupport.startRequestedServices();
		// Saved so the network can be restored after the offline case.
		NetworkInfo net = cm().getActiveNetworkInfo();

		// offline: the network alert; a second tap within 3 s is ignored
		shadowOf(cm()).setActiveNetworkInfo(null);
		View button = downloadButton(0);
		button.performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network", alertTitle());
		alert.dismiss();
		button.performClick();
		// The latest alert is still the first one, so the second tap showed nothing.
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(cm()).setActiveNetworkInfo(net);

		// under 15 MB free where the songs go (a path on no volume has none): the space message
		Path storage = Environment.getExternalStorageDirectory().toPath();
		ShadowEnvironment.setExternalStorageDirectory(storage.resolve("no-volume"));
		downloadButton(0).performClick();
		ShadowEnvironment.setExternalStorageDirectory(storage);
		assertEquals("Sorry, there is insufficient space available on your mobile. Request to delete unwanted content or clear memory",
				ShadowToast.getTextOfLatestToast());
		// downloadStarted also drains the request queue, so later checks start empty.
		assertFalse(downloadStarted(1001));

		// the song's file is already in the Download folder: it is fetched again
		dl.mkdirs();
		// A one-byte file marks an earlier finished download.
		Files.write(done(1001).toPath(), new byte[] { 1 });
		downloadButton(0).performClick();
		assertEquals("Song is Downloading ", ShadowToast.getTextOfLatestToast());
		// The queue row is marked in progress at once, before the service runs.
		assertEquals(Constants.DWNLD_STATUS_INPROGRESS, status(1001));
		waitDownloaded(1001);
		// The full length shows the one-byte file was replaced by a fresh download.
		assertEquals(SONG1001_AT_DOWNLOAD_QUALITY, done(1001).length());

		// paid for before (that download) but no longer in the folder: downloaded again
		done(1001).delete();
		downloadButton(0).performClick();
		assertEquals("You have alredy purchased this song but it is not in download folder.Downloading again",
				ShadowToast.getTextOfLatestToast());
		// The paid-before branch asks DownloadServices8 for the song again.
		assertTrue(downloadStarted(1001));

		// its temp file is there: the user is asked to wait
		Files.write(new File(dl, "song1002.mp3temp").toPath(), new byte[] { 1 });
		downloadButton(1).performClick();
		assertEquals("Please wait Song is Downloading ", ShadowToast.getTextOfLatestToast());
		assertFalse(downloadStarted(1002));

		// otherwise the payment stand-in is asked: unpaid, the user is told, nothing is downloaded
		downloadButton(3).performClick();
		assertEquals("Payment not completed. The song was not downloaded", ShadowToast.getTextOfLatestToast());
		assertFalse(downloadStarted(1004));
		// An unpaid song gets no queue row.
		assertEquals(0, status(1004));
	}

	@Test
	public void paidDownloadFetchesTheSongThenTheNextAndItsNotificationPlaysIt() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// each status the first song's row takes, with the progress notification shown then
		final Dao<DownloadQTable, Integer> queue = queue();
		final List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
		final List<RemoteViews> progress = new CopyOnWriteArrayList<RemoteViews>();
		final List<Boolean> temp = new CopyOnWriteArrayList<Boolean>();
		queue.registerObserver(() -> {
			try {
				int s = status(1001);
				if (s != 0 && (statuses.isEmpty() || statuses.get(statuses.size() - 1) != s)) {
					statuses.add(s);
					temp.add(new File(dl, "song1001.mp3temp").exists());
					Notification n = shadowOf(nm).getNotification(10000);
					// Cloned so that later updates to the notification do not change what was
					// recorded.
					progress.add(n == null ? null : n.contentView.clone());
				}
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		});

		// FrtmDownldSong reads the song from Constants.setArr_FrtmDwnldData, so the field is set
		// before each call.
		Constants.setArr_FrtmDwnldData = Constants.AudioData[0];
		CommonMethods.FrtmDownldSong(main);
		Constants.setArr_FrtmDwnldData = Constants.AudioData[1];
		CommonMethods.FrtmDownldSong(main);
		waitDownloaded(1001);
		waitDownloaded(1002);
		AppTestSupport.waitFor(() -> complete(1002) != null);

		// fetched at the download quality under the temp name, then renamed; the row is cleaned up
		assertEquals(SONG1001_AT_DOWNLOAD_QUALITY, done(1001).length());
		// The temp file exists only at the TEMPCREATED step, before it is renamed to .mp3c.
		assertEquals(Arrays.asList(false, false, true, false), temp);
		// Deleting the row after SUCCESS reads as status 0, which the observer skips.
		assertEquals(Arrays.asList(Constants.DWNLD_STATUS_INPROGRESS, Constants.DWNLD_STATUS_NOTIASSIGNED,
				Constants.DWNLD_STATUS_TEMPCREATED, Constants.DWNLD_STATUS_SUCCESS), statuses);
		// The notification reads 0% at the not-assigned step and a partial value, neither 0 nor
		// 100, when success is recorded.
		assertEquals("0%", percent(progress.get(1)));
		int last = Integer.parseInt(percent(progress.get(3)).replace("%", ""));
		assertTrue(last + "%", last > 0 && last < 100);
		assertTrue(CommonMethods.isSongDownloaded(url(1001), main));
		assertEquals(0, queue.countOf());

		// each song has its "download complete" notification, and the progress one is gone
		assertNotNull(complete(1001));
		// The shared progress notification is cancelled once no download is left.
		assertNull(shadowOf(nm).getNotification(10000));
		Notification note = complete(1002);
		// The tap intent carries the DOWNLOAD_QALITY URL; playing it still sets the stream-quality
		// URL as the current song.
		assertEquals(Constants.strBaseUrl + Constants.DOWNLOAD_QALITY + "K/song1002.mp3",
				shadowOf(note.contentIntent).getSavedIntent().getStringExtra("song_url"));

		// tapping it plays the downloaded song
		AppTestSupport.registerSong(url(1002), 365000);
		note.contentIntent.send();
		// The tap sends a broadcast; idling the main looper delivers it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url(1002), Constants.strCurrentSong_URL);
		assertEquals("Om Namah Shivay", Constants.strCurrentSong_Name);
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
	}

	@Test
	public void failedDownloadIsClearedAndPendingDownloadsGoOnAtNetworkStartBroadcastAndBoot() throws Exception {
		// the app is not running: the service and the receivers work alone
		GatewayStandIn.setFailure("500");
		Constants.setArr_FrtmDwnldData = row(1005, "Govind Bolo Hari Gopal Bolo");
		CommonMethods.FrtmDownldSong(app);
		// A 500 from the gateway marks the row FAILED and removes both the temp file and the
		// progress notification.
		AppTestSupport.waitFor(() -> status(1005) == Constants.DWNLD_STATUS_FAILED && shadowOf(nm).getNotification(10000) == null);
		assertFalse(new File(dl, "song1005.mp3temp").exists());
		assertFalse(done(1005).exists());
		GatewayStandIn.setFailure(null);

		// the network is back: DownloadServiceReceiver has the failed download taken up
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitDownloaded(1005);
		// Waiting for the stop makes the next start create a new service instance rather than
		// reach this one.
		waitServiceStopped();

		// a pending download goes on at START_DOWNLOAD_SERVICE
		CommonMethods.AddToDownloadQueue(app, row(1006, "Radhe Radhe"), Utilities.getCurrentDateTimeinMillis(), "audio", 0);
		app.sendBroadcast(new Intent(PKG + "START_DOWNLOAD_SERVICE"));
		waitDownloaded(1006);
		waitServiceStopped();

		// and after a restart (DSScheduleReceiver)
		CommonMethods.AddToDownloadQueue(app, row(1007, "Shri Krishna Sharanam"), Utilities.getCurrentDateTimeinMillis(), "audio", 0);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitDownloaded(1007);
	}

	@Test
	public void pendingDownloadIsFetchedWhenTheNetworkComesBackAfterALoss() throws Exception {
		CommonMethods.AddToDownloadQueue(app, row(1008, "Jai Mata Di"), Utilities.getCurrentDateTimeinMillis(), "audio", 0);
		NetworkInfo net = cm().getActiveNetworkInfo();
		shadowOf(cm()).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A condition that is already true idles the looper once and starts any requested service,
		// so an offline attempt has had its chance to run.
		AppTestSupport.waitFor(() -> true);
		assertFalse(done(1008).exists());
		shadowOf(cm()).setActiveNetworkInfo(net);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitDownloaded(1008);
	}

	@Test
	public void playerQueueDownloadFetchesPaidSongsAndAsksPaymentForTheOthers() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		// Marks song 1001 as paid for before, so it is fetched without asking for payment.
		CommonMethods.UpdateDownloadSong(url(1001), main);
		Constants.player_queue.add(Constants.AudioData[0]);
		Constants.player_queue.add(Constants.AudioData[1]);
		main.findViewById(R.id.options_btn).performClick();
		PopupMenu menu = MainActivity.popupMenu;
		// The third options item opens the player queue screen.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
		main.getFragmentManager().executePendingTransactions();
		PlayerQueueFragment screen = (PlayerQueueFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);

		// offline: the network alert, nothing queued
		NetworkInfo net = cm().getActiveNetworkInfo();
		shadowOf(cm()).setActiveNetworkInfo(null);
		screen.downloadQSong();
		assertEquals("No Network", alertTitle());
		assertEquals(0, queue().countOf());
		shadowOf(cm()).setActiveNetworkInfo(net);

		// the song paid for before downloads; the other asks the payment, which answers unpaid
		screen.downloadQSong();
		assertEquals("Payment not completed. The song was not downloaded", ShadowToast.getTextOfLatestToast());
		List<DownloadQTable> rows = queue().queryForAll();
		assertEquals(1, rows.size());
		assertEquals(url(1001), rows.get(0).getSong_url());
		assertEquals(4, rows.get(0).getAlbum_Id());
		waitDownloaded(1001);
		assertFalse(done(1002).exists());
	}

	@Test
	public void imagesLandInTheirCachesOnceAndShowInCoverFlowRowsAndPlayer() throws Exception {
		AppTestSupport.launch(null);
		String cache = Constants.ApplicationCachePath;
		final List<File> files = new ArrayList<File>();
		final List<Intent> sent = new ArrayList<Intent>();
		// Image downloads go out as DOWNLOAD_IMAGE_top_ganesh_songs broadcasts. Their second extra
		// picks the cache folder (banner, thumbnail, otherwise wallpaper), and each file keeps its
		// URL's name.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("DOWNLOAD_IMAGE_top_ganesh_songs".equals(i.getAction())) {
				String[] f = i.getStringArrayExtra("strPassedFileName");
				String dir = f[1].equals("banner") ? "bannerImages" : f[1].equals("thumbnail") ? "albumThumbnails" : "wallpaper";
				files.add(new File(cache + "/" + dir, f[0].substring(f[0].lastIndexOf('/') + 1)));
				sent.add(i);
			}
		}
		File banner = new File(cache + "/bannerImages/b401.jpg");
		File thumb = new File(cache + "/albumThumbnails/s1001.jpg");
		File panel = new File(cache + "/albumThumbnails/p1001.jpg");
		assertTrue(files.containsAll(Arrays.asList(banner, thumb, panel, new File(cache + "/wallpaper/w701.jpg"))));
		AppTestSupport.waitFor(() -> files.stream().allMatch(f -> f.length() > 0));

		// the cover flow, the song row and the player panel show the cached images
		ImageView cover = (ImageView) HomeFragment.coverFlow.getAdapter().getView(0, null, HomeFragment.coverFlow);
		assertEquals(banner.getPath(), createdFrom(cover.getDrawable()));
		ListView list = HomeFragment.lv_SongList;
		// The list is measured and laid out by hand so that its child rows exist.
		list.measure(View.MeasureSpec.EXACTLY | 480, View.MeasureSpec.EXACTLY | 800);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals(thumb.getPath(), createdFrom(((ImageView) row.findViewById(R.id.item_thunbnail)).getDrawable()));
		AppTestSupport.registerSong(url(1001), 312000);
		row.findViewById(R.id.playButton).performClick();
		// (the panel image is 32 px wide; a song whose panel is not cached gets the plain background)
		assertEquals(32, ((BitmapDrawable) MainActivity.mainPlayerDrawer.getContent().getBackground()).getBitmap().getWidth());
		assertTrue(new File(cache + "/albumThumbnails/p1002.jpg").delete());
		AppTestSupport.registerSong(url(1002), 365000);
		list.getChildAt(1).findViewById(R.id.playButton).performClick();
		// With p1002.jpg deleted, the panel falls back to a black ColorDrawable.
		assertEquals(Color.BLACK, ((ColorDrawable) MainActivity.mainPlayerDrawer.getContent().getBackground()).getColor());

		// an image already cached is not fetched again; a missing one is
		Files.write(banner.toPath(), "cached".getBytes());
		File other = new File(cache + "/albumThumbnails/s1002.jpg");
		assertTrue(other.delete());
		// Resending the original broadcasts asks again for b401, already cached, and for s1002,
		// now missing.
		for (Intent i : sent)
			if (i.getStringArrayExtra("strPassedFileName")[0].matches(".*/(b401|s1002)\\.jpg"))
				app.sendBroadcast(i);
		AppTestSupport.waitFor(() -> other.length() > 0);
		// The wait lets any rewrite of the banner happen before its content is checked.
		Thread.sleep(300);
		assertEquals("cached", new String(Files.readAllBytes(banner.toPath())));
	}

	@Test
	public void newerServerVersionMarksTheUpdateAndANewMajorOneDownloadsTheApk() throws Exception {
		String apk = Constants.strBaseUrl + Constants.apkName;
		ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		ReemParser parser = new ReemParser();
		Constants.isAppUpdateAvailble = false;
		Constants.isForceAppUpdateAvailble = false;
		// Sets the installed version directly on the package info the parser reads.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.3";

		// CHKVRSNFA records: the same version, a newer minor one, a newer major one (compared as numbers)
		parser.setAppVersion(version("9.3"), app);
		assertFalse(Constants.isAppUpdateAvailble);
		// 9.10 is newer than 9.3 as numbers, though not as text; a minor change only flags the
		// update.
		parser.setAppVersion(version("9.10"), app);
		assertTrue(Constants.isAppUpdateAvailble);
		assertFalse(Constants.isForceAppUpdateAvailble);
		assertEquals(0, dm.getRequestCount());
		// A major change forces the update and queues the APK with DownloadManager.
		parser.setAppVersion(version("10.0"), app);
		assertTrue(Constants.isForceAppUpdateAvailble);
		assertEquals(1, dm.getRequestCount());

		// ACTION_UPGRADE while the app runs
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
		AppTestSupport.launch(null);
		app.sendBroadcast(new Intent(PKG + "ACTION_UPGRADE"));
		shadowOf(Looper.getMainLooper()).idle();
		// The running app handles ACTION_UPGRADE at once and makes the second request.
		assertEquals(2, dm.getRequestCount());

		// and when it is not running: the app is started first, with "upgrade"
		MainActivity.cContext = null;
		app.sendBroadcast(new Intent(PKG + "ACTION_UPGRADE"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		final Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
		final Intent[] main = new Intent[1];
		AppTestSupport.waitFor(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Robolectric.buildActivity(MainActivity.class, main[0]).setup();
		// The started app makes the third request, and all three fetch the same APK URL.
		assertEquals(3, dm.getRequestCount());
		for (long id = 0; id < 3; id++)
			assertEquals(apk, shadowOf(dm.getRequest(id)).getUri().toString());

		// DownloadReceiver reads the finished download's status, also for a broadcast without an id
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Nothing is asserted: both broadcasts need only be handled without an exception.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ArrayList<String[][]> version(String v) { // a CHKVRSNFA record
		// One record holding one version field, in the shape setAppVersion reads.
		return new ArrayList<String[][]>(Arrays.asList(new String[][][] { { { "version", v } } }));
	}
}
