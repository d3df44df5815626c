/*
 * Routes each broadcast by comparing its action, ignoring case, against a chain of mostly
 * independent if-blocks, so one action can pass through several checks unless a block returns.
 * When MainActivity's static context is missing or the app has exited, notification actions start
 * a splash activity with the notification extras instead. Otherwise actions drive playback,
 * notifications and screens through static state in MainActivity, GenericOnTouchListner and
 * Constants. Service-start actions start their service on a new thread and, on Xiaomi devices, set
 * an alarm that sends the same action again. RELOAD refetches dirty program lists on worker
 * threads, and error actions are throttled by two timestamps kept per receiver instance.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainSplash;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.SplashActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.NotifyService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * This class is used to perform Network Connectivity Check and Notification Operations
 */
public class AudioPlayerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Overwritten at the start of every onReceive and read later by the worker threads and the
     * RELOAD handler, so those use the context of the most recent broadcast.
     */
    private Context cContext;
    private String[][] data;
    /**
     * Current entry of the RELOAD loop; each thread captures its own copy because this field
     * changes on every iteration.
     */
    private String strItem;
    /**
     * Timestamp of the current call, compared with lLastTime to skip everything after the RELOAD
     * block within 5000 ms of the first error-alert pass.
     */
    private long lCurrentTime = 0;
    /**
     * Stays 0 until the first call on this instance reaches the error-alert block; after that,
     * that block is never entered again on this instance.
     */
    private long lLastTime = 0;

    /**
     * Percent-encodes a query value as UTF-8, for example "a b&c" becomes "a+b%26c"; Java
     * platforms must support UTF-8, so the checked exception is rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        cContext = context;
        Log.e("I m in Action", intent.getAction());
        Log.e("I m in App Exited", MainActivity.appExited ? "true" : "false");
        // Every later step calls equalsIgnoreCase on the action, so a null action has to end the
        // call here.
        if (action == null)
            return;
        Log.e("In play song", "In play song" + action);

        Log.e("In play song", "In play song" + intent.getExtras());
        // Fallback when the in-app UI cannot be used: the main screen's static context is null,
        // this call's context is null, or the app is marked exited. Every matching action below
        // returns, so the in-app handlers later in the method are not reached.
        if (MainActivity.cContext == null ||
                cContext == null ||
                MainActivity.cContext!=null && MainActivity.appExited) {
            Log.e("I m in null context", "I m in null context ok");
            // Relays the song details to MainSplash with fromNotification set to "1", so the song
            // is played after a fresh app start instead of through MainActivity.PlaySong.
            if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY_NOTIFICATION")) {
                Log.e("I m in play noti", "I m in play noti ok");
                Bundle extras = intent.getExtras();
                Intent resultIntent = new Intent();
                resultIntent.setClassName("com.zenlelia.timesmusic.pankaj_udas_devotional_songs", "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainSplash");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.putExtra("noti_songDetails", extras.getStringArray("noti_songDetails"));
                resultIntent.putExtra("fromNotification", "1");
                cContext.startActivity(resultIntent);
                return;
            }
            // Relays the album item id to SplashActivity with fromAlbumNotification set to "1", so
            // the album can be opened after the app starts.
            if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_OPEN_ALBUM")) {
                Bundle extras = intent.getExtras();
                Log.e("com.zenlelia.timesmusic.pankaj_udas_devotional_songs", "I m in display album noti ok");
                Intent resultIntent = new Intent();
                resultIntent.setClassName("com.zenlelia.timesmusic.pankaj_udas_devotional_songs", "com.zenlelia.timesmusic.pankaj_udas_devotional_songs.SplashActivity");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.putExtra("noti_item_id", extras.getString("noti_item_id"));
                resultIntent.putExtra("fromAlbumNotification", "1");
                cContext.startActivity(resultIntent);
                return;
            }
            // Starts SplashActivity with the "upgrade" extra instead of calling
            // CommonMethods.UpdateApp, which needs MainActivity's context.
            if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_UPGRADE")) {
                Intent resultIntent = new Intent(cContext, SplashActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.putExtra("upgrade", "upgrade");
                cContext.startActivity(resultIntent);
                return;
            }
            // Launches MainSplash only when "from" is "songInfoNotification". It returns even when
            // nothing is launched, so the in-app block for this action is skipped whenever this
            // fallback branch is taken.
            if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY_SONGINFONOTI")) {
                Log.e("In play song", "In play song");
                String strFrom = intent.getStringExtra("from");
                String strSongURL = intent.getStringExtra("song_url");
                Log.e("In play song", "Song url " + strSongURL + " From " + strFrom);
                // Replaces a missing URL with an empty string, so the song_url extra is never
                // null.
                if (strSongURL == null)
                    strSongURL = "";
                if (strFrom != null && strFrom.equalsIgnoreCase("songInfoNotification")) {
                    Intent resultIntent = new Intent(cContext, MainSplash.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("from1", strFrom);
                    resultIntent.putExtra("song_url", strSongURL);
                    cContext.startActivity(resultIntent);
                }
                return;
            }
        }
        // The media-service "pause" and "play" commands are forwarded only when the application
        // package name differs from the one written here. Play resumes the URL held in
        // Constants.strCurrentSong_URL.
        if(!cContext.getApplicationInfo().packageName.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs")){
            if (action.equalsIgnoreCase("com.android.music.musicservicecommand")) {
            String cmd = intent.getStringExtra("command");
                if (cmd!=null) {
                    if (cmd.equalsIgnoreCase("pause")){
                        MainActivity.firePuaseButtonTouch();
                    }
                    if (cmd.equalsIgnoreCase("play")) {
                        MainActivity.firePlayButtonTouch(Constants.strCurrentSong_URL);
                    }
                }
            }
        }

        if (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            System.out.println("You are in boot completed");
            Log.e("In boot completed","In boot completed");
            // Starts NotifyService when boot completes.
            cContext.startService(new Intent(cContext, NotifyService.class));
        }

        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.START_DOWNLOAD_SERVICE")) {
            Log.e("Download Service", "Download Service");
            // The service is started from a new thread, and the alarm below is set without waiting
            // for it.
            new Thread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(cContext, DownloadServices8.class);
                    intent.putExtra("downloadNextSong", "downloadNext");
                    cContext.startService(intent);
                }
            }).start();

            // Alarm manager defined
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                // Sends this same action back to this receiver in 100000 ms (100 s). This action
                // repeats on Xiaomi devices because each delivery sets the next alarm.
                AlarmManager alarmManager = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent(cContext, AudioPlayerBroadcastReceiver.class);
                alarmIntent.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.START_DOWNLOAD_SERVICE");
                // FLAG_CANCEL_CURRENT with request code 0 replaces the earlier PendingIntent for
                // this action, so its alarm does not fire as well. The notify-service alarm has a
                // different action, so it stays a separate PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(cContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                //Setting the time for this alarm
                long lCurrTimeMillis = System.currentTimeMillis(); // MilliSeconds;
                long lExpiryTime = lCurrTimeMillis + 100000L;
                // RTC uses wall-clock time and does not wake the device; a due alarm is delivered
                // when the device next wakes.
                alarmManager.set(AlarmManager.RTC, lExpiryTime, pendingIntent);
            }
        }


        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.START_NOTIFY_SERVICE")) {
            Log.e("Notify Service", "Notify Service");
            new Thread(new Runnable() {
                public void run() {
                    // Same sequence as the download block: start NotifyService on a thread, then
                    // on Xiaomi devices set the alarm that repeats this action.
                    Intent intent = new Intent(cContext, NotifyService.class);
                    cContext.startService(intent);
                }
            }).start();

            // Alarm manager defined
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                AlarmManager alarmManager = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent(cContext, AudioPlayerBroadcastReceiver.class);
                alarmIntent.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.START_NOTIFY_SERVICE");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(cContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                //Setting the time for this alarm
                long lCurrTimeMillis = System.currentTimeMillis(); // MilliSeconds;
                long lExpiryTime = lCurrTimeMillis + 100000L;
                alarmManager.set(AlarmManager.RTC, lExpiryTime, pendingIntent);
            }
        }

        // Needs a live notification helper. It pauses playback, removes the player notification,
        // and clears the flag that marks a song notification as showing.
        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CLOSENOTI") && MainActivity.mNotificationHelper!=null) {
            MainActivity.firePuaseButtonTouch();
            MainActivity.mNotificationHelper.clearNotification();
            Constants.bIsSongNoti = false;
        }

            // Pauses only if the shared media player exists and is currently playing.
            if (action.equalsIgnoreCase("android.intent.action.NEW_OUTGOING_CALL")) {
                if(GenericOnTouchListner.mediaPlayer!=null &&
                    GenericOnTouchListner.mediaPlayer.isPlaying()) {
                MainActivity.firePuaseButtonTouch();
            }
        }

       if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY")) {
            String strFrom = intent.getStringExtra("from");
            if (strFrom != null && strFrom.equalsIgnoreCase("downloadNotification")) {
                String strSongURL = intent.getStringExtra("song_url");

                // Looks up the song row that matches the downloaded file's URL. It is played only
                // if the main screen's context is set.
                String[] selectedItemArray = CommonMethods.getSongDetails(strSongURL, cContext);
                if (MainActivity.cContext != null)
                    MainActivity.PlaySong(selectedItemArray);
            }
        }
        // In-app form of this action: brings MainActivity forward and opens the player drawer when
        // a media player exists. The return ends the call here for this action.
        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY_SONGINFONOTI")) {
            String strFrom = intent.getStringExtra("from");
            if (strFrom != null && strFrom.equalsIgnoreCase("songInfoNotification")) {
                if(GenericOnTouchListner.mediaPlayer!=null) {
                    Intent intent1 = new Intent(MainActivity.cContext,MainActivity.class);
                    MainActivity.cContext.startActivity(intent1);
                    MainActivity.mainPlayerDrawer.open();
                }
            }
            return;
        }
        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_LOUNGE_PLAY_SONG")) {
            // The intent null test below comes after getAction has already been called on the same
            // intent.
            final ReemParser parser = new ReemParser();
            if (intent == null || intent.getStringExtra("grid") == null) {
                return;
            }
            final String strGrid = intent.getStringExtra("grid");
            // Fetched on a worker thread; the row is played back on the main thread
            final PendingResult pendingResult = goAsync();
            new Thread(new Runnable() {
                public void run() {
                    // Fetches the track that matches the encoded grid value, and saveSongs turns
                    // the response into song rows stored as "banner"; only the first row is
                    // played.
                    ArrayList<String[][]> strResponse = parser.getPlainRecord("http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GETTRACKWITHGRID&m::p3=" + encodeQueryValue(strGrid), cContext);
                    final String[][] arrSong = parser.saveSongs(strResponse, "banner", cContext);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (arrSong != null) {
                                // Played as a song notification's row, which starts the app when it is not running
                                onReceive(context, new Intent("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY_NOTIFICATION")
                                        .putExtra("noti_songDetails", arrSong[0]));
                            }
                            // Runs whether or not a row came back, so the async broadcast is
                            // always closed.
                            pendingResult.finish();
                        }
                    });
                }
            }).start();

        }
        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_PLAY_NOTIFICATION")) {
            Bundle extras = intent.getExtras();
            if (extras!=null) {
                // Plays the passed song row and opens the player drawer; nothing happens when the
                // extras or the array are missing.
                String[] selectedItemArray = extras.getStringArray("noti_songDetails");
                if (selectedItemArray!=null) {
                    MainActivity.PlaySong(selectedItemArray);
                    MainActivity.mainPlayerDrawer.open();
                }
            }
        }
        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_OPEN_ALBUM")) {
            String strItemID = intent.getStringExtra("noti_item_id");
            ((MainActivity) MainActivity.cContext).openAlbum(strItemID);
        }

        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.ACTION_UPGRADE")) {
            // The download address is Constants.strBaseUrl followed by Constants.apkName.
            String strURL = Constants.strBaseUrl + Constants.apkName;
            CommonMethods.UpdateApp(strURL, MainActivity.cContext);
        }

       // The screen-off and screen-on actions only print a line.
       if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
            System.out.println("PHONE LOCK");
        }

        if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
            System.out.println("PHONE UNLOCK");
        }
       // Previous, pause and next act only when the YouTube view exists and is hidden, so they
       // control the media player only. Each one rebuilds the song info notification to show the
       // new state.
       if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.PREVIOUS")) {
           if(MainActivity.youTubeView != null && (MainActivity.youTubeView.getVisibility() != View.VISIBLE)) {
               GenericOnTouchListner.playPreviousSong(GenericOnTouchListner.view);
               CommonMethods.createSongInfoNotification();
           }

        }

        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.PAUSE") && GenericOnTouchListner.mediaPlayer!=null) {
            // Toggles: it pauses a playing player, or resumes a paused one through the same click
            // handler as the on-screen play button.
            if (GenericOnTouchListner.mediaPlayer.isPlaying() &&
                MainActivity.youTubeView!=null &&
                   (MainActivity.youTubeView.getVisibility() != View.VISIBLE)) {
                GenericOnTouchListner.mediaPlayer.pause();
                CommonMethods.createSongInfoNotification();
            }
            else if (!GenericOnTouchListner.mediaPlayer.isPlaying() &&
                    MainActivity.youTubeView!=null &&
                    (MainActivity.youTubeView.getVisibility() != View.VISIBLE)) {
                GenericOnTouchListner.playButtonClick(MainActivity.playButton);
                CommonMethods.createSongInfoNotification();
            }
        }

        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.NEXT")) {
            if(MainActivity.youTubeView != null && (MainActivity.youTubeView.getVisibility() != View.VISIBLE)) {
                // Moves to the next song, passing 1 as the step.
                GenericOnTouchListner.playNextSong(1);
                CommonMethods.createSongInfoNotification();
            }
        }

        if (action.equalsIgnoreCase(Constants.RELOAD)) {
            // Created with no looper argument, so it runs on the looper of the thread that called
            // onReceive. Its updates to the Constants lists therefore run on that thread, one at a
            // time.
            final Handler handler = new Handler() {
                public void handleMessage(Message m) {
                    // arg1 set to 1 with a non-null obj marks a fetched result, which is applied
                    // only while the network is available. Otherwise the entry stays dirty and is
                    // retried on a later RELOAD.
                    if (m.arg1 == 1 && m.obj != null) {
                        if (Utilities.isNetworkAvailable(cContext)) {
                            // arg2 is the list index taken from the entry; an index beyond the
                            // list size is ignored, but the entry is still removed below.
                            if (Constants.astrProgramListSong.size() > m.arg2) {
                                Constants.astrProgramListSong.set(m.arg2, (String[][]) m.obj);
                            }
                            // Finds the entry by its full text, carried in the message data.
                            // indexOf returns -1 if the entry was already removed, and then
                            // nothing is removed.
                            int iPositionToRemoveFrom = Constants.arrDirtyProgramList.indexOf(m.getData().getString("item"));
                           if(iPositionToRemoveFrom!=-1 && iPositionToRemoveFrom < Constants.arrDirtyProgramList.size())
                            Constants.arrDirtyProgramList.remove(iPositionToRemoveFrom);
                        }
                    }
                }
            };
            // When onReceive runs on the main thread, the handler's removals are queued behind
            // this call and cannot run during this iteration.
            Iterator<String> itr = Constants.arrDirtyProgramList.iterator();
            while (itr.hasNext()) {
                strItem = itr.next();//index,listitemtype,program id
                final String strCurrentItem = strItem;
                // An entry such as "3,album,42" gives list index 3, item type "album" and program
                // id "42"; an entry with fewer than three parts throws here.
                final String[] arr = strItem.split(",");
                final String strListItemType = arr[1];
                final String strProgramid = arr[2];
                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {
                        // The index is parsed inside the worker thread, so a bad number ends that
                        // thread only.
                        int iListIndex = Integer.parseInt(arr[0]);
                        ReemParser parser = new ReemParser();
                        String[][] listItems = null;
                        listItems = parser.getListItems(strListItemType, strProgramid, cContext);
                        Message msg = new Message();
                        msg.obj = listItems;
                        msg.arg1 = 1;
                        msg.arg2 = iListIndex;
                        // Tell the handler which dirty entry this result belongs to
                        Bundle itemData = new Bundle();
                        itemData.putString("item", strCurrentItem);
                        msg.setData(itemData);
                        handler.sendMessage(msg);
                    }
                });
                downloadThread.start();

            }
        }
        // The check below ends the call when less than 5000 ms have passed since lLastTime. While
        // lLastTime is 0 the difference is the full epoch time, so the first call always passes.
        lCurrentTime = new Date().getTime();

        if(lCurrentTime-lLastTime<=5000)
            return;

        // Entered only once per instance, on the first call that gets this far, so each error
        // alert can show at most once per instance and only when ERR_MSG_SHOWN is false.
        if(lLastTime == 0){

            if(action.equalsIgnoreCase(Constants.ERR_TIMEOUT) && !Constants.ERR_MSG_SHOWN){
                CommonMethods.openConnetionTimeoutAlert(cContext);
            }
            if(action.equalsIgnoreCase(Constants.ERR_SERVER) && !Constants.ERR_MSG_SHOWN && cContext!= null){
                CommonMethods.openInternalServerAlert(cContext);
            }
            if(action.equalsIgnoreCase(Constants.ERR_NETWORK) && !Constants.ERR_MSG_SHOWN){
                CommonMethods.openNetworkAlert(cContext);
            }

            // Setting this makes later calls within 5000 ms stop at the throttle check and keeps
            // this block from running again.
            lLastTime = new Date().getTime();
        }

       if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.REG_CONNECTIVITY")) {

           String strFrom = intent.getStringExtra("from");
        }

        // Runs only while the main screen's context is null. The PendingIntent is rebuilt with the
        // same class, action and request code so that AlarmManager.cancel matches an alarm set
        // with it.
        if (action.equalsIgnoreCase("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CLEARNOTI") && MainActivity.cContext == null) { // if app is not running
            AlarmManager alarmManager = (AlarmManager) cContext.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(cContext, AudioPlayerBroadcastReceiver.class);
            alarmIntent.setAction("com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CLEARNOTI");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(cContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(pendingIntent);
            Log.e("Cancelled now", "Cancelled the alarm");


            NotificationManager nm = (NotificationManager) cContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the notification whose id is 1000000.
            nm.cancel(1000000);
        }
    }
}
