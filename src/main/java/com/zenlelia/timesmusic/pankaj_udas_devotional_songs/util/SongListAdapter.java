/*
 * Binds each row of a String[][] song table to a list item view and wires the row's buttons for
 * playing, video streaming, downloading, favouriting and setting a caller tune. getView inflates a
 * row, copies the whole table into HomeFragment.data, and picks colors and button visibility from
 * flags in Constants and from the row's URI. It stores the row array as the tag of every button
 * container, so each click handler reads its song back from the clicked view. The caller-tune path
 * runs from the row click through makeAlertDialog, which builds the operator list, to
 * makecallCRBT, which finds the number in the database or fetches it on a worker thread, and ends
 * in CallToSetCRBT, which dials it. Many views and values are static or shared with HomeFragment,
 * MainActivity, Constants and GenericOnTouchListner, so the static view fields always hold the row
 * bound most recently.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.HomeFragment;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.MainActivity;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.R;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.YTOnInitializedListener;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.DownloadServices8;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * SongListAdapter class extending BaseAdapter.
 */
public class SongListAdapter extends BaseAdapter {

	/** The arr get crbt. */
	public ArrayList<String[][]> arrGetCRBT;

	/** The list position this adapter was created for. */
	private int iPosition = 0;

	/** The tv_ song title and artist. */
	public static TextView tv_SongTitle, tv_SongArtist;

	/** The context. */
	private Context context;

	/** The inflater. */
	private LayoutInflater inflater;

	/** The ll_btn_textcontai. */
	public static LinearLayout ll_btn_textConatai, ll_btn_option_container,
			ll_btn_download_container, ll_btn_video_container,
			ll_btn_caller_container, ll_btn_play_container,
			ll_btn_fav_container, ll_btn_favList_cancle_container;

	/** The song rows. */
	private String[][] mSongRows;

	/**
	 * Static, like the view fields around it, so it points at the progress bar of whichever row
	 * getView bound last.
	 */
	public static ProgressBar asyncLoading;

	/** The str list title. */
	private String strListTitle;

	/** The img name. */
	public static String imgName;

	/** The img. */
	public static ImageView imv_SongThumb;

	/**
	 * Static: each getView call overwrites these, so outside a click handler they refer to the
	 * most recently bound row, not to any particular song.
	 */
	public static ImageView btn_fav, btn_options, btn_Play, btn_video,
			btn_favSong, btn_favClose;

	public static String strUrl;

	/**
	 * Static flag shared with other classes; getView never reads or writes it.
	 */
	public static boolean bFromRemoveSongfromQ;

	public RelativeLayout showThumbnail;
	/**
	 * strVideoId is set by the video click handler to the row's YouTube id just before that id is
	 * passed to loadVideo.
	 */
	public static String destinationDirName, strVideoId;

	public boolean bchkSongExist;

	/**
	 * Not assigned by any code in this class.
	 */
	private CoordinatorLayout coordinatorLayout;

	Button setAs;

	/** The duration of the selected song. */
	String duration = "4.0";

	/** Time of the last download click. */
	private long lPreveTimeInMilis = 0L;

	/**
	 * Fixed list of four operator codes; the operator dialog instead lists arrOperators1, which
	 * makeAlertDialog builds from the database row.
	 */
	String[] arrOperators = { "AIRTEL", "VODAFONE", "IDEA", "AIRCEL" };

	/**
	 * Keeps the caller's array reference, not a copy. pos is the list position this adapter was
	 * made for, and getView uses it only to decide whether the favourite button shows.
	 */
	public SongListAdapter(Context c, String songRows[][], String listTitle,
			int pos) {
		context = c;
		mSongRows = songRows;
		strListTitle = listTitle;
		iPosition = pos;
	}

