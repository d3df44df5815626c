/*
 * Posts and updates the download-progress and now-playing notifications through one shared
 * builder, RemoteViews and notification ID. The constructor takes the title from
 * Constants.strCurrentSong_Name, falling back to Constants.DownloadTitle, and keeps the song URL
 * for intent extras. createNotification sets mNotificationManager, mBuilder and notificationView,
 * and progressUpdate and completed use them, so it must run first. createSongInfoNotification and
 * createNotificationForForeground overwrite mBuilder and notificationView, so the most recent call
 * decides what later progress updates redraw. cnt counts DownloadQTable rows whose status lies
 * from DWNLD_STATUS_FAILED up to, but not including, DWNLD_STATUS_SUCCESS.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.GenericRawResults;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.R;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;

public class NotificationHelper1 implements NotificationHelper {

	

	private Context mContext;
	private Notification.Builder mBuilder;
	private NotificationManager mNotificationManager;
	CharSequence tickerText;
	int icon;
	private String title, url;
	public int cnt = 0;
	/**
	 * Starts at 1 and is replaced by the id given to either create method; clearNotification
	 * cancels whatever ID was stored last.
	 */
	private int NOTIFICATION_ID = 1;
	public RemoteViews notificationView;

	public NotificationHelper1(Context Context, String strUrl) {
		this.mContext = Context;
		title = Constants.strCurrentSong_Name;
		if (title == null)
			title = Constants.DownloadTitle;
		url = strUrl;
	}

	@Override
	public void createNotification(int id) {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NOTIFICATION_ID = id;

		mBuilder = new Notification.Builder(mContext);
		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(mContext);

		try {
			// The range holds rows whose status is at least FAILED and below SUCCESS, so
			// successful downloads are not counted, and the range is empty unless FAILED is
			// numerically below SUCCESS.
			GenericRawResults<String[]> rawResults = db.getDownloadQTableDao()
					.queryRaw(
							"select noti_id,_id from DownloadQTable where status < "
									+ Constants.DWNLD_STATUS_SUCCESS
									+ " and status >= "
									+ Constants.DWNLD_STATUS_FAILED);
			// If the query throws, the exception is only printed and cnt keeps its previous value.
			cnt = rawResults.getResults().size();
			rawResults.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replaces the builder created above; setDefaults(0) means the progress notification plays
		// no sound, vibration or light.
		mBuilder = new Notification.Builder(
				mContext)

				.setSmallIcon(R.drawable.noti_icon)
				.setContentTitle(title)
				.setDefaults(0);		

		Intent notificationIntent = new Intent();
		notificationIntent.putExtra("song_url", url);
		notificationIntent.putExtra("from", "downloadNotification");
		notificationIntent.putExtra("song_title", title);
		notificationIntent
				.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.LAUNCH_DOWNLOAD_Q_FRAG");

		// Request code 0 with FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action,
		// so the tap carries this download's URL and title and taps on older notifications stop
		// working.
		PendingIntent resultPendingIntent = PendingIntent.getBroadcast(
				mContext, 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		Log.e("NOTIFICATION HELPER", "COMPLETED");
		mBuilder.setContentIntent(resultPendingIntent);

		// The custom layout starts at "0%"; progressUpdate rewrites the same view objects later.
		notificationView = new RemoteViews(
				mContext.getPackageName(),
				R.layout.activity_download_noti);

		notificationView
				.setTextViewText(R.id.title_in_notification1, title);
		notificationView.setTextViewText(R.id.percent_complete,
				"0%");

		Notification notification = mBuilder.build();
		notification.contentView = notificationView;
		mNotificationManager.notify(NOTIFICATION_ID,
				notification);

	}

	@Override
	public int getCount() {

		DataBaseHelper db = DataBaseHelper.getSingleTonDatabase(mContext);

		try {
			GenericRawResults<String[]> rawResults = db.getDownloadQTableDao()
					.queryRaw(
							"select noti_id,_id from DownloadQTable where status < "
									+ Constants.DWNLD_STATUS_SUCCESS
									+ " and status >= "
									+ Constants.DWNLD_STATUS_FAILED);
			// Same count as in createNotification; on failure the last stored cnt is returned.
			cnt = rawResults.getResults().size();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cnt;
	}

	@Override
	public void createSongInfoNotification(int id) {

		// A null or blank title posts nothing and leaves Constants.bIsSongNoti unchanged.
		if (title == null)
			return;
		if (title != null && title.trim().equalsIgnoreCase("")) {
			return;
		}
		String strArtistInSongInfo = Constants.strCurrentSong_Artist_Name;

		notificationView = new RemoteViews(
				mContext.getPackageName(),
				R.layout.songinfo_persistent_noti);

		notificationView.setTextViewText(R.id.title, title);
		if (strArtistInSongInfo != null)
			notificationView.setTextViewText(R.id.song_name,
					strArtistInSongInfo);
		else
			notificationView.setTextViewText(R.id.song_name, "JIVE ARTIST");
		// Constants.strCurrentSong_Thumbnail_URL must be non-null and contain a slash, since
		// lastIndexOf returns -1 otherwise and substring(-1) throws. The file name keeps its
		// leading slash: ".../thumbs/a.jpg" gives "/a.jpg", appended straight after
		// albumThumbnailsLoc.
		int iLastSlash = Constants.strCurrentSong_Thumbnail_URL
				.lastIndexOf("/");

		String strFileName = Constants.strCurrentSong_Thumbnail_URL
				.substring(iLastSlash,
						Constants.strCurrentSong_Thumbnail_URL.length());
		if (strFileName != null) {
			String albumThumbnailsLoc = Constants.ApplicationCachePath
					+ "/albumThumbnails";
			String path = albumThumbnailsLoc + strFileName;

			try {
				// The thumbnail view is given the launcher icon resource in every case.
				notificationView.setImageViewResource(R.id.item_thunbnail1,
						R.drawable.ic_launcher);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mBuilder = new Notification.Builder(
				mContext)

				.setSmallIcon(R.drawable.noti_icon)
				.setContentTitle(title)
				.setDefaults(0);	

		Intent notificationIntent = new Intent(
				mContext, MainActivity.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);		
		notificationIntent.putExtra("startSplash", "1");
		notificationIntent.putExtra("song_url", url);
		notificationIntent.putExtra("from", "songInfoNotification");

		Intent closeNotificationIntent = new Intent();
		closeNotificationIntent
				.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CLOSENOTI");

		Intent prevNotificationIntent = new Intent();
		prevNotificationIntent
				.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.PREVIOUS");

		Intent pauseNotificationIntent = new Intent();
		pauseNotificationIntent
				.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.PAUSE");

		Intent nextNotificationIntent = new Intent();
		nextNotificationIntent
				.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.NEXT");

		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NOTIFICATION_ID = id;

		// The notification is built before the click handlers are attached, but contentView holds
		// the same RemoteViews object, so the handlers set below are still sent by notify.
		Notification notification = mBuilder.build();
		notification.contentView = notificationView;

		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				mContext, 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.ll_songinfo,
				resultPendingIntent);

		PendingIntent closeSonginfoPendingIntent = PendingIntent
				.getBroadcast(mContext, 0, closeNotificationIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.close,
				closeSonginfoPendingIntent);

		// All four broadcasts use request code 0 with different actions, so each gets its own
		// PendingIntent; close and next are recreated each time, while prev and play only refresh
		// extras.
		PendingIntent prevSonginfoPendingIntent = PendingIntent
				.getBroadcast(mContext, 0, prevNotificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.btn_prev,
				prevSonginfoPendingIntent);

		PendingIntent playSonginfoPendingIntent = PendingIntent
				.getBroadcast(mContext, 0, pauseNotificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.btn_play,
				playSonginfoPendingIntent);

		PendingIntent nextSonginfoPendingIntent = PendingIntent
				.getBroadcast(mContext, 0, nextNotificationIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
		notificationView.setOnClickPendingIntent(R.id.btn_next,
				nextSonginfoPendingIntent);

		mNotificationManager.notify(NOTIFICATION_ID, notification);
		// The flag is set only after the song-info notification has actually been posted.
		Constants.bIsSongNoti = true;

	}

	@Override
	public void progressUpdate(int percentage) {
		// Requires createNotification first, because mBuilder, notificationView and
		// mNotificationManager are null before it; cnt is refreshed here but not shown.
		cnt = getCount();

		

		notificationView
				.setTextViewText(R.id.title_in_notification1, title);

		notificationView.setTextViewText(
				R.id.percent_complete, percentage + "%");

		Notification notification = mBuilder.build();
		// Setting both views keeps the percentage visible whether the notification is collapsed or
		// expanded.
		notification.bigContentView = notificationView;
		notification.contentView = notificationView;
		mNotificationManager.notify(NOTIFICATION_ID,
				notification);

	}

	@Override
	public void completed() {
		// The progress notification is removed first; the completion notice is then posted under
		// the ID that CommonMethods returns for this URL.
		mNotificationManager.cancel(NOTIFICATION_ID);
		try {			
			Intent notificationIntent = new Intent();

			// Without a URL no completion notice is built; clearNotification cancels the same
			// field ID once more.
			if (url == null) {
				clearNotification();
				return;
			}
			// This local variable hides the field, so a later clearNotification still cancels the
			// progress ID and not this completion ID.
			int NOTIFICATION_ID = CommonMethods.UpdateDownloadNotificationId(
					mContext, url, 0);

			notificationIntent.putExtra("song_url", url);
			notificationIntent.putExtra("from", "downloadNotification");
			notificationIntent.putExtra("song_title", title);
			notificationIntent.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY");
			PendingIntent resultPendingIntent = PendingIntent.getBroadcast(
					mContext, 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			mBuilder.setContentTitle(
					title);
			// setProgress(0, 0, false) removes any progress bar, and auto-cancel dismisses the
			// notice when tapped.
			mBuilder.setContentText("download complete")
					.setProgress(0, 0, false).setAutoCancel(true);

			Log.e("NOTIFICATION HELPER", "COMPLETED");
			mBuilder.setContentIntent(resultPendingIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void clearNotification() {

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);

	}

	@Override
	public Notification createNotificationForForeground() {
		// Returns a silent notification with the service layout for the caller to post; it also
		// replaces mBuilder and notificationView, so a later progressUpdate redraws this layout.
		notificationView = new RemoteViews(
				mContext.getPackageName(),
				R.layout.activity_service_noti);

		mBuilder = new Notification.Builder(
				mContext)

				.setSmallIcon(R.drawable.noti_icon)
				.setContentTitle(title)
				.setDefaults(0);
		

		Notification notification = mBuilder.build();
		notification.contentView = notificationView;
		return notification;
	}

}
