/*
 * Shows the songs of one album passed in through fragment arguments and handles taps on them.
 * onCreateView reads the title, list type and rows from the bundle, and only list type 2 fills the
 * list, through get_AlbumSong. A tap queues the song in the shared player queue if it is not there
 * yet. While nothing is playing, it also updates the player's duration label and panel image. It
 * then either toggles the current song or starts the tapped one through SetCurrentSong and
 * MainActivity.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.SongListAdapter;

public class NotificationAlbumSong extends Fragment implements
		AdapterView.OnItemClickListener {

	ListView favouritesalbumlist;
	/**
	 * Song rows, one String[] per song, indexed by the Constants column indexes such as SONG_URI
	 * and SONG_DURATION.
	 */
	String[][] strlist_data;
	String[] list_title_data;
	/**
	 * List type from the "list_type" argument; only the value 2 leads to songs being shown.
	 */
	int select_list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.notification_album_song,
				container, false);
		favouritesalbumlist = (ListView) rootView.findViewById(R.id.list_song1);
		favouritesalbumlist.setOnItemClickListener(this);

		Constants.displayTitle.setText("Noti Album songs");

		list_title_data = getArguments().getStringArray("list_title");
		select_list = getArguments().getInt("list_type");

		// The rows are read as an Object[] and each element is cast to String[] to rebuild a
		// String[][]; a missing entry leaves strlist_data null.
		Object[] list_data = (Object[]) getArguments().getSerializable(
				"list_data");
		if (list_data != null) {
			strlist_data = new String[list_data.length][];
			for (int j = 0; j < list_data.length; j++) {
				strlist_data[j] = (String[]) list_data[j];
			}
		}
		// Show the album's tracklist when the album list type was requested
		if (select_list == 2) {
			get_AlbumSong();
		}
		CommonMethods.loadAd(rootView);
		return rootView;
	}

	private void get_AlbumSong() {
		if (strlist_data != null) {
			SongListAdapter FavlistAdpt = new SongListAdapter(
					MainActivity.cContext, strlist_data, "Album Song", 1);
			favouritesalbumlist.setAdapter(FavlistAdpt);
			// Marks the album-song list as the current list in the shared Constants state.
			Constants.iFavouriteCurrentList = Constants.iFavouriteAlbumSongs;
		} else {
			// Reached when no rows were passed, for example when the album download produced null.
			Toast.makeText(MainActivity.cContext, "No song in album",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Keeps 60 pixels free below the list now that the player drawer is made visible.
		favouritesalbumlist.setPadding(0, 0, 0, 60);

		MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);

		// The queue check prevents duplicates; the toast reports the new queue size, so a queue of
		// 2 songs reports position 3 after the add.
		if (!CommonMethods.CheckSongExistsinPlayerQueue(strlist_data[position])) {
			Constants.player_queue.add(strlist_data[position]);
			CommonMethods.addtoPlayerQue(MainActivity.cContext,
					strlist_data[position]);
			Toast.makeText(
					MainActivity.cContext,
					"Added song in player queue at position "
							+ Constants.player_queue.size(), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(MainActivity.cContext,
					"Song already exists in player queue", Toast.LENGTH_SHORT)
					.show();
		}
		// Like the panel image below, the duration changes only when the tapped song can start.
		if (GenericOnTouchListner.mediaPlayer == null || !GenericOnTouchListner.mediaPlayer.isPlaying())
			((TextView) view.getRootView().findViewById(R.id.songTotalDurationLabel))
					.setText(strlist_data[position][Constants.SONG_DURATION]
							.replace(".", ":"));
		// The grouping of && and || reduces this to two cases: mediaPlayer is null, or it exists
		// and is not playing.
		if (GenericOnTouchListner.mediaPlayer != null
				&& (!GenericOnTouchListner.mediaPlayer.isPlaying())
				|| GenericOnTouchListner.mediaPlayer == null)
			CommonMethods.setBackgroundImage(view,
					strlist_data[position][Constants.IMAGE_URI2],
					view.getContext());

		// The tapped song is the current one and the YouTube view is not showing; a live player
		// toggles between play and pause depending on which button is visible, otherwise the song
		// is started again.
		if (Constants.strCurrentSong_URL.equalsIgnoreCase(strlist_data[position][Constants.SONG_URI]
				.toString())
				&& MainActivity.youTubeView.getVisibility() != View.VISIBLE) {
			Toast.makeText(MainActivity.cContext, "Song is playing currently",
					Toast.LENGTH_SHORT).show();

			if (GenericOnTouchListner.mediaPlayer != null) {
				if (MainActivity.playButton.getVisibility() == View.VISIBLE)
					GenericOnTouchListner.playButtonClick(MainActivity.playButton);
				else
					GenericOnTouchListner
							.pauseButtonClick(MainActivity.pauseButton);
				CommonMethods.setItemSelected(view);
			} else {
				SetCurrentSong(position);
				CommonMethods.setItemSelected(view);
				MainActivity.firePlayButtonTouch(strlist_data[position][Constants.SONG_URI]
						.toString());
			}

		} else if ((GenericOnTouchListner.mediaPlayer != null && (!GenericOnTouchListner.mediaPlayer
				.isPlaying())) || GenericOnTouchListner.mediaPlayer == null) {
			// Reached only when nothing is playing, so tapping another song during playback only
			// queues it.
			SetCurrentSong(position);
			CommonMethods.setItemSelected(view);
			MainActivity.firePlayButtonTouch(strlist_data[position][Constants.SONG_URI]
					.toString());

		}
	}

	/**
	 * Copies the row's title, address, images, artist and duration into the shared current-song
	 * fields, and tags the download button with the whole row.
	 */
	public void SetCurrentSong(int position) {
		Constants.strCurrentSong_Name = strlist_data[position][Constants.SONG_TITILE];
		Constants.strCurrentSong_URL = strlist_data[position][Constants.SONG_URI];
		Constants.strCurrentSong_Thumbnail_URL = strlist_data[position][Constants.IMAGE_URI];
		Constants.strCurrentSong_Panel_URL = strlist_data[position][Constants.IMAGE_URI2];
		Constants.strCurrentSong_Artist_Name = strlist_data[position][Constants.ARTIST_NAME];
		Constants.strCurrentSong_Duration = strlist_data[position][Constants.SONG_DURATION];

		MainActivity.download.setTag(strlist_data[position]);

	}

}
