/*
 * Runs the download queue as a started service. Start intents ask it either to resume pending
 * downloads or to mark one song in progress, and processDownload then walks an in-memory list of
 * {uri, type} pairs. Banner, thumbnail and wallpaper entries go to DownloadSongsAndImages at once,
 * while a song is checked against its DownloadQTable status and started only if no other song is
 * running. The static bDownloadStarted flag, shared by every instance, gates that single song. The
 * service holds a foreground notification while it works and stops itself once the list is empty.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.DownloadSongsAndImages;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationHelperFactory;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class loads all the downloads in the Queue
 *
 */

public class DownloadServices8 extends Service {

	/**
	 * Pairs of {uri, type}. The type is matched by substring (banner, thumbnail, wallpaper, song),
	 * and a uri already present is rejected, ignoring case.
	 */
	private ArrayList<String[]> downloadList = new ArrayList<String[]>();
	/**
	 * Static, so it outlives the service instance. While it is true, a downloadNextSong start
	 * returns at once and processDownload starts no further song.
	 */
	public static boolean bDownloadStarted = false;
	public static int iDownloadClose = 0;
	public static final String syncToken = new String();
	public static NotificationHelper notification;
	public ArrayList<String[]> dirtyList = new ArrayList<String[]>();
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	int iCount=0;

	/**
	 * Add to download list
	 */
	public void addToDownloadList(final String[] filename) {
		if (downloadList == null)
			return;

		int i = 0;
		// Linear scan: i stays below size only if a uri matches, e.g. "A.mp3" against a stored
		// "a.mp3", which blocks the add.
		for (i = 0; i < downloadList.size(); i++) {
			if (filename[0].equalsIgnoreCase(downloadList.get(i)[0]))
				break;
		}
		if (i < downloadList.size()) {
			// Dont add, since its already available
			return;
		}
		downloadList.add(filename);
	}

	/**
	 * Reloads the queue from the database and adds each entry typed as a song, whatever it was
	 * before. It returns the raw database list, which may be null.
	 */
	public ArrayList<String[]> GetPendingDownlaods() {
		ArrayList<String[]> pendingDownloads = CommonMethods
				.GetDownloadQueueFromDatabase(getApplicationContext());
		if (pendingDownloads != null) {
			for (int i = 0; i < pendingDownloads.size(); i++) {
				addToDownloadList(new String[] { pendingDownloads.get(i)[0], "song" });
			}
		}
		return pendingDownloads;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startid) {
		// This extra only drops the notification and asks the system not to restart the service.
		if( intent != null && intent.getStringExtra("stopForeground") != null ){
			stopForeground(true);
			return START_NOT_STICKY;
		}
		stopForeground(true);
		if (intent != null && intent.getStringExtra("downloadNextSong") != null) {
			if( bDownloadStarted ){
				return START_STICKY;
			}
			// The database is read only when the in-memory list is empty, and only after
			// CleanUpDownloadQueues has run.
			if (downloadList.size() == 0) {
				CommonMethods.CleanUpDownloadQueues(getApplicationContext());
				GetPendingDownlaods();
			}
			if (downloadList.size() == 0) {
				stopForeground(true);
				stopSelf();
				return START_STICKY;
			}
			notification = NotificationHelperFactory.getInstance(getApplicationContext(),"");
			// Takes foreground status with notification id 10000 before any download begins.
			startForeground(10000,notification.createNotificationForForeground());
			processDownload();
		}
		if (intent != null && intent.getStringArrayExtra("fileName") != null) {
			String[] newSong = intent.getStringArrayExtra("fileName");
			// The requested song reaches downloadList only through this reload, so it must already
			// be queued in the database.
			GetPendingDownlaods();
			CommonMethods.UpdateDownloadStatus(getApplicationContext(),
					newSong[0], Constants.DWNLD_STATUS_INPROGRESS);
			processDownload();
		}
		return START_STICKY;
	}

	private void processDownload() {
		
		Log.e("Download Service1", "Download Service1");

		if (downloadList.size() == 0)
		{
			stopForeground(true);
			stopSelf();
		}

		for (Iterator iterator = downloadList.iterator(); iterator.hasNext();) {
			String[] fileName = (String[]) iterator.next();
			if( fileName == null ){
				continue;
			}
			if (fileName[1].contains("banner"))
			{
				new DownloadSongsAndImages(getBaseContext(), true, fileName[0],
						DownloadSongsAndImages.ACTION_GET_IMAGE, "", "", "", "", 0);
				iterator.remove();
				continue;
			}

			if (fileName[1].contains("thumbnail"))
			{
				new DownloadSongsAndImages(getBaseContext(), true, fileName[0],
						DownloadSongsAndImages.ACTION_GET_THUMBNAIL, "", "", "", "", 0);
				iterator.remove();
				continue;
			}

			if (fileName[1].contains("wallpaper"))
			{
				new DownloadSongsAndImages(getBaseContext(), true, fileName[0],
						DownloadSongsAndImages.ACTION_GET_WALLPAPER, "", "", "", "", 0);
				continue;
			}

			if (!fileName[1].contains("song"))
				continue;

			DataBaseHelper objDbHelper = DataBaseHelper.getSingleTonDatabase(getBaseContext());
	    	try
	    	{
	    		// No Result, Ignore and carry on
	    		if(objDbHelper.getDownloadQTableDao().queryRaw("select song_uri from DownloadQTable where (status = " + Constants.DWNLD_STATUS_INPROGRESS + " or status = " + Constants.DWNLD_STATUS_FAILED + ") and song_uri = ?", fileName[0]).getFirstResult() == null) {
	    			iterator.remove();
					// Download Already Done
					continue;
				}
	    	}
	    	catch (Exception ex)
	    	{
	    		ex.printStackTrace();
	    	}

	    	// If one download already started, skip starting another one
	    	if( bDownloadStarted){
	    		continue;
	    	}
	    	// Only two-element entries start a download. Either way the loop stops at the first
	    	// song that passes the checks, so at most one song is started per pass.
	    	if( fileName.length == 2){

		    	new DownloadSongsAndImages(getBaseContext(), true, fileName[0],
		    			DownloadSongsAndImages.ACTION_GET_SONG, "", "", "", "",
		    			1);
		    	// Offline nothing was fetched: the flag stays clear for the network's return
		    	bDownloadStarted = Utilities.isNetworkAvailable(getBaseContext());
	    	}
	    	break;
		}

		// If the head of the remaining list is not a song, the method calls itself to handle it; a
		// song at the head waits for the next start.
		if(downloadList != null && downloadList.size() > 0 )
		{
			String[] fileName = downloadList.get(0);
			if( !fileName[1].contains("song"))
				processDownload();
		}
		else{
	 
			stopForeground(true);
			stopSelf();
		}		

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
