package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.R;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemConstants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.AudioPlayerBroadcastReceiver;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import java.util.ArrayList;

/**
 * Fetches the app's notifications, stores the new ones and posts each new one under id 1000000
 * (CLEARNOTI cancels it). Tapping a song notification plays the song, tapping an album
 * notification opens the album. Stops itself when done.
 */
public class NotifyService extends Service {

	private static final int NOTIFICATION_ID = 1000000;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Runnable() {
			public void run() {
				try {
					ReemParser parser = new ReemParser();
					String[][] arrNoti = parser.saveNotification(parser.getPlainRecord(
							ReemConstants.getnotification + Constants.appid, NotifyService.this), NotifyService.this);
					if (arrNoti != null) {
						// Rows of notifications already stored stay empty
						for (String[] noti : arrNoti) {
							if (noti[Constants.NOTI_ID] != null)
								postNotification(noti);
						}
					}
				} catch (Exception e) {
					Log.e("NotifyService", "Notifications not fetched", e);
				}
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void postNotification(String[] noti) {
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.noti_icon)
				.setContentTitle(noti[Constants.NOTI_TITLE])
				.setContentText(noti[Constants.NOTI_DESCRIPTION])
				.setAutoCancel(true);

		Intent tapIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
		if (noti[Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("song")) {
			tapIntent.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY_NOTIFICATION");
			String[] song = CommonMethods.getNotificationSongDetails(this, noti[Constants.NOTI_ITEM_ID]);
			// A song not stored yet comes from the gateway, as on the My Notification screen
			if (song == null && Utilities.isNetworkAvailable(this)) {
				ReemParser rp = new ReemParser();
				ArrayList<String[][]> track = rp.getPlainRecord(ReemConstants.getTrackDetails + noti[Constants.NOTI_ITEM_ID], this);
				if (track != null) {
					song = rp.saveNotiData(track, "banner", this)[0];
					song[7] = "S";
				}
			}
			tapIntent.putExtra("noti_songDetails", song);
		} else if (noti[Constants.NOTI_ITEM_TYPE].equalsIgnoreCase("album")) {
			tapIntent.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_OPEN_ALBUM");
			tapIntent.putExtra("noti_item_id", noti[Constants.NOTI_ITEM_ID]);
		}
		// Flags 0 hand back an existing PendingIntent with its old extras, so each notification
		// uses its own request code.
		if (tapIntent.getAction() != null)
			builder.setContentIntent(PendingIntent.getBroadcast(this,
					Integer.parseInt(noti[Constants.NOTI_ID]), tapIntent, 0));

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
