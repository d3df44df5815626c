/*
 * Builds and posts an ongoing media-control notification showing the title and artist given to the
 * constructor. createNotification makes one activity PendingIntent for the content tap and four
 * service PendingIntents (prev, play, pause, next) that reach NotificationReceiverService with a
 * "command" extra. The argument value 200 shows the play control and any other value shows pause,
 * both in the builder actions and in the custom layout. The notification is posted under the fixed
 * ID 0, so each call replaces the previous one. The no-argument constructor leaves mContext null,
 * so createNotification needs the three-argument constructor.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.R;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.NotificationReceiverService;

public class LaunchNotificationPlayer {

	private Context mContext;
	private Notification.Builder mBuilder;
	private NotificationManager mNotificationManager;
	CharSequence tickerText;
	int icon;
	private String title, artist;

	public LaunchNotificationPlayer(Context Context, String Title, String strArtist) {
		this.mContext = Context;
		this.title = Title;
		this.artist = strArtist;

	}

	public LaunchNotificationPlayer() {

	}

	public void createNotification(int PlayPauseStatus) {

		Intent notificationIntent = new Intent(
				"com.sonymusic.sonyjive.ACTION_PLAY");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this action and refreshes its
		// extras rather than creating a second one.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
	    
	    Intent previousIntent = new Intent(mContext,
	    		NotificationReceiverService.class);
	    previousIntent.setAction("Previous");
	    previousIntent.putExtra("command","prev");
	    
	    // All four service PendingIntents use request code 0 and flags 0, but each Intent has a
	    // different action, so the system keeps them as separate PendingIntents; with equal
	    // actions they would collapse into one.
	    PendingIntent previousPendingIntent = PendingIntent.getService(mContext, 0,
	            previousIntent, 0);
	    

	    Intent playIntent = new Intent(mContext,
	    		NotificationReceiverService.class);
	    playIntent.setAction("Play");
	    playIntent.putExtra("command","start");
	    
	    
	    PendingIntent mPlayPI = PendingIntent.getService(mContext, 0,
	    		playIntent, 0);

	    
	    Intent pauseIntent = new Intent(mContext,
	    		NotificationReceiverService.class);
	    
	    pauseIntent.setAction("Pause");
	    pauseIntent.putExtra("command","pause");

	    
	    PendingIntent mPausePI = PendingIntent.getService(mContext, 0,
	    		pauseIntent, 0);

	    
	    
	    Intent nextIntent = new Intent(mContext,
	    		NotificationReceiverService.class);
	    
	    
	    nextIntent.setAction("Next");
	    nextIntent.putExtra("command","next");
	    

	    
	    PendingIntent mNextPI = PendingIntent.getService(mContext, 0,
	    		nextIntent, 0);
	    
	    
	    // 200 selects the Play action; any other value selects Pause, with Prev and Next present
	    // in both branches.
	    if(PlayPauseStatus == 200){
		
		mBuilder = new Notification.Builder(
				mContext)
	    .setSmallIcon(R.drawable.noti_icon)	
	    .setContentTitle(title)
		.setOngoing(true)
		.setDefaults(Notification.DEFAULT_ALL)
		.setStyle(
				new Notification.BigTextStyle()
						.bigText(artist))
	    .addAction(R.drawable.previous_btn, "Prev", previousPendingIntent)
		.addAction (R.drawable.play,"Play",mPlayPI)
		.addAction (R.drawable.next_btn,"Next",mNextPI);
		}
	    else{
	    	mBuilder = new Notification.Builder(
  				mContext)
	        .setSmallIcon(R.drawable.noti_icon)	
	        .setContentTitle(title)
  			.setOngoing(true)
  			.setDefaults(Notification.DEFAULT_ALL)
  			.setStyle(
  					new Notification.BigTextStyle()
  							.bigText(artist))
  		    .addAction(R.drawable.previous_btn, "Prev", previousPendingIntent)
  		    .addAction (R.drawable.pause_but,"Pause",mPausePI)
  			.addAction (R.drawable.next_btn,"Next",mNextPI);
	    }
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews contentView = new RemoteViews(mContext.getPackageName(),R.layout.notification_mediacontroller);
		// The custom layout mirrors the same choice, showing one of the play and pause buttons and
		// hiding the other with GONE so it takes no space.
		if (PlayPauseStatus == 200) {
			contentView.setViewVisibility(R.id.btn_play_in_notification, View.VISIBLE);
			contentView.setViewVisibility(R.id.btn_pause_in_notification, View.GONE);
		}
		else{
			contentView.setViewVisibility(R.id.btn_play_in_notification, View.GONE);
			contentView.setViewVisibility(R.id.btn_pause_in_notification, View.VISIBLE);
		}
		contentView.setTextViewText(R.id.title_in_notification, title);
		contentView.setTextViewText(R.id.artist_in_notification, artist);
		// Both buttons get their PendingIntent even though one is hidden, so toggling visibility
		// alone is enough to switch controls.
		contentView.setOnClickPendingIntent(R.id.btn_play_in_notification, mPlayPI);
		contentView.setOnClickPendingIntent(R.id.btn_pause_in_notification, mPausePI);
		contentView.setOnClickPendingIntent(R.id.btn_prev_in_notification, previousPendingIntent);
		contentView.setOnClickPendingIntent(R.id.btn_next_in_notification, mNextPI);
		mBuilder.setContentIntent(resultPendingIntent);
		Notification notification = mBuilder.build();
		// DEFAULT_ALL above less its sound: this notification plays none, and the notification
		// stream of the device is left as it is.
		notification.defaults &= ~Notification.DEFAULT_SOUND;
		// The same RemoteViews replaces both the expanded and collapsed layouts, so the builder's
		// big-text style and actions are not what the user sees.
		notification.bigContentView = contentView;
		notification.contentView = contentView;
		mNotificationManager.notify(0, notification);	
		

	}

}
