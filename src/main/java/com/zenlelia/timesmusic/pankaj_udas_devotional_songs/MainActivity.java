package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.NotificationHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import standin.PaymentStandIn;

/**
 * Hosts the screens in content_frame under the custom title, the player drawer and the video
 * view. The views the other screens reach are static; cContext is null while no instance runs.
 */
public class MainActivity extends Activity {

	public static Context cContext;
	public static boolean appExited = false;
	/** The song-info notification helper. */
	public static NotificationHelper mNotificationHelper;
	public static SlidingDrawer mainPlayerDrawer;
	/** Visible while a video plays. */
	public static YouTubePlayerView youTubeView;
	/** download is tagged with the current song row. */
	public static ImageView playButton, pauseButton, download;
	/** SeekBarHandler polls while true. */
	public static boolean isViewOn = false;
	public static int iNoOfLists = 0;
	/** The open options menu. */
	public static PopupMenu popupMenu;

	/** Options menu items, in their order. */
	private static final int MENU_HOME = 0, MENU_FAVOURITES = 1, MENU_PLAYER_QUEUE = 2,
			MENU_NOTIFICATION = 3, MENU_PRIVACY_POLICY = 4;
	private static final String[] MENU_ITEMS = { "Home", "Favourites", "Player Queue",
			"My Notification", "Privacy Policy" };

