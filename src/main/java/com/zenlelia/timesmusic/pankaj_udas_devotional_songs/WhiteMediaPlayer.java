/*
 * Extends the platform media player so that an http: source is also copied to a local cache file
 * by a background thread, while playback itself is given the network URL. setDataSource picks one
 * of four paths. Non-http sources, low disk space and an existing cache file each go straight to
 * the parent; otherwise downloadAndStream starts the copy before the parent gets the URL. The
 * worker thread reports failure only by posting a message to handler, which shows a toast and sets
 * bError on the thread that built the player. The byte counters and totalSize are public fields
 * written by the worker thread.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class WhiteMediaPlayer extends MediaPlayer {
	/**
	 * Free disk space as returned by CommonMethods.getDiskSpaceAvailable, refreshed on each http:
	 * setDataSource call; below 10, no cache copy is attempted.
	 */
	public long megAvailable;
	/**
	 * Set to true only by handler after a download error; nothing in this class sets it back to
	 * false.
	 */
	public boolean bError = false;
	protected static final int ERROR_MESSEGE = 0;
	/**
	 * iNoOfByteRead holds the count from the latest read, which is -1 at end of stream.
	 * iTotalNoOfByte adds each chunk and is not reset in this class, so it keeps growing across
	 * downloads on one player.
	 */
	public int iSongDuration = 0, iNoOfByteRead = 0,iTotalNoOfByte=0;
	/**
	 * Content-Length reported by the server for the latest download, or -1 when the header is
	 * absent.
	 */
	public int totalSize = 0;
	@Override
	public void seekTo(int msec) {
		super.seekTo(msec);
		
	}
	public void setCurrentSongDuration(int iDuration)
	{
		iSongDuration=iDuration;
	}
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread constructing the
	 * player; messages from the download thread are handled there, where the Toast can be shown.
	 */
	final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Dispatches on arg1, not on what; both error senders in downloadAndStream put
			// ERROR_MESSEGE in arg1.
			switch (msg.arg1) {
			case ERROR_MESSEGE:
				Toast.makeText(MainActivity.cContext,
						"Song playing failed due to server error. Please try again", Toast.LENGTH_LONG)
						.show();
				 bError =true;
				 
				break;
			
			default:
				break;
			}
			return false;
		}
	});
	@Override
	public void setDataSource(final String strDataSourchUrl) {
		
		// Only sources starting with "http:" can be cached; file paths and "https:" URLs are
		// handed to the parent unchanged.
		if (!strDataSourchUrl.startsWith("http:"))
		{
			try {
				super.setDataSource(strDataSourchUrl);

				System.out.print("DataSourchUrl = " +strDataSourchUrl);

			} 
			catch (Exception e) 
			{
				// Failures from the parent call are printed and not rethrown, here and in the
				// three branches below.
				e.printStackTrace();
			} 
			return;
		}

		 megAvailable = CommonMethods.getDiskSpaceAvailable();

		// With less than 10 available, the URL is only streamed and no cache file is written.
		if(megAvailable<10)
		{	
			try {
				super.setDataSource(strDataSourchUrl);

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			return;
		}

		final String fileName = strDataSourchUrl.substring(strDataSourchUrl.lastIndexOf("/"));
		String cacheFilePath = Constants.ApplicationCachePath+"/songs"+fileName+"c";
		File file = new File(cacheFilePath);
		// A finished cache copy exists, so no new download starts; the parent still receives the
		// network URL.
		if(file.exists())
		{

			try 
			{

				super.setDataSource(strDataSourchUrl);

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			return;
		}
		// Returns as soon as the worker thread starts, so the parent opens the same URL while the
		// copy is still being written.
		downloadAndStream(strDataSourchUrl,cacheFilePath);
		try {
			super.setDataSource(strDataSourchUrl);


		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ;

	}
	/**
	 * Always returns true. Failures are reported only through an ERROR_MESSEGE message to the
	 * handler, and data goes to strCacheFilePath plus "temp1", renamed to strCacheFilePath once
	 * complete.
	 */
	public boolean downloadAndStream(final String strUrl,final String strCacheFilePath) {
		// Runs the whole download off the calling thread and updates the player's public counters
		// as it goes.
		Thread th = new Thread() {
			public void run() {
				String strFolderPath = Constants.ApplicationCachePath+"/songs";
				File file = null;
				BufferedOutputStream bo = null;

				HttpURLConnection httpCon_input = null;
				URL myFileUrl = null;
				InputStream inputStream = null;
				try {
					File f = new File(strFolderPath);
					// mkdirs also returns false when the folder already exists. Only if the folder
					// still does not exist is mkdirs retried once, and then the thread returns
					// without downloading or posting an error.
					if (!f.mkdirs()) {
						if (f.exists() == false) {
							f.mkdirs();
							return;
						}
					}
					FileOutputStream fos = null;
					// Data goes to a temp1 sibling first, so the exists check in setDataSource
					// does not see a half-written file.
					file = new File(strCacheFilePath+"temp1");

					try {
					fos = new FileOutputStream(file);
						bo = new BufferedOutputStream(fos);
					} catch (Exception e) {
						bo.close();
						if ((file != null) && (file.exists()))
						{
							file = new File(strCacheFilePath+"temp1");
							file.delete();
						}
						Message msg=new Message();
						msg.arg1=ERROR_MESSEGE;
						msg.obj=strUrl;
						handler.sendMessage(msg);
						e.printStackTrace();
					}

					myFileUrl = new URL(strUrl);
					{
					httpCon_input = (HttpURLConnection) myFileUrl.openConnection();
					HttpURLConnection urlConnection = (HttpURLConnection) myFileUrl.openConnection();
					urlConnection.setDoInput(true);
					urlConnection.connect();
					 urlConnection.getResponseCode();
					inputStream = urlConnection.getInputStream();
					totalSize = urlConnection.getContentLength();
					BufferedInputStream inbuffer = new BufferedInputStream(inputStream);

					// Copies in 6400-byte chunks; each write uses only the count just read, so a
					// short final read writes exactly its own bytes.
					byte[] bytes_to_load = new byte[6400];
					iNoOfByteRead = inbuffer.read(bytes_to_load, 0,
							bytes_to_load.length);

					while (iNoOfByteRead != -1) {
						iTotalNoOfByte += iNoOfByteRead;
						bo.write(bytes_to_load, 0, iNoOfByteRead);
						// Flushing after every chunk pushes data to the temp file as it arrives
						// instead of only at close.
						bo.flush();

						Arrays.fill(bytes_to_load, (byte) 0);
						iNoOfByteRead = inbuffer.read(bytes_to_load, 0,
								bytes_to_load.length);
					}
					bo.close();
					// the finished copy takes the name that the cache check looks for
					file.renameTo(new File(strCacheFilePath));
					inbuffer.close();
					inputStream.close();
					urlConnection.disconnect();
					}
				} 
				catch (Exception e1) {

					{
						e1.printStackTrace();
						// Any exception in the outer try, such as a network or write error,
						// deletes the partial temp file and posts ERROR_MESSEGE. The player's
						// thread then shows the toast and sets bError.
						file = new File(strCacheFilePath+"temp1");
						file.delete();
						Message msg=new Message();
						msg.arg1 = ERROR_MESSEGE;
						handler.sendMessage(msg);
						msg.obj=strUrl;
					}
					

				}

			}
			

		};

		th.start();

		return true;
	}
	

}
