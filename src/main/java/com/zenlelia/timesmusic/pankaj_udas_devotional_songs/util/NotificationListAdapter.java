/*
 * Binds each String[] row to an inflated new_list_item view. Index 0 is the title, index 1 (when
 * present) is the second line, and the IMAGE_URI column picks a cached file under albumThumbnails,
 * with the launcher icon as the fallback. The controls in HIDDEN_IDS are hidden on every bind.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.R;

import java.io.File;

/**
 * Shows the notification screen's rows (song or album rows, so their widths differ): title, the
 * artist or subtitle, and the cached thumbnail.
 */
public class NotificationListAdapter extends BaseAdapter {

	/** The row controls that do nothing on this screen. */
	private static final int[] HIDDEN_IDS = { R.id.btn_options_container,
			R.id.btn_download_container, R.id.btn_video_container,
			R.id.btn_caller_container, R.id.playButton, R.id.favButton,
			R.id.favButtonHover };

	private Context context;
	/**
	 * Kept as passed and must not be null, since getCount reads its length.
	 */
	private String[][] mRows;

	public NotificationListAdapter(Context c, String[][] rows) {
		context = c;
		mRows = rows;
	}

	@Override
	public int getCount() {
		return mRows.length;
	}

	@Override
	public Object getItem(int position) {
		return mRows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused as is; only a null one is inflated.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.new_list_item, parent, false);
		for (int id : HIDDEN_IDS)
			view.findViewById(id).setVisibility(View.GONE);

		String[] row = mRows[position];
		((TextView) view.findViewById(R.id.txtPrimary_SongTitle)).setText(row[0]);
		((TextView) view.findViewById(R.id.txtSecondary_SongArtist)).setText(row.length > 1 ? row[1] : "");

		// The thumbnail download keeps the URL's file name under albumThumbnails.
		ImageView thumbnail = (ImageView) view.findViewById(R.id.item_thunbnail);
		// Reset first so that a reused view never keeps another row's thumbnail when this row has
		// no cached file.
		thumbnail.setImageResource(R.drawable.ic_launcher);
		String strImage = row.length > Constants.IMAGE_URI ? row[Constants.IMAGE_URI] : null;
		if (strImage != null && strImage.contains("/")) {
			// An image URL ending in /s1001.jpg maps to the cache path plus
			// /albumThumbnails/s1001.jpg; substring keeps the leading slash, which supplies the
			// separator.
			File file = new File(Constants.ApplicationCachePath + "/albumThumbnails"
					+ strImage.substring(strImage.lastIndexOf("/")));
			// An empty file counts as not cached, so the icon stays.
			if (file.exists() && file.length() > 0)
				thumbnail.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
		return view;
	}
}
