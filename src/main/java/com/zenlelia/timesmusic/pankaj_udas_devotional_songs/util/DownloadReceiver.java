/*
 * Reacts to a download broadcast by finding that download's row in the system DownloadManager,
 * using the ID carried in the intent, and reading its status column before closing the cursor.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class DownloadReceiver extends BroadcastReceiver {

@Override
public void onReceive(Context context, Intent intent) {
    long downloadId = 0;
	// The value is -1 when the intent carries no download ID, and the query below then matches no
	// row.
	downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    DownloadManager downloadManager;
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Query q = new DownloadManager.Query();
    q.setFilterById(downloadId);
    Cursor c = downloadManager.query(q);
        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);        
        // moveToFirst returns false when no row matches the ID, so the status is read only for a
        // download the manager still knows.
        if (c.moveToFirst()) {
            c.getInt(columnIndex);
        }
        c.close();

}
}
