/*
 * Downloads banner images, album thumbnails, wallpapers and songs on a background thread and saves
 * them as files. The constructor maps an action code to a request type and calls DownloadAsync,
 * which calls Download only when the network is up. Download starts a worker thread that picks a
 * directory and file name from the URL, then calls the four-argument getServerResponse to stream
 * the body into a temp file and rename it. Song results are recorded through CommonMethods, and
 * DownloadServices8 is asked to start the next queued song. A null result makes the worker post an
 * error message to a Handler, which clears any notification.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.DownloadServices8;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationHelperFactory;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

/*
 * This class will help to download Banner Image and songs
 */
public class DownloadSongsAndImages {
    public BroadcastReceiver mReceiver;
    /**
     * Each action code selects a request type and content type in the constructor; the request
     * type also names the cache subfolder used for images.
     */
    public static final int ACTION_GET_IMAGE = 1;
    public static final int ACTION_GET_SONG = 2;
    public static final int ACTION_GET_THUMBNAIL = 3;
    public static final int ACTION_GET_WALLPAPER = 4;
    /**
     * Set by the worker thread, never the caller's thread: "done" after the fetch returns,
     * "Success" once the bytes are accepted, "error" on a bad URL, a null result or an exception.
     */
    public String returnResponse = "";
    public byte[] imageBytes;

    String parameters = "", imei = "";
    public String status = "";
    public int ERROR_MESSEGE = 1;
    public static int notificationId = 1;
    /**
     * Static, so shared by every instance; iDownloadClose is reset to 0 at the start of each
     * streamed download, and a value of 1 when the stream ends discards the temp file.
     */
    public static int iDownloadClose, iNumberOfConn, iPLBRReg;
    Context context;
    boolean asynch;
    URL localUrl;
    String imgName;
    public Intent notificationIntent1;
    private String contentType;
    String stringUrl = "";
    public int iShowNotification = 0;
    /**
     * Created in Download on the calling thread, so its callback runs on that thread, not on the
     * worker.
     */
    private Handler handler = null;
    private NotificationHelper mNotificationHelper = null;
    /**
     * Set when a streamed download fails, so the worker's finally block deletes the target file.
     */
    boolean download = false;
    /**
     * Checked after every chunk read; when true the copy loop stops early.
     */
    private boolean bTerminateConnection = false;
    public int iNotificationIssueCounter = 0;

    public DownloadSongsAndImages(){

    }
    /**
     * The download starts inside the constructor, so building an instance is what triggers it. An
     * action outside 1 to 4 sets only the default JSON content type and downloads nothing.
     */
    public DownloadSongsAndImages(Context con, boolean flag, String parameters,
                                  int action, String hourlyImgPlayId,
                                  String freeSmsPlayId, String hourlyPlayId,
                                  String autoRenewalPlayId, int iShowNotifyIcon) {
        this.context = con;
        asynch = flag;
        this.parameters = parameters;
        contentType = "application/json";
        iShowNotification = iShowNotifyIcon;

        switch (action) {

            case ACTION_GET_IMAGE:

                contentType = "application/jpeg";
                DownloadAsync("bannerImages", asynch, contentType);
                break;

            case ACTION_GET_SONG:

                contentType = "application/mp3";
                DownloadAsync("songs", asynch, contentType);
                break;

            case ACTION_GET_THUMBNAIL:

                contentType = "application/jpeg";
                DownloadAsync("albumThumbnails", asynch, contentType);
                break;

            case ACTION_GET_WALLPAPER:

                contentType = "application/jpg";
                DownloadAsync("wallpaper", asynch, contentType);
                break;
            default:
                break;

        }

    }

    /**
     * stringUrl starts empty, so on a fresh instance the URL is just the parameters string. With
     * no network nothing happens and returnResponse stays empty.
     */
    public void DownloadAsync(String strRequestType, boolean flag,
                              String contentType) {

        stringUrl = stringUrl + parameters;

        if (Utilities.isNetworkAvailable(context))
            Download(stringUrl, strRequestType, contentType);

    }

