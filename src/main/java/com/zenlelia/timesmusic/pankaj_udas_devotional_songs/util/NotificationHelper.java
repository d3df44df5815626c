/*
 * Operations offered by a notification helper: creating download, song-info and foreground
 * notifications, updating progress by percentage, completing, clearing and counting;
 * NotificationHelper1 implements them.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.app.Notification;

public interface NotificationHelper {

	public void createNotification(int id);
	public void createSongInfoNotification(int id);
	public void progressUpdate(int percentageComplete);
	public void completed();
	public void clearNotification();
	public int getCount();
	public Notification createNotificationForForeground();

}