	@Override
	public int getCount() {
		// One list row per song row, so mSongRows must be non-null when the list asks for its
		// count.
		return mSongRows.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the song row; callers that need the song
		// must index mSongRows or read a button's tag.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get view.
	 * 
	 * @param position
	 *            the position
	 * @param view
	 *            the view
	 * @param parent
	 *            the parent
	 * @return the view
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The recycled view passed in is ignored: a fresh row is inflated on every call, so no
		// state carries over from a previously shown row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// inflat the layout
		view = inflater.inflate(R.layout.new_list_item, parent, false);

		tv_SongTitle = (TextView) view
				.findViewById(R.id.txtPrimary_SongTitle);
		tv_SongArtist = (TextView) view
				.findViewById(R.id.txtSecondary_SongArtist);
		imv_SongThumb = (ImageView) view.findViewById(R.id.item_thunbnail);
		asyncLoading = (ProgressBar) view.findViewById(R.id.asyncLoadingPB);

		btn_fav = (ImageView) view.findViewById(R.id.btn_fav);
		btn_options = (ImageView) view.findViewById(R.id.btn_options);
		btn_Play = (ImageView) view.findViewById(R.id.btn_play);
		btn_video = (ImageView) view.findViewById(R.id.btn_video);
		btn_favSong = (ImageView) view.findViewById(R.id.btn_favSong);
		btn_favClose = (ImageView) view.findViewById(R.id.btn_cross);

		ll_btn_textConatai = (LinearLayout) view.findViewById(R.id.mainLayout);
		ll_btn_option_container = (LinearLayout) view
				.findViewById(R.id.btn_options_container);
		ll_btn_download_container = (LinearLayout) view
				.findViewById(R.id.btn_download_container);
		ll_btn_video_container = (LinearLayout) view
				.findViewById(R.id.btn_video_container);
		ll_btn_caller_container = (LinearLayout) view
				.findViewById(R.id.btn_caller_container);
		ll_btn_play_container = (LinearLayout) view
				.findViewById(R.id.playButton);

		ll_btn_fav_container = (LinearLayout) view
				.findViewById(R.id.favButton);

		ll_btn_favList_cancle_container = (LinearLayout) view
				.findViewById(R.id.favButtonHover);
		// Starts hidden and is shown again further down only while the favourites list is on
		// screen.
		ll_btn_favList_cancle_container.setVisibility(View.GONE);

		showThumbnail = (RelativeLayout) view
				.findViewById(R.id.asyncLoadingProgress1);

		// The whole table is copied into HomeFragment.data on every row bind, so HomeFragment
		// always sees this adapter's current rows.
		HomeFragment.data = Arrays.copyOf(mSongRows, mSongRows.length);

		// Assigns the instance field strURL, declared further down, not the static strUrl; the
		// color and favourite checks below and the visibility checks after them all read this
		// value.
		strURL = mSongRows[position][Constants.SONG_URI];
		// Video mode leaves only the video button: download, caller tune, options and play are
		// hidden for every row.
		if (Constants.bVideoButton) {
			ll_btn_video_container.setVisibility(View.VISIBLE);
			ll_btn_download_container.setVisibility(View.GONE);
			ll_btn_caller_container.setVisibility(View.GONE);
			ll_btn_option_container.setVisibility(View.GONE);
			ll_btn_play_container.setVisibility(View.GONE);
		}

		// In the favourites list every row gets the filled icon and the remove button; elsewhere
		// the icon is filled only if the song is found in the favourites folder.
		if (Constants.bInFavourite) {
			btn_favSong.setImageResource(R.drawable.fav);
			ll_btn_favList_cancle_container.setVisibility(View.VISIBLE);
		} else {
			if (CommonMethods.CheckFavSongExistInFavFolder(strURL, context)) {
				btn_favSong.setImageResource(R.drawable.fav);
			}
		}

		// Audio rows are drawn in bold black by default; one of the two checks below may then
		// repaint the current song. Video rows get a different fixed color, and a row whose URI is
		// null or holds neither extension keeps the layout's colors.
		if (strURL != null && strURL.contains(".mp3")) {
			tv_SongTitle.setTextColor(Color.parseColor("#000000"));
			tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
			tv_SongArtist.setTextColor(Color.parseColor("#000000"));
			if (Constants.bVideoButton) {
				// The video click handler stores the song title, not a URL, in
				// strCurrentSongYoutube_URL, so the match here is on title, ignoring case.
				if (Constants.strCurrentSongYoutube_URL != null)
					if (Constants.strCurrentSongYoutube_URL
							.equalsIgnoreCase(mSongRows[position][Constants.SONG_TITILE])) {
						ll_btn_textConatai.setBackgroundColor(context
								.getResources().getColor(R.color.yellow));
						tv_SongTitle.setTextColor(Color.parseColor("#ffffff"));
						tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(),
								Typeface.BOLD);
						tv_SongArtist.setTextColor(Color.parseColor("#ffffff"));
					}
			}
			// The playing-song highlight applies only when this adapter's title equals
			// HomeFragment.strTitle. strCurrentSong_URL must be non-null here, or equalsIgnoreCase
			// throws.
			if ((strListTitle != null)
					&& (strListTitle
							.equalsIgnoreCase(HomeFragment.strTitle))) {
				if (!Constants.bVideoButton) {
					if (Constants.strCurrentSong_URL
							.equalsIgnoreCase(strURL)) {
						tv_SongArtist.setTextColor(Color.parseColor("#de8a34"));
						tv_SongTitle.setTextColor(Color.parseColor("#de8a34"));
						tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(),
								Typeface.BOLD);
					}
				}
			}
		} else if (strURL != null && strURL.contains(".mp4")) {
			tv_SongTitle.setTextColor(Color.parseColor("#BF360C"));
			tv_SongTitle.setTypeface(tv_SongTitle.getTypeface(), Typeface.BOLD);
			tv_SongArtist.setTextColor(Color.parseColor("#BF360C"));
		}

		// Each container carries the full row as its tag; every click handler below casts getTag
		// back to String[] and reads song fields by the Constants indexes.
		ll_btn_download_container.setTag(mSongRows[position]);
		ll_btn_caller_container.setTag(mSongRows[position]);
		ll_btn_option_container.setTag(mSongRows[position]);
		ll_btn_video_container.setTag(mSongRows[position]);
		ll_btn_play_container.setTag(mSongRows[position]);
		ll_btn_fav_container.setTag(mSongRows[position]);

		ll_btn_favList_cancle_container.setTag(mSongRows[position]);

		tv_SongTitle.setText(mSongRows[position][Constants.SONG_TITILE]);
		tv_SongArtist.setText(mSongRows[position][Constants.ARTIST_NAME]);

		tv_SongTitle.setText(mSongRows[position][Constants.SONG_TITILE]);
		tv_SongArtist.setText(mSongRows[position][Constants.ARTIST_NAME]);

		// Once songs are loaded, the favourite button shows only for audio rows, which also get
		// the options button. strURL must be non-null on this path, because contains is called
		// without a null check.
		if (Constants.bSongs_Loaded) {
			if (!strURL.contains(".mp3"))
				btn_fav.setVisibility(View.GONE);
			else {
				btn_fav.setVisibility(View.VISIBLE);
				ll_btn_option_container.setVisibility(View.VISIBLE);
			}
		}
		// Before songs are loaded, the favourite button stays only for list positions 1, 2, 8, 9
		// and 10; position 11 loses it in every case.
		if ((iPosition != 1) && (iPosition != 2) && (iPosition != 9)
				&& (iPosition != 8) && (!Constants.bSongs_Loaded)
				&& (iPosition != 10)) {
			btn_fav.setVisibility(View.GONE);
		}
		if (iPosition == 11)
			btn_fav.setVisibility(View.GONE);

		// The thumbnail is decoded only when the cached file exists and is larger than 1000 bytes;
		// otherwise the layout's default image stays.
		if (ThubnailExists(mSongRows[position][Constants.IMAGE_URI], context))
			imv_SongThumb.setImageBitmap(BitmapFactory.decodeFile(Constants.ApplicationCachePath
					+ "/albumThumbnails/" + new File(mSongRows[position][Constants.IMAGE_URI]).getName()));

		// These tags are the song URI with a suffix naming the button, so the options and
		// favourite images can be told apart by tag alone.
		btn_fav.setTag(mSongRows[position][Constants.SONG_URI] + "::btn_fav");
		btn_options.setTag(mSongRows[position][Constants.SONG_URI] + "::btn_options");

		// On caller tone button click
		ll_btn_caller_container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The row array stored as the tag during binding; final so the operator list
				// listener below can still read it after this method returns.
				final String[] strTAG = (String[]) v.getTag();

				try {
					String crbtDb[][] = CommonMethods.getCRBTListFromDb(
							context, strTAG[Constants.TRACK_ID]);

					// makeAlertDialog returns null when the database has no caller-tune row for
					// the track. An exception is only printed, and arrOperators1 then keeps
					// whatever value it had before.
					arrOperators1 = makeAlertDialog(crbtDb, strTAG);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The dialog opens only when at least one operator was found. It is shown first,
				// then its content is replaced with the caller tone layout, and the title, message
				// and list views are looked up inside that layout.
				if (arrOperators1 != null && arrOperators1.length > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.cContext);
					alertDialog = builder.create();
					alertDialog.show();
					alertDialog.setContentView(R.layout.dialog_caller_tone);
					dialog_title = (TextView) alertDialog
							.findViewById(R.id.dialogTitle);
					dialog_message = (TextView) alertDialog
							.findViewById(R.id.dialog_message);
					list_operator = (ListView) alertDialog
							.findViewById(R.id.list_operator);
					// Caps the title at 25 characters: a 40-character title keeps its first 25,
					// while a 5-character title keeps all 5. The "..." is appended either way.
					int size = strTAG[Constants.SONG_TITILE].length() > 25 ? 25
							: strTAG[Constants.SONG_TITILE].length();
					String title = strTAG[Constants.SONG_TITILE].substring(0,
							size);

					dialog_title.setText("Set \"" + title
							+ "...\" Song as your caller tune");
					dialog_message
							.setText(" Select your operator: Click below now");
					ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
							context, R.layout.dialog_caller_adapter,
							R.id.txtOperator_Title, arrOperators1);
					list_operator.setAdapter(listAdapter);

					// Listener for selecting operator for
					// generate callback song.
					list_operator.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							operatorName = (String) parent
									.getItemAtPosition(position);

							// A seven-element row is sent to makecallCRBT with its YouTube id as
							// the track id; any other length uses the track id field.
							if (strTAG.length == 7) {
								makecallCRBT(strTAG[Constants.YOUTTUBE_URI],
										position, strTAG[Constants.SONG_TITILE],
										operatorName);
							} else {
								makecallCRBT(strTAG[Constants.TRACK_ID],
										position, strTAG[Constants.SONG_TITILE],
										operatorName);
							}

						}
					});

				}
			}
		});

		// On playbutton click listener
		ll_btn_play_container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The parent-of-parent lookup assumes the play container sits two levels inside
				// the row's LinearLayout; the title and artist views are found there, because the
				// static fields may belong to another row.
				String[] tag = (String[]) v.getTag();

				// For making items transparent
				HomeFragment.setViewTransparent(HomeFragment.lv_SongList);
				LinearLayout ll = (LinearLayout) v.getParent().getParent();

				// For setting text color in title and artist labels on selection
				TextView tv_SongTitle_local = (TextView) ll
						.findViewById(R.id.txtPrimary_SongTitle);
				TextView tv_SongArtist_local = (TextView) ll
						.findViewById(R.id.txtSecondary_SongArtist);
				tv_SongTitle_local.setTextColor(Color.parseColor("#de8a34"));
				tv_SongArtist_local.setTextColor(Color.parseColor("#de8a34"));

				// A different song is added to the in-memory queue and to the stored player queue
				// only if it isn't already queued, and is then played. Clicking the current song
				// toggles pause and play instead, or restarts it when no media player exists yet.
				if (!Constants.strCurrentSong_URL
						.equalsIgnoreCase(tag[Constants.SONG_URI].toString())) {

					if (!CommonMethods.CheckSongExistsinPlayerQueue(tag)) {
						Constants.player_queue.add(tag);
						CommonMethods
								.addtoPlayerQue(context, (String[]) v.getTag());
					}

					PlaySongFromMenu(v);
				} else {
					Toast.makeText(context, "Song is playing currently",
							Toast.LENGTH_SHORT).show();
					if (GenericOnTouchListner.mediaPlayer != null) {
						if (GenericOnTouchListner.mediaPlayer.isPlaying()) {
							GenericOnTouchListner
									.pauseButtonClick(MainActivity.pauseButton);
						} else {
							GenericOnTouchListner
									.playButtonClick(MainActivity.playButton);
						}
					} else {
						PlaySongFromMenu(v);
					}
				}
			}
		});

		// On video button click listener
		ll_btn_video_container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no network only the alert is shown and nothing else changes.
				if (!Utilities.isNetworkAvailable(context)) {
					CommonMethods.openNetworkAlert(context);
				} else {

					// Called first as a probe of the shared player: if it throws, for example
					// because the player was never set, the click ends with a toast before audio
					// is paused or any view changes.
					try {
						YTOnInitializedListener.youTubePlayer
								.setManageAudioFocus(true);
					} catch (Exception e) {
						Toast.makeText(context,
								"Can not start video due to internal error",
								Toast.LENGTH_SHORT).show();
						return;
					}

					GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);

					final String[] tag = (String[]) v.getTag();

					Constants.REQ_CODE = 0;
					LinearLayout ll = (LinearLayout) v.getParent().getParent();
					LinearLayout ll_TextContainer = (LinearLayout) ll
							.findViewById(R.id.mainLayout);

					TextView tv_SongTitle_local = (TextView) ll
							.findViewById(R.id.txtPrimary_SongTitle);
					TextView tv_SongArtist_local = (TextView) ll
							.findViewById(R.id.txtSecondary_SongArtist);

					strVideoId = tag[Constants.YOUTTUBE_URI];
					String strSongTitle = tag[Constants.SONG_TITILE];
					// Stores the title, not the id, as the current video key; getView compares row
					// titles with it to draw the yellow highlight.
					Constants.strCurrentSongYoutube_URL = tag[Constants.SONG_TITILE];
					HomeFragment.setViewTransparent(HomeFragment.lv_SongList);
					YouTubePlayer.PlayerStyle playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
					YTOnInitializedListener.youTubePlayer
							.setPlayerStyle(playerStyle);
					try {
						YTOnInitializedListener.youTubePlayer
								.loadVideo(strVideoId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The YouTube view replaces the sliding audio player. When HomeFragment is the
					// fragment on screen, its cover flow and list layout are also rearranged, and
					// the list's padding is removed.
					MainActivity.youTubeView.setVisibility(View.VISIBLE);
					((Activity) MainActivity.cContext)
							.findViewById(R.id.slidingPlayerContainer)
							.setVisibility(View.GONE);
					Fragment fragment = ((Activity) MainActivity.cContext)
							.getFragmentManager().findFragmentById(
									R.id.content_frame);
					MainActivity.youTubeView.setVisibility(View.VISIBLE);
					if (fragment instanceof HomeFragment) {
						HomeFragment.coverFlow.setVisibility(View.VISIBLE);
						(((Activity) MainActivity.cContext)
								.findViewById(R.id.main_holder_Coverflow))
								.setVisibility(View.GONE);
						(((Activity) MainActivity.cContext)
								.findViewById(R.id.LinearLayout1))
								.setVisibility(View.VISIBLE);

						if (HomeFragment.lv_SongList != null) {
							HomeFragment.lv_SongList.setPadding(0, 0, 0, 0);
						}
					}
					YTOnInitializedListener.youTubePlayer.setFullscreen(false);
					YTOnInitializedListener.youTubePlayer.play();

					// For setting text color in title and artist labels on play
					// button selection
					ll_TextContainer.setBackgroundColor(context.getResources()
							.getColor(R.color.yellow));
					tv_SongTitle_local.setTextColor(Color.parseColor("#BF360C"));
					tv_SongArtist_local.setTextColor(Color
							.parseColor("#BF360C"));
					// Records the stream for analytics and on the server with type 3 and flag 1,
					// then marks the song as video-streamed in the local database by its URI.
					CommonMethods.callFlurryAgentForUserPath(context, "video",
							strSongTitle, "Video song streaming");
					// Use for updating Video Streaming on server
					CommonMethods
							.UpdateDownloadORStreamOnServer(
									3, strSongTitle, 1,
									context);
					// Use for inserting Video Streaming Label in db
					CommonMethods
							.UpdateVideoStreamed(tag[Constants.SONG_URI]);
				}
			}
		});

		// Download button container click listener
		ll_btn_download_container.setOnClickListener(new View.OnClickListener() {

			// Get Download button click event

			@Override
			public void onClick(View v) {
				// Ignore clicks within 3 seconds of the previous one
				if (Calendar.getInstance().getTimeInMillis() - lPreveTimeInMilis < 3000) {
					// Debounce: with a previous click at 10,000 ms, a click at 12,500 gives 2,500
					// < 3000 and is dropped without updating the timestamp, so a click at 13,100
					// passes.
					return;
				}
				lPreveTimeInMilis = Calendar.getInstance().getTimeInMillis();

				if (!Utilities.isNetworkAvailable(context)) {
					CommonMethods.openNetworkAlert(context);
				} else {

					String[] tag = (String[]) v.getTag();
					// Copies the row and its URI into shared Constants before any branch, because
					// the download helpers called below read the song from there rather than from
					// their parameters.
					Constants.setArr_FrtmDwnldData = Arrays.copyOf(tag,
							tag.length);

					String strDownloadUri = tag[Constants.SONG_URI];
					String strSongTitle = tag[Constants.SONG_TITILE];
					Constants.strDownloadSong_Duration = tag[Constants.SONG_DURATION];

					Constants.songUrlTofrtmDwnld = strDownloadUri;

					avlbl_memory = CommonMethods.FreeMemory();

					// Nothing is downloaded unless FreeMemory reports more than 15; otherwise the
					// user is told to free space.
					if (avlbl_memory > 15) {

						// When the check on the song title succeeds, FrtmDownldSong runs at once,
						// PaymentSuccess is set to 5 and the downloading toast is shown.
						if (CommonMethods.CheckSongFileExistInDownload(
								strDownloadUri, strSongTitle, context)) {
							CommonMethods.FrtmDownldSong(context);
							Constants.PaymentSuccess = 5;

							Toast.makeText(context,
									"Song is Downloading ", Toast.LENGTH_SHORT)
									.show();
						} else {
							String filename = strDownloadUri.substring(strDownloadUri
									.lastIndexOf("/")) + "temp";

							if (CommonMethods.CheckSongFileExistInDownload(
									strDownloadUri, filename, context))

							{
								Toast.makeText(context,
										"Please wait Song is Downloading ",
										Toast.LENGTH_SHORT).show();
							} else {
								// A song already recorded as downloaded is fetched again without
								// payment; only a song with no such record goes to
								// MainActivity.purchaseSong.
								if (CommonMethods.isSongDownloaded(
										strDownloadUri, MainActivity.cContext)) {
									Toast.makeText(
											context,
											"You have alredy purchased this song but it is not"
													+ " in download folder.Downloading again",
											Toast.LENGTH_SHORT).show();
									CommonMethods.FrtmDownldSong(context);

								} else {
									MainActivity.purchaseSong(tag);
								}

							}
						}

					} else {
						Toast.makeText(
								context,
								"Sorry, there is insufficient space available"
										+ " on your mobile. Request to delete unwanted "
										+ "content or clear memory",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		ll_btn_fav_container.setOnClickListener(new OnClickListener() {
// On fav button click listener
			@Override
			public void onClick(View v) {
				try {
					// Adds the row only if it isn't already in Favourite_queue, then rebuilds the
					// song list adapter from Constants.AudioData so the new favourite icon is
					// shown.
					final String[] tag = (String[]) v.getTag();
					if (!CommonMethods.CheckSongExistsinFavourite(tag)) {
						Constants.Favourite_queue.add(tag);
						CommonMethods.CallSongListAdapter(context,
								Constants.AudioData);
						Toast.makeText(context, "Song added in Favourite",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context,
								"Song already added in Favourite",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					v.invalidate();
				}

			}
		});

		// On cross button click listener
		ll_btn_favList_cancle_container
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							// Removes the row if it is a favourite, but the "Removed Song" toast
							// appears in either case.
							final String[] strTag = (String[]) v.getTag();

							if (CommonMethods.CheckSongExistsinFavourite(strTag)) {

								CommonMethods
										.CheckSongExistsinFavouriteAndRemove(strTag);
							}
							Toast.makeText(context, "Removed Song",
									Toast.LENGTH_SHORT).show();
							String[][] tempFavOrderData = null;
							// The list is rebuilt from the database after the removal. A null
							// result means no favourites are left: the in-memory queue is cleared
							// and the empty-favourites notice replaces the album details.
							tempFavOrderData = CommonMethods
									.getFavouritSongsFromDB(context);
							if (tempFavOrderData != null) {

								CommonMethods.CallFavoriteSongListAdapter(
										context, tempFavOrderData);
								HomeFragment.album_details_layout
										.setVisibility(View.VISIBLE);
								HomeFragment.ll_AlertOf_fav_Songs
										.setVisibility(View.GONE);

							} else {
								Constants.Favourite_queue.clear();
								HomeFragment.album_details_layout
										.setVisibility(View.GONE);
								HomeFragment.ll_AlertOf_fav_Songs
										.setVisibility(View.VISIBLE);
							}
							// The clicked row's view is dropped from the favourites list, and then
							// the list and this adapter are told to redraw.
							CommonMethods.RemoveViewfromFQList(v);
							v.invalidate();
							HomeFragment.lv_SongList.invalidate();
							SongListAdapter.this.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();

						}

					}
				});
		return view;
	}

	/** The handler. */
	private Handler handler = null;

	/** The arr operators1. */
	public String[] arrOperators1 = new String[10];

	/** The alert dialog. */
	public AlertDialog alertDialog;

	/** The operator name. */
	public String operatorName;

	/** The strO eratorcode. */
	public String strOeratorCode, strURL;

	/** The input stream. */
	InputStream localInputStream;

	/** The caller-tune request uri. */
	public String strCrbtRequestUri;

	/** The parser. */
	public ReemParser parser;

	/** The arr program list. */
	public ArrayList<String[][]> arrProgramList;

	/**
	 * Not read or written by any method in this class.
	 */
	public ArrayList<String[][]> arrWallList;

	/** File name. */
	private String filename = "";

	/** The dialog views. */
	public TextView dialog_title, dialog_message;

	/**
	 * Declared for other dialog messages but never assigned here.
	 */
	TextView dialog_Noti_message, dialog_Alarm_message, dialog_Ring_message;

	/** The list_operator. */
	public ListView list_operator;

	public boolean bExitAdShown = false;

	/** The CRBT numbers. */
	public String CRBt, callNo, Airtel_CRBT_No, Vodafone_CRBT_No,
			Idea_CRBT_No, Aircel_CRBT_No;

	/** The available memory. */
	public long avlbl_memory;

	/**
	 * Stays null; nothing in this class assigns a listener to it.
	 */
	private PopupMenu.OnMenuItemClickListener itemClickListener = null;

	/** The error mesega. */
	public int ERROR_MESSEGE = 1;

	/**
	 * Adds the song to the download queue and starts the download service.
	 * 
	 * @param strTag
	 *            the str tag
	 * @param strPassedFileName
	 *            the str passed file name
	 */
	private void QueueAndStartDownload(final String[] strTag, final String[] strPassedFileName) {
		// The queue check and service start run on a new thread; downloadArraylist is an
		// unsynchronized list of file names shared between these threads.
		Thread queueThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// The scan stops at the first name equal to strPassedFileName[0], ignoring case,
				// or at size when there is none. The name is then appended and the download
				// started unless the match is the last element. Example: empty list gives i = 0
				// and size - 1 = -1, so it is added; a match at the last of three elements gives i
				// = 2 and returns.
				int i = 0;
				while (i < downloadArraylist.size()) {
					if (strPassedFileName[0].equalsIgnoreCase(downloadArraylist
							.get(i)) == false) {
						i++;
					} else {
						break;
					}
				}
				if (i != (downloadArraylist.size() - 1)) {
					downloadArraylist.add(strPassedFileName[0]);
				} else {
					return;
				}

				// The queue entry is stamped with the current time and type "audio" before
				// DownloadServices8 is started with the file name array as the "fileName" extra.
				CommonMethods.AddToDownloadQueue(MainActivity.cContext, strTag,
						Utilities.getCurrentDateTimeinMillis(), "audio", 0);

				Intent downloadIntent = new Intent(context, DownloadServices8.class);
				downloadIntent.putExtra("fileName", strPassedFileName);
				context.startService(downloadIntent);

			}
		});
		queueThread.start();
	}

	/** The downloadarraylist. */
	private ArrayList<String> downloadArraylist = new ArrayList<String>();

	/**
	 * Call to set CRBT for the selected operator.
	 * 
	 * @param trackid
	 *            the track id
	 * @param position
	 *            the position
	 * @param strSongTitle
	 *            the str song title
	 * @param OperatorName
	 *            the operator name
	 */
	public void makecallCRBT(String trackid, int position, String strSongTitle,
			String OperatorName) {
		// Cleared first, so a number found for an earlier song is never dialled for this one.
		callNo = null;

		// A number stored in the local database is used offline and the dialog is dismissed; the
		// server is asked only when the database has none. Without a network and without a stored
		// number, nothing further happens and the dialog stays open.
		String crbtNumber = CommonMethods.getCRBTSingleDb(context,
				trackid, OperatorName);

		if (crbtNumber == null) {
			if (Utilities.isNetworkAvailable(context)) {
				// The "CRBT_" prefix is the operator key used both in the request and when reading
				// the value out of the returned record.
				OperatorName = "CRBT_" + OperatorName;
				strCrbtRequestUri = "http://203.0.113.10:8080/Gateway/GatewayServlet?RS=BRTimes&RId=CRBT1&"
						+ "m::p3="
						+ OperatorName
						+ "&m::p4="
						+ trackid
						+ "&m::p5="
						+ Constants.appid;
				parser = new ReemParser();
				final String strOperatorName = OperatorName;

				// Fetched on a worker thread; the answer is shown and dialled on the UI thread
				new Thread(new Runnable() {
					public void run() {
						final ArrayList<String[][]> arrCrbtRecords = parser.getPlainRecord(
								strCrbtRequestUri, context);
						// Results are posted to the main looper because toasts, the dialog and
						// starting the call activity must run on the UI thread.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								// A null result means the fetch failed; the user is told the
								// connection is slow and the dialog closes.
								if (arrCrbtRecords == null) {
									Toast.makeText(
											context,
											"Internet speed is slow. Please try after some time"
													+ " to set Caller Tune for this song.",
											Toast.LENGTH_LONG).show();
									alertDialog.dismiss();
									return;
								}

								// Every returned record is checked, and callNo keeps the last
								// valid value. A null value, one that trims to a single character,
								// or the text "null" counts as no number and shows the
								// not-available toast.
								for (int i = 0; i < arrCrbtRecords.size(); i++) {
									String[][] arr = arrCrbtRecords.get(i);

									try {
										CRBt = parser.getValueofRecord(arr, strOperatorName);

										if (CRBt != null && CRBt.trim().length() != 1
												&& !CRBt.equalsIgnoreCase("null")) {
											callNo = CRBt;
										} else {
											Toast.makeText(context,
													"Sorry...This song is not for CallBack Tune.",
													Toast.LENGTH_SHORT).show();
											alertDialog.dismiss();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Called even when no valid number was found; CallToSetCRBT does
								// nothing then, because callNo is still null.
								CallToSetCRBT(callNo, strOperatorName, strSongTitle);
							}
						});
					}
				}).start();
			}
		} else {
			OfflineCRBT(crbtNumber, position, strOeratorCode, strSongTitle,
					OperatorName);
			alertDialog.dismiss();
		}
	}

	/**
	 * Dials the CRBT number and reports the request to the server.
	 * 
	 * @param cRBT_No
	 *            the c rbt_ no
	 * @param OperatorName
	 *            the operator name
	 * @param srtSongTitle
	 *            the srt song title
	 */
	private void CallToSetCRBT(String cRBT_No, String OperatorName,
			String srtSongTitle) {
		// The callNo field decides whether to dial, not the cRBT_No parameter; callers set callNo
		// before calling.
		if (callNo != null) {
			CommonMethods.callFlurryAgentForUserPath(context, "CRBT",
					OperatorName + "::" + srtSongTitle, "CRBT_CALL_INITIATED");
			// The request is reported to the server either way; the third argument is 1 with a
			// network and 0 without.
			if (Utilities.isNetworkAvailable(context)) {
				CommonMethods.UpdateCRBTOnServer(2,
						OperatorName + "::" + srtSongTitle,
						1, context);
			} else {
				CommonMethods.UpdateCRBTOnServer(2,
						OperatorName + "::" + srtSongTitle,
						0, context);
			}

			// ACTION_CALL dials the number directly, without the dialler confirming, so the app
			// needs the call phone permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + callNo));
			context.startActivity(callIntent);
			alertDialog.dismiss();
		}
	}

	/**
	 * Call to set CRBT using the number saved in the database for the
	 * operator.
	 * 
	 * @param cRBT_No
	 *            the c rbt_ no
	 * @param position
	 *            the position
	 * @param strOeratorCode
	 *            the str oerator code
	 * @param strSongTitle
	 *            the str song title
	 * @param OperatorName
	 *            the operator name
	 */
	private void OfflineCRBT(String cRBT_No, int position,
			String strOeratorCode, String strSongTitle, String OperatorName) {

		if (cRBT_No != null) {
			try {
				// The same validity rule as the online path: null, one character after trimming,
				// or "null" means no caller tune for this operator.
				if (cRBT_No != null && cRBT_No.trim().length() != 1
						&& !cRBT_No.equalsIgnoreCase("null")) {
					callNo = cRBT_No;
				} else {
					Toast.makeText(context,
							"Sorry...This song is not for CallBack Tune.",
							Toast.LENGTH_SHORT).show();
				}
				// Runs even after the not-available toast, but then dials nothing unless callNo
				// was already set.
				CallToSetCRBT(callNo, OperatorName, strSongTitle);
				alertDialog.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null number here leads to the network alert, and the dialog is closed.
			CommonMethods.openNetworkAlert(context);
			alertDialog.dismiss();
		}
	}

	/**
	 * Plays the song held in the tag of the given view.
	 * 
	 * @param v
	 *            the v
	 */
	private void PlaySongFromMenu(View v) {
		String[] tag = (String[]) v.getTag();

		// The duration is checked by turning ":" into "." and parsing: "5:32" becomes 5.32 and is
		// kept, while "abc" or a null value throws and falls back to "4.00". The label then shows
		// "5:32" or "4:00".
		duration = tag[Constants.SONG_DURATION];
		TextView songTotalDurationLabel = (TextView) v.getRootView()
				.findViewById(R.id.songTotalDurationLabel);

		try {
			Double.parseDouble(duration.replace(":", "."));
		} catch (Exception e) {
			duration = "4.00";
		}
		songTotalDurationLabel.setText(duration.replace(".", ":"));

		// Play Song
		GenericOnTouchListner.SetCurrentSong(GenericOnTouchListner
				.GetCurrentSongPostion(tag[Constants.SONG_URI]));

		CommonMethods.setBackgroundImage(v, tag[Constants.IMAGE_URI2],
				context);

		MainActivity.firePlayButtonTouch(tag[Constants.SONG_URI]);
	}

	

	/**
	 * Thubnail exists.
	 * 
	 * @param src
	 *            the src
	 * @param context
	 *            the context
	 * @return true, if thubnail exists
	 */
	public static boolean ThubnailExists(String src, Context context) {
		// A null source means no thumbnail. The cache folder is created on the first check, so
		// later writes into it find it there.
		if (src != null) {
			String dir = Constants.ApplicationCachePath + "/albumThumbnails";
			File d = new File(dir);
			if (!d.exists()) {
				d.mkdirs();
			}
			String[] s = src.split("/");
			String path = src.split("/")[s.length - 1];
			path = dir + "/" + path;
			File file = new File(path);
			boolean fileExists = file.exists();
			// Files of 1000 bytes or less count as missing, so a partly written thumbnail is not
			// decoded.
			if (fileExists && file.length() > 1000) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Make alert dialog.
	 * 
	 * @param records
	 *            the records
	 * @param strTag
	 *            the str tag
	 * @return the string[]
	 */
	public String[] makeAlertDialog(String[][] records, String[] strTag) {

		// Null means no caller-tune row for the track, and the caller then opens no dialog.
		if (records == null) {
			return null;
		}
		// Rebuilt on each call, with room for at most ten operator names.
		arrOperators1 = new String[10];
		int k = 0;
		int limit = 1;
		String s;
		try {
			// limit is 1, so only the first record row is read, and its columns 0 through 9 are
			// checked.
			for (int i = 0; i < limit; i++) {
				s = "";
				for (int j = 0; j < arrOperators1.length; j++) {
					// Each usable column, neither null nor the text "null", advances k, even when
					// its index matches no operator constant; that slot then stays null and
					// removeNull drops it. Example: usable values only at two operator columns
					// give two names in column order.
					if (records[i][j] != null
							&& !records[i][j].equalsIgnoreCase("null")) {

						if (j == Constants.crbt_AIRTEL) {
							s = "Airtel";
							arrOperators1[k] = s;
						}
						if (j == Constants.crbt_VODAFONE) {
							s = "Vodafone";
							arrOperators1[k] = s;
						}

						if (j == Constants.crbt_IDEA) {
							s = "IDEA";
							arrOperators1[k] = s;
						}

						if (j == Constants.crbt_AIRCEL) {
							s = "Aircel";
							arrOperators1[k] = s;
						}

						if (j == Constants.crbt_Docomo) {
							s = "Docomo";
							arrOperators1[k] = s;
						}
						if (j == Constants.crbt_Reliance) {
							s = "Reliance";
							arrOperators1[k] = s;
						}
						if (j == Constants.crbt_BSNL) {
							s = "BSNL";
							arrOperators1[k] = s;
						}

						if (j == Constants.crbt_MTS) {
							s = "MTS";
							arrOperators1[k] = s;
						}

						if (j == Constants.crbt_MTNL) {
							s = "MTNL";
							arrOperators1[k] = s;
						}
						if (j == Constants.crbt_Uninor) {
							s = "Uninor";
							arrOperators1[k] = s;
						}

						k++;
					}

				}
			}
			// Compacts the array so the dialog list has no empty entries.
			arrOperators1 = removeNull(arrOperators1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrOperators1;
	}

	/**
	 * Removes the null entries from the operator array.
	 * 
	 * @param arrOperator
	 *            the arr operator
	 * @return the string[]
	 */
	public String[] removeNull(String[] arrOperator) {

		List<String> list = new ArrayList<String>();

		// Keeps the order of the non-null entries: {"A", null, "B"} becomes {"A", "B"}, and an
		// all-null array becomes an empty one.
		for (String op : arrOperator) {
			if (op != null) {
				list.add(op);
			}
		}
		return list.toArray(new String[list.size()]);
	}
}