	private WhitePhoneStateListener phoneStateListener = new WhitePhoneStateListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cContext = this;
		appExited = false;
		// The custom title must be requested before setContentView, as in PrivacyPolicy
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title);
		Constants.sharedPreferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);

		Constants.displayTitle = (TextView) findViewById(R.id.title);
		findViewById(R.id.searchIcon).setVisibility(View.GONE);
		findViewById(R.id.external_link).setVisibility(View.GONE);
		findViewById(R.id.homeicon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScreen(MENU_HOME);
			}
		});
		findViewById(R.id.options_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionsMenu(v);
			}
		});

		mainPlayerDrawer = (SlidingDrawer) findViewById(R.id.mainPlayerDrawer);
		youTubeView = (YouTubePlayerView) findViewById(R.id.youTubeView);
		youTubeView.initialize("YOUR_YOUTUBE_API_KEY", new YTOnInitializedListener());
		playButton = (ImageView) findViewById(R.id.play);
		pauseButton = (ImageView) findViewById(R.id.pause);
		download = (ImageView) findViewById(R.id.download);
		GenericOnTouchListner touchListner = new GenericOnTouchListner();
		playButton.setOnTouchListener(touchListner);
		pauseButton.setOnTouchListener(touchListner);
		GenericOnTouchListner.view = mainPlayerDrawer;
		GenericOnTouchListner.duration = (TextView) findViewById(R.id.songTotalDurationLabel);
		GenericOnTouchListner.seekBar = (SeekBar) findViewById(R.id.seekBar);
		// The bar counts seconds (SeekBarHandler); only a drag by the user seeks
		GenericOnTouchListner.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && GenericOnTouchListner.mediaPlayer != null)
					GenericOnTouchListner.mediaPlayer.seekTo(progress * 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GenericOnTouchListner.playPreviousSong(v);
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GenericOnTouchListner.playNextSong(1);
			}
		});
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() instanceof String[])
					purchaseSong((String[]) v.getTag());
			}
		});

		// A song left playing by an earlier instance is shown in this one's player
		if (GenericOnTouchListner.mediaPlayer != null) {
			mainPlayerDrawer.setVisibility(View.VISIBLE);
			GenericOnTouchListner.showSong(GenericOnTouchListner
					.GetCurrentSongPostion(Constants.strCurrentSong_URL));
			((TextView) findViewById(R.id.playerSongTitle)).setText(Constants.strCurrentSong_Name);
			GenericOnTouchListner.setPlaying(GenericOnTouchListner.mediaPlayer.isPlaying());
		}

		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		if (savedInstanceState == null)
			openScreen(MENU_HOME);
		handleStartExtras(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		cContext = this;
		isViewOn = true;
		if (GenericOnTouchListner.mediaPlayer != null
				&& GenericOnTouchListner.mediaPlayer.isPlaying())
			new SeekBarHandler().execute();
		// Lists whose songs did not load at start are fetched again by AudioPlayerBroadcastReceiver
		if (!Constants.arrDirtyProgramList.isEmpty() && Utilities.isNetworkAvailable(this))
			sendBroadcast(new Intent(Constants.RELOAD));
	}

	@Override
	protected void onPause() {
		super.onPause();
		isViewOn = false;
	}

	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (cContext == this) {
			cContext = null;
			appExited = true;
		}
		super.onDestroy();
	}

	/** Back leaves video mode first. */
	@Override
	public void onBackPressed() {
		if (youTubeView.getVisibility() == View.VISIBLE) {
			youTubeView.setVisibility(View.GONE);
			Constants.strCurrentSongYoutube_URL = "";
			findViewById(R.id.slidingPlayerContainer).setVisibility(View.VISIBLE);
			View coverFlowHolder = findViewById(R.id.main_holder_Coverflow);
			if (coverFlowHolder != null && !Constants.bInFavourite)
				coverFlowHolder.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * noti_songDetails plays that row, noti_item_id opens that album's songs, upgrade downloads
	 * the new apk and song_url with from opens the player on that song.
	 */
	private void handleStartExtras(Bundle extras) {
		if (extras == null)
			return;
		if (extras.getStringArray("noti_songDetails") != null)
			PlaySong(extras.getStringArray("noti_songDetails"));
		if (extras.getString("noti_item_id") != null)
			openAlbum(extras.getString("noti_item_id"));
		if (extras.getString("upgrade") != null)
			CommonMethods.UpdateApp(Constants.strBaseUrl + Constants.apkName, this);
		String strSongUrl = extras.getString("song_url");
		// AudioPlayerBroadcastReceiver hands "from" on as "from1" when it starts the app
		if (strSongUrl != null && (extras.getString("from") != null || extras.getString("from1") != null)) {
			if (GenericOnTouchListner.mediaPlayer != null
					&& strSongUrl.equalsIgnoreCase(Constants.strCurrentSong_URL)) {
				mainPlayerDrawer.setVisibility(View.VISIBLE);
				mainPlayerDrawer.open();
			} else {
				PlaySong(CommonMethods.getSongDetails(strSongUrl, this));
			}
		}
	}

	/** Fetches the album's songs off the UI thread and shows them in NotificationAlbumSong. */
	public void openAlbum(final String strItemId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String[] album = CommonMethods.getNotificationAlbumDetails(
						MainActivity.this, strItemId);
				final String[][] songs = CommonMethods.DownloadAlbumSongs(strItemId,
						album == null ? null : album[Constants.ALBUM_LBLCLNCODE], MainActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Bundle b = new Bundle();
						b.putStringArray("list_title", album);
						b.putSerializable("list_data", songs);
						b.putInt("list_type", 2);
						Fragment fragment = new NotificationAlbumSong();
						fragment.setArguments(b);
						showFragment(fragment);
					}
				});
			}
		}).start();
	}

	private void showOptionsMenu(View anchor) {
		popupMenu = new PopupMenu(this, anchor);
		for (int i = 0; i < MENU_ITEMS.length; i++)
			popupMenu.getMenu().add(0, i, i, MENU_ITEMS[i]);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				openScreen(item.getItemId());
				return true;
			}
		});
		popupMenu.show();
	}

	private void openScreen(int iMenu) {
		Constants.bInFavourite = iMenu == MENU_FAVOURITES;
		switch (iMenu) {
		case MENU_PLAYER_QUEUE:
			showFragment(new PlayerQueueFragment());
			break;
		case MENU_NOTIFICATION:
			showFragment(new NotificationFragment());
			break;
		case MENU_PRIVACY_POLICY:
			// PrivacyPolicy's home icon starts a new MainActivity, so this one finishes
			Intent i = new Intent(this, PrivacyPolicy.class);
			i.putExtra("MENUURL", Constants.strBaseUrl + "privacy_policy.html");
			i.putExtra("MENUNAME", MENU_ITEMS[MENU_PRIVACY_POLICY]);
			startActivity(i);
			finish();
			break;
		default:
			showFragment(new HomeFragment());
			break;
		}
	}

	private void showFragment(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	/** Starts or resumes the queued song with that URL, as a touch on play would. */
	public static void firePlayButtonTouch(String strUrl) {
		GenericOnTouchListner.SetCurrentSong(GenericOnTouchListner.GetCurrentSongPostion(strUrl));
		mainPlayerDrawer.setVisibility(View.VISIBLE);
		GenericOnTouchListner.playButtonClick(playButton);
	}

	/**
	 * Pauses the song playing, as a touch on pause would. The user did not press pause (a call, a
	 * closed notification, another player), so "bpausebtnClicked" stays false and a call's end
	 * resumes the song (WhitePhoneStateListener).
	 */
	public static void firePuaseButtonTouch() {
		if (GenericOnTouchListner.mediaPlayer != null
				&& GenericOnTouchListner.mediaPlayer.isPlaying()) {
			GenericOnTouchListner.pauseButtonClick(pauseButton);
			Constants.bpausebtnClicked = false;
			Constants.sharedPreferences.edit().putBoolean("bpausebtnClicked", false).commit();
		}
	}

	/** Queues the row if absent, makes it current, opens the player and plays it. */
	public static void PlaySong(String[] row) {
		if (row == null)
			return;
		if (!CommonMethods.CheckSongExistsinPlayerQueue(row)) {
			Constants.player_queue.add(row);
			CommonMethods.addtoPlayerQue(cContext, row);
		}
		GenericOnTouchListner.showSong(GenericOnTouchListner
				.GetCurrentSongPostion(row[Constants.SONG_URI]));
		mainPlayerDrawer.setVisibility(View.VISIBLE);
		mainPlayerDrawer.open();
		firePlayButtonTouch(row[Constants.SONG_URI]);
	}

	/**
	 * Asks the payment service for the song. Only a completed payment goes on to the download;
	 * otherwise the user is told and nothing is downloaded.
	 */
	public static void purchaseSong(String[] row) {
		Constants.setArr_FrtmDwnldData = row;
		Constants.songUrlTofrtmDwnld = row[Constants.SONG_URI];
		if (PaymentStandIn.pay(row[Constants.SERVICE_ID], row[Constants.SONG_TITILE])) {
			CommonMethods.FrtmDownldSong(cContext);
		} else {
			Toast.makeText(cContext, "Payment not completed. The song was not downloaded",
					Toast.LENGTH_SHORT).show();
		}
	}
}
