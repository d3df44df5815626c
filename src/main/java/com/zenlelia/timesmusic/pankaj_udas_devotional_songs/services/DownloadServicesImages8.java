/*
 * Downloads queued banner, thumbnail, song or wallpaper items, each given as a {uri, type} pair in
 * the fileName extra of a start intent. A private receiver listens for one fixed action and
 * restarts this service with the pair taken from strPassedFileName, so other components can queue
 * items by broadcast. processDownload sends the pair to DownloadSongsAndImages once for each type
 * substring it finds, then removes it from the list.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.DownloadSongsAndImages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class downloads all the images in a Queue
 * 
 */

public class DownloadServicesImages8 extends Service {

	public ArrayList<String[]> downloadList = new ArrayList<String[]>();

	public void addToDownloadList(final String[] filename) {
		downloadList.add(filename);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it relays broadcasts only while the
	 * service exists.
	 */
	private final BroadcastReceiver downloadImageBroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("DOWNLOAD_IMAGE_top_ganesh_songs")) {
				Intent serviceIntent = new Intent(context, DownloadServicesImages8.class);
				serviceIntent.putExtra("fileName", intent.getStringArrayExtra("strPassedFileName"));
				context.startService(serviceIntent);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter flt = new IntentFilter();
		flt.addAction("DOWNLOAD_IMAGE_top_ganesh_songs");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 a receiver registered at runtime must declare whether it is
			// exported. This one is not exported, so only broadcasts from this app reach it.
			registerReceiver(downloadImageBroadcast, flt, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(downloadImageBroadcast, flt);
		}
	}

	@Override
	public void onDestroy() {
		// unregister receiver
		super.onDestroy();
		unregisterReceiver(downloadImageBroadcast);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		if (intent.getStringArrayExtra("fileName") != null) {
			String[] newSong = intent.getStringArrayExtra("fileName");
			addToDownloadList(newSong);

			processDownload();
		}
		return START_NOT_STICKY;
	}

	private void processDownload() {
		// One type string can match several checks, e.g. "song_banner" starts both an image
		// download and a song download.
		for (Iterator iterator = downloadList.iterator(); iterator.hasNext();) {
			String[] data = (String[]) iterator.next();
			if (data[1].contains("banner"))
				new DownloadSongsAndImages(getBaseContext(), true, data[0], DownloadSongsAndImages.ACTION_GET_IMAGE, "", "", "", "", 0);
			if (data[1].contains("thumbnail"))
				new DownloadSongsAndImages(getBaseContext(), true, data[0], DownloadSongsAndImages.ACTION_GET_THUMBNAIL, "", "", "", "", 0);
			if (data[1].contains("song"))
				new DownloadSongsAndImages(getBaseContext(), true, data[0], DownloadSongsAndImages.ACTION_GET_SONG, "", "", "", "", 1);
			if (data[1].contains("wallpaper"))
				new DownloadSongsAndImages(getBaseContext(), true, data[0], DownloadSongsAndImages.ACTION_GET_WALLPAPER, "", "", "", "", 0);
			// CheckFile always returns true, so the head entry is removed after one pass and the
			// loop breaks. The recursion below then handles the next entry, one call per entry,
			// until the list is empty.
			boolean bDownloadComplete = CheckFile();
			if (bDownloadComplete) {
				iterator.remove();
				break;
			}
		}
		if (!downloadList.isEmpty()) {
			processDownload();
		}
	}

	private boolean CheckFile() {
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
