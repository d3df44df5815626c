/*
 * Fills a list with program titles from Constants.astrListTitle, one bold TextView per row.
 * Tapping a title loads that program's songs from the database and appends each song not already
 * queued to Constants.player_queue. It then whitens the tapped title, animates the home song list
 * and rebuilds the song list adapter. Constants.setCurrentListSelectedItem holds the chosen title,
 * so later getView calls keep it highlighted. onClick uses animBlink, which getView loads, so a
 * row must have been drawn before it can be tapped.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.HomeFragment;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.R;

public class GHoriListViewAdapter extends BaseAdapter implements View.OnClickListener {

	public Animation animBlink;
	/**
	 * Only strNameR starts as "Top Songs"; strNameM and strNameL start null, and strNameL is
	 * overwritten on each getView and onClick.
	 */
	public static String strNameM, strNameL, strNameR = "Top Songs";

	private LayoutInflater inflater;
	Context context;
	public static LinearLayout ll_txt_progList_container;
	public static TextView tv_ProgTitleL, tv_ProgTitleR, tv_ProgTitleM;
	public static int iCount;

	public GHoriListViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (Constants.astrListTitle.length > 0) {					
			return Constants.astrListTitle.length;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so each row starts
		// with the layout's default state.
		View v = inflater.inflate(R.layout.adapter_ghorlist, parent, false);

		tv_ProgTitleL = (TextView) v.findViewById(R.id.listNameL);

		animBlink = AnimationUtils.loadAnimation(MainActivity.cContext,
				R.anim.righttoleft);

		// The row title is the LIST_TITLE column of row position, so position must stay below
		// astrListTitle.length, which getCount reports.
		strNameL = Constants.astrListTitle[position][Constants.LIST_TITLE];
		tv_ProgTitleL.setTypeface(tv_ProgTitleL.getTypeface(), Typeface.BOLD);

		tv_ProgTitleL.setText(strNameL);
		tv_ProgTitleL.setOnClickListener(this);
		// Black is set first and white only for the stored selection, so the match ignores case: a
		// stored "top songs" still highlights "Top Songs".
		tv_ProgTitleL.setTextColor(Color.BLACK);
		if (Constants.setCurrentListSelectedItem != null) {
			if (Constants.setCurrentListSelectedItem
					.equalsIgnoreCase(strNameL)) {
				tv_ProgTitleL.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		
		// The clicked view is the title TextView that getView filled, so its text is the program
		// title used as the database key.
		strNameL = ((TextView) v).getText().toString();	
		

		String[][] arrListSongs = CommonMethods.getProgramSongListFromDatabase(strNameL , context);


		// A null song list queues nothing, but the row is still highlighted and the song list
		// refreshed.
		if (arrListSongs != null) {
		for (int i = 0; i < arrListSongs.length; i++) {
			// Each song is checked against the queue first, so tapping the same program twice adds
			// no duplicates.
			if(!CommonMethods.CheckSongExistsinPlayerQueue(arrListSongs[i]))
			Constants.player_queue.add(arrListSongs[i]);
			}						
		}	

		setTextColor(v,strNameL);

		HomeFragment.lv_SongList.startAnimation(animBlink);
		
		CommonMethods.CallSongListAdapter(MainActivity.cContext,Constants.AudioData);


		
	}
	
	/**
	 * Only the given view turns white; a previously highlighted row stays white until getView
	 * redraws it and compares it with the new selection.
	 */
	public static void setTextColor(View view , String strNameL) {
		Constants.setCurrentListSelectedItem = strNameL;
		tv_ProgTitleL = (TextView) view.findViewById(R.id.listNameL);
		tv_ProgTitleL.setTextColor(Color.parseColor("#ffffff"));
		tv_ProgTitleL.setTypeface(tv_ProgTitleL.getTypeface(), Typeface.BOLD);
	
		
		
	}
}
