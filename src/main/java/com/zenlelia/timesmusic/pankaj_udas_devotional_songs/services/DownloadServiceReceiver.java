/*
 * On every broadcast received, without checking the action, this receiver starts DownloadServices8
 * with the downloadNextSong extra so the service resumes its queue.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadServiceReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {

		context.startService(new Intent(context, DownloadServices8.class).putExtra("downloadNextSong", "downloadNext"));
	}
}
