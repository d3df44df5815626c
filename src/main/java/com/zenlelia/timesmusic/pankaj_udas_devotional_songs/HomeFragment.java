/*
 * Builds the home screen in one of two modes chosen by Constants.bInFavourite. In favourites mode
 * the banner cover flow and list titles are hidden and the stored favourite songs go to
 * CommonMethods' favourite adapter, or a notice shows when there are none. Otherwise the cover
 * flow is filled from banner_Data, the first program list's songs are bound to lv_SongList, and
 * one tappable view is added per list title. The static fields keep the views of the last created
 * instance so other code can reach them.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.CoverFlow;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.GHoriListViewAdapter;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.SongListAdapter;

/**
 * The home screen: the banner cover flow, the list titles and the songs of the selected list. In
 * favourites mode (Constants.bInFavourite) it shows only the favourite songs.
 */
public class HomeFragment extends Fragment {

	public static CoverFlow coverFlow;
	/**
	 * Index of the banner last selected in the cover flow; the item-selected listener sets it, and
	 * it stays 0 until one is selected.
	 */
	public static int cover_position = 0;
	public static ListView lv_SongList;
	/** Title of the list whose song plays. */
	public static String strTitle;
	/** The rows now bound to lv_SongList. */
	public static String[][] data;
	/**
	 * When the favourites query returns null, the details layout is hidden and the favourites
	 * notice is shown.
	 */
	public static LinearLayout album_details_layout, ll_AlertOf_fav_Songs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		CommonMethods.turnOffAllMenus();
		coverFlow = (CoverFlow) rootView.findViewById(R.id.coverflow);
		lv_SongList = (ListView) rootView.findViewById(R.id.lv_SongList);
		album_details_layout = (LinearLayout) rootView.findViewById(R.id.album_details_layout);
		ll_AlertOf_fav_Songs = (LinearLayout) rootView.findViewById(R.id.ll_AlertOf_fav_Songs);

		if (Constants.bInFavourite) {
			Constants.displayTitle.setText(R.string.favourites);
			rootView.findViewById(R.id.main_holder_Coverflow).setVisibility(View.GONE);
			rootView.findViewById(R.id.hsv_ListTitles).setVisibility(View.GONE);
			// A null result means there are no favourite songs, so the notice replaces the song
			// details.
			String[][] favData = CommonMethods.getFavouritSongsFromDB(getActivity());
			if (favData != null) {
				CommonMethods.CallFavoriteSongListAdapter(getActivity(), favData);
			} else {
				album_details_layout.setVisibility(View.GONE);
				ll_AlertOf_fav_Songs.setVisibility(View.VISIBLE);
			}
		} else {
			Constants.displayTitle.setText(R.string.app_name);
			coverFlow.setAdapter(new BannerAdapter());
			coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					cover_position = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// The first list is selected before the titles are built, so its title is highlighted
			if (Constants.astrListTitle.length > 0 && Constants.astrProgramListSong.size() > 0
					&& Constants.astrProgramListSong.get(0) != null) {
				Constants.setCurrentListSelectedItem = Constants.astrListTitle[0][Constants.LIST_TITLE];
				strTitle = Constants.setCurrentListSelectedItem;
				Constants.AudioData = Constants.astrProgramListSong.get(0);
				lv_SongList.setAdapter(new SongListAdapter(getActivity(),
						Constants.AudioData, strTitle, 1));
			}
			final LinearLayout titles = (LinearLayout) rootView.findViewById(R.id.ll_ListTitles);
			final GHoriListViewAdapter titleAdapter = new GHoriListViewAdapter(getActivity());
			// The titles are added as plain child views of a LinearLayout rather than through an
			// AdapterView, so each view gets its own click listener here.
			for (int i = 0; i < titleAdapter.getCount(); i++) {
				View title = titleAdapter.getView(i, null, titles);
				// A tap clears the earlier highlight before the adapter highlights the tapped title
				title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every child is cast to TextView, so each view the title adapter builds
						// must be a TextView.
						for (int j = 0; j < titles.getChildCount(); j++)
							((TextView) titles.getChildAt(j)).setTextColor(Color.BLACK);
						titleAdapter.onClick(v);
					}
				});
				titles.addView(title);
			}
		}

		// Leave room at the bottom while the player drawer is shown
		if (MainActivity.mainPlayerDrawer.getVisibility() == View.VISIBLE)
			lv_SongList.setPadding(0, 0, 0,
					(int) getResources().getDimension(R.dimen.padding_bottom_General));
		CommonMethods.loadAd(rootView);
		return rootView;
	}

	/** Clears the playing-row highlight of every row shown in the list. */
	public static void setViewTransparent(ListView listView) {
		// Null before the home screen has been created. Only the rows the ListView currently holds
		// as children are reset.
		if (listView == null)
			return;
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			row.findViewById(R.id.mainLayout).setBackgroundColor(Color.TRANSPARENT);
			((TextView) row.findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.BLACK);
			((TextView) row.findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.BLACK);
		}
	}

	/**
	 * One ImageView per banner row; the image is the cached file named like the banner's image
	 * URI, as DownloadSongsAndImages stores it in the bannerImages folder.
	 */
	private class BannerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null banner_Data gives an empty cover flow, so getView is never reached with it.
			return Constants.banner_Data == null ? 0 : Constants.banner_Data.length;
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
			// A new ImageView is made on every call and convertView is ignored, so each banner
			// shown decodes its file again.
			ImageView imageView = new ImageView(parent.getContext());
			imageView.setLayoutParams(new Gallery.LayoutParams(
					getResources().getDisplayMetrics().widthPixels,
					getResources().getDimensionPixelSize(R.dimen.banner_height)));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The launcher icon stays as the placeholder when the URI has no slash or no cached
			// file decodes.
			imageView.setImageResource(R.drawable.ic_launcher);
			String strUri = Constants.banner_Data[position][Constants.IMAGE_URI];
			if (strUri != null && strUri.contains("/")) {
				String strName = strUri.substring(strUri.lastIndexOf("/"));
				// ".jpeg" does not contain ".jpg", so the two cases never overlap. A name with
				// neither extension is used whole.
				if (strName.contains(".jpg"))
					strName = strName.substring(0, strName.indexOf(".jpg") + 4);
				else if (strName.contains(".jpeg"))
					strName = strName.substring(0, strName.indexOf(".jpeg") + 5);
				Bitmap bitmap = BitmapFactory.decodeFile(
						Constants.ApplicationCachePath + "/bannerImages" + strName);
				// decodeFile returns null for a missing or unreadable file, which leaves the
				// placeholder in place.
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
			return imageView;
		}
	}
}
