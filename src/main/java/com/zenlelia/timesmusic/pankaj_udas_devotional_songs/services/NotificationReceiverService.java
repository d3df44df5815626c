package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.LaunchNotificationPlayer;

/**
 * Takes the media notification's Prev, Play, Pause and Next actions (extra "command"), drives the
 * shared player and posts the notification again. In video mode the audio controls do nothing.
 */
public class NotificationReceiverService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String cmd = intent.getStringExtra("command");
		if (MainActivity.youTubeView != null
				&& MainActivity.youTubeView.getVisibility() != View.VISIBLE) {
			if (cmd.equalsIgnoreCase("prev"))
				GenericOnTouchListner.playPreviousSong(GenericOnTouchListner.view);
			else if (cmd.equalsIgnoreCase("start"))
				GenericOnTouchListner.playButtonClick(MainActivity.playButton);
			else if (cmd.equalsIgnoreCase("pause"))
				GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
			else if (cmd.equalsIgnoreCase("next"))
				GenericOnTouchListner.playNextSong(1);

			// 200 shows Play (after a pause), anything else shows Pause
			new LaunchNotificationPlayer(this, Constants.strCurrentSong_Name,
					Constants.strCurrentSong_Artist_Name).createNotification(cmd.equalsIgnoreCase("pause") ? 200 : 0);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
