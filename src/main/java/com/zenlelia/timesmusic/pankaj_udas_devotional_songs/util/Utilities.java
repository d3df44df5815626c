package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network and time helpers shared by the screens, the parser and the services.
 */
public class Utilities {

	/**
	 * True when there is an active, connected network. Only reads the connectivity state, so any
	 * thread may call it.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static long getCurrentDateTimeinMillis() {
		return System.currentTimeMillis();
	}
}
