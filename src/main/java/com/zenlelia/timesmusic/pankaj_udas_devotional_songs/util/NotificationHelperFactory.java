package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.content.Context;

/**
 * Hands out the notification helper. NotificationHelper1 is the only implementation.
 */
public class NotificationHelperFactory {

	public static NotificationHelper getInstance(Context context, String strUrl) {
		return new NotificationHelper1(context, strUrl);
	}
}