    /**
     * Handler(Callback) binds to the calling thread's Looper, so this must run on a thread that
     * has one or the constructor throws.
     */
    public void Download(String stringUrl, String strRequestType,
                         String contentType) {

        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == ERROR_MESSEGE) {
                    if (mNotificationHelper != null)
                        mNotificationHelper.clearNotification();
                }
                return false;
            }
        });
        final String url = stringUrl;
        final String contentType1 = contentType;
        final String requestType = strRequestType;
        Thread t = new Thread() {

            String strFileName = "", strUri = "";
            private String destinationDirName;

            public void run() {
                try {
                    // Prepares the message pool for this thread
                    try {
                        // Looper.prepare gives the worker thread its own message queue; if it
                        // throws, the download is abandoned before any state changes.
                        Looper.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Images go to the cache path under the request-type folder; everything else,
                    // including songs and videos, goes to the external storage Download folder.
                    String dirPath = null;
                    context.getPackageName();
                    // If its Image to then it will check image directory.
                    if (url.contains(".jpg") || url.contains(".jpeg")) {
                        dirPath = Constants.ApplicationCachePath + "/" + requestType;

                    } else // Else it will check for song directory.
                    {
                        dirPath = Environment.getExternalStorageDirectory()+ "/Download";

                    }
                    destinationDirName = dirPath;

                    // form the directory if its not there.
                    File directory = new File(dirPath);

                    if (!directory.exists()) {
                        boolean created = directory.mkdirs();
                        if (!created) {

                            Log.d("DSAI", "failed to create banner directory"
                                    + dirPath);
                        }
                    }
                    // Only URLs naming a jpg, jpeg, mp3, mp4 or the temp-song endpoint are
                    // fetched; anything else becomes an error message without touching the
                    // network.
                    if (!(url.contains(".jpeg") || url.contains(".jpg")
                            || url.contains(".mp3") || url.contains(".mp4") || url.contains("get_temp_song_url"))) {
                        returnResponse = "error";
                        Message msg = new Message();
                        msg.arg1 = ERROR_MESSEGE;
                        handler.sendMessage(msg);
                        return;
                    }

                    strFileName = "";

                    if (url.contains(".jpg") || url.contains(".jpeg")
                           || url.contains(".mp4") || url.contains(".mp3") || url.contains("get_temp_song_url")) {
                        // Get image or MP3 file name from URL.
                        strUri = url.toString();
                        // Later checks overwrite earlier ones. A ".../banner/pic.jpg" URL gives
                        // "/pic.jpg", with its slash kept. A "...get_temp_song_url?id=42" URL
                        // gives "42.mp3". A ".../songs/track.mp3" URL gives "track.mp3" even if an
                        // earlier branch ran.
                        if (url.contains(".jpg")) {
                            strUri = strUri.substring(
                                    strUri.lastIndexOf("/"),
                                    strUri.indexOf(".jpg") + 4);
                        } else if (url.contains(".jpeg")) {
                            strUri = strUri.substring(
                                    strUri.lastIndexOf("/"),
                                    strUri.indexOf(".jpeg") + 5);
                        }
                        if(url.contains("get_temp_song_url"))
                            strUri = strUri.substring(strUri.lastIndexOf("=") +1 )+".mp3";

                        if (url.contains(".mp3")){
                            strUri = url.substring(url.lastIndexOf("/") + 1, url.length());
                        }
                        if (url.contains(".mp4")) {
                            strUri = strUri.substring(strUri.lastIndexOf("/") + 1);
                        }
                        strFileName = destinationDirName + "/" + strUri;
                    }
                    File imgLoc = new File(strFileName);
                    // An existing file of more than 10 bytes is only logged; the download still
                    // goes ahead and replaces it.
                    if (imgLoc.exists() && imgLoc.length() > 10) {
                        Log.e("DSAI", "File already exist");
                    }
                    imageBytes = getServerResponse(url, requestType,
                            contentType1, strFileName);
                    returnResponse = "done";
                    // The fetch returns a small non-null array on success or skip, and null on
                    // failure, so only null counts as an error here.
                    if (imageBytes == null) {
                        returnResponse = "error";

                        Message msg = new Message();
                        msg.arg1 = ERROR_MESSEGE;
                        handler.sendMessage(msg);
                        return;
                    }
                    imageBytes = null;
                    returnResponse = "Success";
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        returnResponse = "error";
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } finally {

                    // download is true only when the fetch failed, so this removes a partial or
                    // stale target after the temp file is already gone.
                    if (download){
                        File file = new File(strFileName);
                        file.delete();
                        }

                }
            }

        };
        t.start();
    }

    /**
     * Reads the whole response into memory and returns it, or null on any exception; nothing is
     * written to disk.
     */
    public byte[] getServerResponse(String stringUrl, String strRequestType,
                                    String contentType1) {

        try {

            HttpURLConnection conn;
            URL url1 = new URL(stringUrl);
            conn = (HttpURLConnection) url1.openConnection();
            conn = (HttpURLConnection) url1.openConnection();
            // For mp3 URLs the live connection is stored in a shared static so other code can
            // reach it.
            if (stringUrl.contains(".mp3"))
                Constants.localConn = conn;

            conn.setDoInput(true);

            conn.connect();
            conn.getResponseCode();
            InputStream inputstream = conn.getInputStream();

            BufferedInputStream bis = new BufferedInputStream(inputstream);

            byte[] buffer = null;

            // The buffer starts at 1,000,000 bytes for images and 7,000,000 for everything else.
            if (stringUrl.contains(".jpg") || stringUrl.contains(".jpeg"))
                // Create buffer of image
                buffer = new byte[1000000];
            else
                // Create buffer of MP3
                buffer = new byte[7000000];
            // Each read asks for up to 10,000 bytes at offset count. An image at count 995,000
            // gives 995,000 + 10,000 > 1,000,000, so the buffer grows to 2,000,000 before the next
            // read.
            int count = 0;
            int lengthToRead = 10000;
            int bytesToRead = lengthToRead;
            int bytesReadregister = 1;
            while (bytesReadregister != -1) {
                bytesReadregister = bis.read(buffer, count, bytesToRead);
                if (bytesReadregister == -1)// Exiting while if got -1 as
                    // response
                    break;
                count += bytesReadregister;
                // Once fewer than lengthToRead bytes of room remain the buffer doubles, so a read
                // never runs past it and reading goes on to the end of the stream.
                if (count + lengthToRead > buffer.length)
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }
            // Trims the buffer to the bytes actually read, so the caller gets exactly the response
            // length.
            byte[] responseBytes = new byte[count];
            System.arraycopy(buffer, 0, responseBytes, 0, count);

            buffer = null;

            bis.close();
            inputstream.close();

            conn.disconnect();
            return responseBytes;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;

    }

    /**
     * Streams the response to strFileName plus "temp", then renames it. Returns a two-byte marker
     * when the file was saved or already present, and null on failure.
     */
    public byte[] getServerResponse(String stringUrl, String strRequestType, String contentType1, String strFileName) {

        String targetFileName = strFileName;
        iDownloadClose = 0;

        try {
            // URLs outside the base URL are rebuilt on it. Images keep only their last path
            // segment. A wallpaper "my pic.jpg" becomes ".../thumbnail/my%20pic.jpg", because
            // URLEncoder turns spaces into "+" and those are swapped for "%20".
            if(!stringUrl.contains(Constants.strBaseUrl)){
                if (stringUrl.contains(".jpeg"))
                    stringUrl = stringUrl.substring(stringUrl.lastIndexOf("/") + 1);
                else if(stringUrl.contains(".jpg")) {
                    if(stringUrl.contains("wallpaper")){
                        stringUrl = stringUrl.substring(stringUrl.lastIndexOf("/") + 1);
                        imgName = URLEncoder.encode(stringUrl, "utf-8");
                        imgName = imgName.replace("+", "%20");
                        stringUrl = "/wallpaper/singleapp/hot_right_now/thumbnail/"+imgName;
                    }
                    else
                        stringUrl = stringUrl.substring(stringUrl.lastIndexOf("/") + 1);
                }
                stringUrl = Constants.strBaseUrl+stringUrl;
            }
            if (stringUrl != null && stringUrl.contains(".mp3")) {
                // Swaps the streaming-quality folder for the download-quality one. For example, if
                // the constants were 64 and 128, "/64K/" would become "/128K/".
                if(stringUrl.contains("/"+Constants.STREAM_QALITY+"K/")) {
                    stringUrl = stringUrl.replace("/"+Constants.STREAM_QALITY+"K/", "/"+Constants.DOWNLOAD_QALITY+"K/");
                }
                System.out.println("Replace URL"+stringUrl);


            }

            String songDetails[] = CommonMethods.getSongDetails(stringUrl, context);

            if (stringUrl != null && stringUrl.contains(".mp3")) {
                // A song already in the download folder whose file cannot be deleted counts as
                // finished. It is marked successful, the queues are cleaned, the next song is
                // started, and the marker is returned without any network access.
                if (CommonMethods.CheckSongFileExistInDownload(stringUrl, songDetails[Constants.SONG_TITILE], context)
                        && !CommonMethods.deleteFile(songDetails[Constants.SONG_TITILE])) {


            mNotificationHelper = NotificationHelperFactory.getInstance(context, stringUrl);
            mNotificationHelper.createNotification(10000);

                    //Close Current Download
                    songDetails = CommonMethods.getSongDetails(stringUrl, context);
                    CommonMethods.UpdateDownloadStatus(context, stringUrl , Constants.DWNLD_STATUS_SUCCESS);
                    CommonMethods.UpdateDownloadSong(stringUrl , context);
                    CommonMethods.UpdateDownloadORStreamOnServer(0, songDetails[Constants.SONG_TITILE], CommonMethods.CheckSongFileExistInDownload(stringUrl, songDetails[Constants.SONG_TITILE], context)? 0:1, context);
                    CommonMethods.CleanUpDownloadQueues(context);

                    CommonMethods.callFlurryAgentForSongDownload("Download_Song", songDetails, context);

                    StartNextSongDownload();

                    return new byte[2];
                }
            }else {
                // For non-mp3 URLs an existing copy on storage takes the same finished path as
                // above.
                if (CommonMethods.isSongExitsOnSD(stringUrl, "")) {
                    mNotificationHelper = NotificationHelperFactory.getInstance(context, stringUrl);
                    mNotificationHelper.createNotification(10000);

                    //Close Current Download
                    songDetails = CommonMethods.getSongDetails(stringUrl, context);
                    CommonMethods.UpdateDownloadStatus(context, stringUrl, Constants.DWNLD_STATUS_SUCCESS);
                    CommonMethods.UpdateDownloadSong(stringUrl, context);
                    CommonMethods.UpdateDownloadORStreamOnServer(0, songDetails[Constants.SONG_TITILE], CommonMethods.CheckSongFileExist(stringUrl, context) ? 0 : 1, context);
                    CommonMethods.CleanUpDownloadQueues(context);

                    CommonMethods.callFlurryAgentForSongDownload("Download_Song", songDetails, context);

                    StartNextSongDownload();

                    return new byte[2];
                }
            }
            // A wallpaper or image already on storage is skipped with the success marker.
            if((stringUrl.contains(".jpeg") || stringUrl.contains(".jpg")) && CommonMethods.isWallExitsOnSD(stringUrl, ""))
                return new byte[2];
            // Get Image in BufferedInputStream Format

            localUrl = new URL(stringUrl);
            HttpURLConnection conn = (HttpURLConnection) localUrl.openConnection();
            conn = (HttpURLConnection) localUrl.openConnection();

            /******************************** Start Notification Code ********************************/
            if (iShowNotification == 1) {
                mNotificationHelper = NotificationHelperFactory.getInstance(context, stringUrl);
                mNotificationHelper.createNotification(10000);
                CommonMethods.UpdateDownloadStatus(context, stringUrl , Constants.DWNLD_STATUS_NOTIASSIGNED);
            }
            /********************************* End Code ***********************************************/

            conn.connect();
            conn.getResponseCode();
            InputStream inputstream = conn.getInputStream();

            int fileLength = conn.getContentLength();
            BufferedInputStream bis = new BufferedInputStream(inputstream);
            byte[] buffer = new byte[50000];
            int len;
            File tempFile;
            BufferedOutputStream bout = null;
            // Writing goes to a temp name first, so a partial file never sits under the final
            // name.
            tempFile = new File(strFileName+"temp");
            int nTotalByteRead = 0;
            int bandwidthCounter = 1000000;

            try{

                bout = new BufferedOutputStream(new FileOutputStream(tempFile));

            }catch (Exception e){
                bout.close();
                e.printStackTrace();
                return null;
            }

            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {

                if(bTerminateConnection)
                    break;
                // The first chunk of a non-image download marks the temp file as created in the
                // download status.
                if(nTotalByteRead == 0 && !(stringUrl.contains(".jpeg") || stringUrl.contains(".jpg")))
                    CommonMethods.UpdateDownloadStatus(context, stringUrl , Constants.DWNLD_STATUS_TEMPCREATED);
                nTotalByteRead = nTotalByteRead + len;

                if(stringUrl.contains(".mp3")){
                    if(nTotalByteRead > bandwidthCounter) {
                        // Progress is reported about once per 1,000,000 bytes. With 1,050,000 of
                        // 5,000,000 bytes read it reports 21. The 100L keeps the multiplication in
                        // long, because an int would overflow past about 21 MB.
                        onProgressUpdate((int)((nTotalByteRead * 100L) / fileLength));
                        bandwidthCounter = bandwidthCounter + 1000000;
                    }
                }
                bout.write(buffer, 0, len);
                bout.flush();
            }

            bout.close();
            bis.close();
            inputstream.close();

            conn.disconnect();
            // An iDownloadClose of 1 means the download was closed while streaming, so the temp
            // file is dropped and -1 records that.
            if(iDownloadClose == 1){
                tempFile.delete();
                iDownloadClose = -1;
            }else
            {
                // Completed mp3 files are renamed with a trailing "c", so "track.mp3" is stored as
                // "track.mp3c".
                if(stringUrl.contains(".mp3"))
                targetFileName +="c";
                tempFile.renameTo(new File(targetFileName));
                iDownloadClose = 0;
            }
            // Only non-image downloads update song status, notify completion and start the next
            // song; images just return the marker.
            if(!(stringUrl.contains(".jpeg") || stringUrl.contains(".jpg"))){


                songDetails = CommonMethods.getSongDetails(stringUrl, context);
                CommonMethods.UpdateDownloadStatus(context, stringUrl , Constants.DWNLD_STATUS_SUCCESS);
                CommonMethods.UpdateDownloadSong(stringUrl , context);
                CommonMethods.UpdateDownloadORStreamOnServer(0, songDetails[Constants.SONG_TITILE], CommonMethods.CheckSongFileExistInDownload(stringUrl, songDetails[Constants.SONG_TITILE], context)? 0:1, context);
                CommonMethods.CleanUpDownloadQueues(context);
                CommonMethods.callFlurryAgentForSongDownload("Download_Song", songDetails, context);
                if (mNotificationHelper != null)
                    mNotificationHelper.completed();
                StartNextSongDownload();

                return new byte[2];

            }else {
                return new byte[2];
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Failure clears the started flag and queues, deletes the temp file and sets download
            // so the worker's finally removes the target. For songs it also tells the service to
            // stop running in the foreground and marks the status failed.
            DownloadServices8.bDownloadStarted = false;
            CommonMethods.CleanUpDownloadQueues(context);
            File file = new File(targetFileName+"temp");
            file.delete();
            download = true;
            if(!(stringUrl.contains(".jpeg") || stringUrl.contains(".jpg"))){
                Intent downloadIntent = new Intent(context , DownloadServices8.class);
                downloadIntent.putExtra("stopForeground","stopForeground");
                context.startService(downloadIntent);

                CommonMethods.UpdateDownloadStatus(context, stringUrl , Constants.DWNLD_STATUS_FAILED);
            }
        }
        return null;
    }

    private void StartNextSongDownload(){

        // The started flag is cleared before the service is asked for the next song, so the
        // service can begin another download.
        DownloadServices8.bDownloadStarted = false;
        Intent downloadIntent = new Intent(context , DownloadServices8.class);
        downloadIntent.putExtra("downloadNextSong", "downloadNext");
        context.startService(downloadIntent);

    }
    @Override
    protected void finalize() {
    }


    /**
     * Forwards a percentage to the notification when one was created for this download.
     */
    protected void onProgressUpdate(int progressStatus) {

        if(mNotificationHelper != null)
            mNotificationHelper.progressUpdate(progressStatus);
    }
}
