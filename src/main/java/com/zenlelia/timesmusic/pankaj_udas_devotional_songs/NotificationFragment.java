/*
 * Lists the user's stored notifications and opens the song or album each one points to.
 * onCreateView loads the raw notification rows. getNotifications then resolves each row on a
 * background thread, first from local tables and then, when a network is available, from a remote
 * gateway. A Handler on the UI thread drops unresolved rows and shows the rest. Column 7 of a
 * resolved row decides what a tap does: "S" queues and plays the song, while "A" downloads the
 * album's songs on another thread and replaces the content frame with NotificationAlbumSong.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationListAdapter;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Raw notification rows, read through the NOTI_ITEM_TYPE and NOTI_ITEM_ID columns.
	 */
	public String[][] data;
	/**
	 * Resolved rows, first one per notification; after loading, only those with a value in column
	 * 0 remain, so a tap position indexes it directly.
	 */
	public String[][] strSongdata;
	/**
	 * Album songs written by the download thread in onItemClick and handed on to
	 * NotificationAlbumSong.
	 */
	String[][] album_song = null;
	public String[][] strAlbumdata;
	public NotificationListAdapter notiAdapter;
	public ListView notification_list;
	/**
	 * Matches the list type NotificationAlbumSong checks before it shows any songs.
	 */
	int ALBUM_LIST = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_my_notification,
				container, false);
		CommonMethods.turnOffAllMenus();
		notification_list = (ListView) rootView.findViewById(R.id.lv_notification1);
		// Must be loaded before getNotifications runs, because its thread reads this field.
		data = CommonMethods.getAllNotification(MainActivity.cContext);
		getNotifications();
		notification_list.setOnItemClickListener(this);
		Constants.displayTitle.setText("My Notification");
		// Padding is reset here, then 80 pixels are kept below the list only when both the player
		// drawer and the sliding player container are visible.
		notification_list.setPadding(0, 0, 0, 0);

		if (MainActivity.mainPlayerDrawer.getVisibility() == View.VISIBLE
				&& ((Activity) MainActivity.cContext)
						.findViewById(R.id.slidingPlayerContainer)
						.getVisibility() == View.VISIBLE)
			notification_list.setPadding(0, 0, 0, 80);
		
		CommonMethods.loadAd(rootView);
		return rootView;
	}

	public void getNotifications() {

		// Clears any earlier list while the new one loads.
		notification_list.setAdapter(null);

		final ProgressDialog progressD = new ProgressDialog(
				MainActivity.cContext);
		progressD.setMessage("Loading Notifications...");
		progressD.setIndeterminate(false);
		progressD.setCancelable(false);
		progressD.setMax(100);
		progressD.setProgress(0);
		progressD.show();

		// Created on the UI thread, so handleMessage runs there after the loader thread's message;
		// it dismisses the dialog first in every case.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {

				progressD.dismiss();
				// No notification stored: told here, on the UI thread
				if (strSongdata == null) {
					Toast.makeText(MainActivity.cContext,
							"No notification in Notification Table",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Keep only the rows whose details could be resolved
				int count = 0;
				// Example: a song found locally, an album not found while offline and a system
				// notice give one resolved row, one null row and one all-null row, so count is 1.
				for (String[] row : strSongdata) {
					if (row != null) {
						if (row[0] != null) {
							count++;
						}
					}
				}

				// Each inner array of 8 is replaced below by a reference to a kept row, so rows
				// keep their own length.
				String[][] strNotiData = new String[count][8];

				int i = 0;

				for (String[] row : strSongdata) {
					if (row != null) {
						if (row[0] != null) {
							strNotiData[i] = row;
							i++;
						}
					}
				}
				// A tap's position is a position in the list shown
				strSongdata = strNotiData;

				if (strSongdata != null) {
					notiAdapter = new NotificationListAdapter(
							MainActivity.cContext, strNotiData);
					notification_list.setAdapter(notiAdapter);
				}

			}
		};

		// The lookups run off the UI thread because they may reach the network; each type tries a
		// local table first and fetches only when that gives null and a network is available.
		new Thread(new Runnable() {

			@Override
			public void run() {

				ReemParser rp = new ReemParser();
				ArrayList arrRecord = null;

				if (data != null) {

					// Every row starts as 10 empty slots; rows of type "system", or of any other
					// type, stay that way and are dropped later by the row[0] check.
					strSongdata = new String[data.length][10];
					for (int i = 0; i < data.length; i++) {

						if (data[i][Constants.NOTI_ITEM_TYPE]
								.equalsIgnoreCase("song")) {

							// Fetching song details for noti song id from song
							// Table
							strSongdata[i] = CommonMethods
									.getNotificationSongDetails(
											MainActivity.cContext,
											data[i][Constants.NOTI_ITEM_ID]);

							if (strSongdata[i] == null) {
								if (Utilities
										.isNetworkAvailable(MainActivity.cContext)) {
									// The notification's item id is appended as the last query
									// parameter of the gateway request.
									arrRecord = rp
											.getPlainRecord(
													"http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GTLA&m::p3="
															+ data[i][Constants.NOTI_ITEM_ID],
													MainActivity.cContext);

									if (arrRecord != null) {
										// Saving returns rows and only the first is kept; column 7
										// is then set to "S" so a tap is handled as a song.
										strSongdata[i] = rp
												.saveNotiData(arrRecord,
														"banner",
														MainActivity.cContext)[0];
										strSongdata[i][7] = "S";
									}
								}

							}

						}
						if (data[i][Constants.NOTI_ITEM_TYPE]
								.equalsIgnoreCase("album")) {

							strSongdata[i] = null;
							strSongdata[i] = CommonMethods
									.getNotificationAlbumDetails(
											MainActivity.cContext,
											data[i][Constants.NOTI_ITEM_ID]);

							if (strSongdata[i] == null) {
								if (Utilities
										.isNetworkAvailable(MainActivity.cContext)) {
									arrRecord = rp
											.getPlainRecord(
													"http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=GADETS&m::p3="
															+ data[i][Constants.NOTI_ITEM_ID],
													MainActivity.cContext);

									if (arrRecord != null) {
										strSongdata[i] = rp
												.saveAlbum(arrRecord,
														MainActivity.cContext)[0];
										// "A" marks the row as an album for onItemClick.
										strSongdata[i][7] = "A";
									}
								}

							}

						}

						if (data[i][Constants.NOTI_ITEM_TYPE]
								.equalsIgnoreCase("system")) {

						}

					}
				}
				// Sent whether or not anything resolved, so the dialog is always dismissed.
				handler.sendEmptyMessage(0);
			}
		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Column 7 marks the row: "S" for a song, "A" for an album.
		if (strSongdata[position][7].equalsIgnoreCase("S")) {
			CommonMethods.callFlurryAgentForUserPath(MainActivity.cContext,
					"My Notification", "Playlist:"
							+ strSongdata[position][Constants.USER_PLAYLIST_TITLE]
							+ "Song:"
							+ strSongdata[position][Constants.SONG_TITILE],
					"Notification Song");
			MainActivity.mainPlayerDrawer.setVisibility(View.VISIBLE);

			// Prevents duplicates; a queue of 4 songs reports position 5 after the add.
			if (!CommonMethods.CheckSongExistsinPlayerQueue(strSongdata[position])) {
				Constants.player_queue.add(strSongdata[position]);
				CommonMethods.addtoPlayerQue(MainActivity.cContext,
						strSongdata[position]);
				Toast.makeText(
						MainActivity.cContext,
						"Added song in player queue at position "
								+ Constants.player_queue.size(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MainActivity.cContext,
						"Song already exists in player queue",
						Toast.LENGTH_SHORT).show();
			}

			((TextView) view.getRootView().findViewById(
					R.id.songTotalDurationLabel)).setText(strSongdata[position][Constants.SONG_DURATION]
					.replace(".", ":"));

			// The duration label above and the panel image here are set on every song tap, even
			// while another song plays.
			CommonMethods.setBackgroundImage(view,
					strSongdata[position][Constants.IMAGE_URI2],
					view.getContext());

			// Same song tapped: it toggles play or pause when a player exists and the YouTube view
			// exists but is hidden; otherwise the song is restarted.
			if (Constants.strCurrentSong_URL.equalsIgnoreCase(strSongdata[position][Constants.SONG_URI]
					.toString())) {
				Toast.makeText(MainActivity.cContext,
						"Song is playing currently", Toast.LENGTH_SHORT)
						.show();
				if (GenericOnTouchListner.mediaPlayer != null
						&& MainActivity.youTubeView != null
						&& MainActivity.youTubeView.getVisibility() != View.VISIBLE) {
					if (MainActivity.playButton.getVisibility() == View.VISIBLE)
						GenericOnTouchListner
								.playButtonClick(MainActivity.playButton);
					else
						GenericOnTouchListner
								.pauseButtonClick(MainActivity.pauseButton);
				} else {
					SetCurrentSong(position);
					CommonMethods.setNotiItemSelected(view);
					MainActivity.firePlayButtonTouch(strSongdata[position][Constants.SONG_URI]
							.toString());
				}

			} else {
				// A different song always replaces the current one, whether or not something is
				// playing.
				SetCurrentSong(position);
				CommonMethods.setNotiItemSelected(view);

				MainActivity.firePlayButtonTouch(strSongdata[position][Constants.SONG_URI]
						.toString());
			}

		}
		// fetch the album Lblclncd

		if (strSongdata[position][7].equalsIgnoreCase("A")) {

			// The dialog is modal and cannot be cancelled, so the list cannot be tapped again
			// until the download handler dismisses it.
			ProgressDialog progressDialog = ProgressDialog.show(
					MainActivity.cContext, "Getting the songs ",
					"Please wait....", true, false);

			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);

			final Handler handler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					// Runs on the UI thread; the transaction swaps this fragment out of
					// content_frame for the album view.
					progressDialog.dismiss();
					Fragment delegateFragment;
					FragmentManager manager;
					FragmentTransaction transaction;

					// Get a handle to the FragmentManager of the hosting
					// activity
					manager = getActivity().getFragmentManager();

					transaction = manager.beginTransaction();

					// Instantiate a new fragment
					delegateFragment = new NotificationAlbumSong();
					transaction.replace(R.id.content_frame, delegateFragment);
					// Create arguments bundle for delegateFragment so that
					// delegateFragment knows what contents to display
					Bundle b = new Bundle();
					// The tapped row goes in as the title data and the downloaded songs as the
					// list; ALBUM_LIST makes the new fragment show them.
					b.putStringArray("list_title", strSongdata[position]);
					b.putSerializable("list_data", album_song);
					b.putInt("list_type", ALBUM_LIST);
					delegateFragment.setArguments(b);
					transaction.commit();
				}
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Uses the row's album id and ALBUM_LBLCLNCODE columns to fetch the album's
					// songs, storing them in the field the handler reads.
					album_song = CommonMethods.DownloadAlbumSongs(strSongdata[position][Constants.ALBUM_ID],
							strSongdata[position][Constants.ALBUM_LBLCLNCODE],
							MainActivity.cContext);
					// The handler does not read the message code, so a null result still opens the
					// album view, which then shows its empty-album toast.
					if (album_song == null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();

		}

	}

	/**
	 * Copies the row's song fields into the shared current-song state and tags the download button
	 * with the row, as the album list does.
	 */
	public void SetCurrentSong(int position) {

		Constants.strCurrentSong_Name = strSongdata[position][Constants.SONG_TITILE];
		Constants.strCurrentSong_URL = strSongdata[position][Constants.SONG_URI];
		Constants.strCurrentSong_Thumbnail_URL = strSongdata[position][Constants.IMAGE_URI];
		Constants.strCurrentSong_Panel_URL = strSongdata[position][Constants.IMAGE_URI2];
		Constants.strCurrentSong_Artist_Name = strSongdata[position][Constants.ARTIST_NAME];
		Constants.strCurrentSong_Duration = strSongdata[position][Constants.SONG_DURATION];
		MainActivity.download.setTag(strSongdata[position]);
	}

}
