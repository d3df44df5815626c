package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.LaunchNotificationPlayer;

/**
 * Touch listener of the player's play and pause buttons. It owns the one media player, which
 * always plays the current song of Constants.player_queue.
 */
public class GenericOnTouchListner implements View.OnTouchListener {

	/** The media player; null when none. */
	public static WhiteMediaPlayer mediaPlayer;

	/** The player drawer, the view the panel background is set from. */
	public static View view;

	/** The songTotalDurationLabel, text "m:ss". */
	public static TextView duration;

	public static SeekBar seekBar;

	/** The song URL the media player was given. */
	private static String strPlayerUrl = "";

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v == MainActivity.playButton)
				playButtonClick(v);
			else
				pauseButtonClick(v);
		}
		return true;
	}

	/**
	 * Resumes the player when it holds the current song, otherwise starts the current song.
	 */
	public static void playButtonClick(View v) {
		Context context = v.getContext();
		if (mediaPlayer != null
				&& strPlayerUrl.equalsIgnoreCase(Constants.strCurrentSong_URL)) {
			mediaPlayer.start();
		} else {
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = new WhiteMediaPlayer();
			strPlayerUrl = Constants.strCurrentSong_URL;
			try {
				mediaPlayer.setDataSource(strPlayerUrl);
				mediaPlayer.prepare();
			} catch (Exception e) {
				Log.e("GenericOnTouchListner", "Can not play " + strPlayerUrl, e);
				Toast.makeText(context, "Song playing failed. Please try again",
						Toast.LENGTH_SHORT).show();
				mediaPlayer.release();
				mediaPlayer = null;
				return;
			}
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playNextSong(1);
				}
			});
			mediaPlayer.start();
			((TextView) view.findViewById(R.id.playerSongTitle))
					.setText(Constants.strCurrentSong_Name);
		}
		setPlaying(true);
		new SeekBarHandler().execute();
		CommonMethods.createSongInfoNotification();
		new LaunchNotificationPlayer(context, Constants.strCurrentSong_Name,
				Constants.strCurrentSong_Artist_Name).createNotification(0);
	}

	public static void pauseButtonClick(View v) {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
		setPlaying(false);
		if (mediaPlayer != null) {
			CommonMethods.createSongInfoNotification();
			new LaunchNotificationPlayer(v.getContext(), Constants.strCurrentSong_Name,
					Constants.strCurrentSong_Artist_Name).createNotification(200);
		}
	}

	/** Swaps the play and pause buttons and stores the pause flag. */
	static void setPlaying(boolean bPlaying) {
		MainActivity.playButton.setVisibility(bPlaying ? View.GONE : View.VISIBLE);
		MainActivity.pauseButton.setVisibility(bPlaying ? View.VISIBLE : View.GONE);
		Constants.bpausebtnClicked = !bPlaying;
		Constants.sharedPreferences.edit()
				.putBoolean("bpausebtnClicked", !bPlaying).commit();
	}

	/** Plays the song iStep places after the current one in the queue, wrapping round. */
	public static void playNextSong(int iStep) {
		if (Constants.player_queue.size() == 0)
			return;
		int pos = (GetCurrentSongPostion(Constants.strCurrentSong_URL) + iStep)
				% Constants.player_queue.size();
		showSong(pos);
		playButtonClick(MainActivity.playButton);
	}

	/** Plays the song before the current one in the queue, wrapping round. */
	public static void playPreviousSong(View v) {
		if (Constants.player_queue.size() == 0)
			return;
		int pos = GetCurrentSongPostion(Constants.strCurrentSong_URL) - 1;
		if (pos < 0)
			pos = Constants.player_queue.size() - 1;
		showSong(pos);
		playButtonClick(MainActivity.playButton);
	}

	/** Makes queue row pos current and shows its duration and panel image. */
	static void showSong(int pos) {
		SetCurrentSong(pos);
		duration.setText(Constants.strCurrentSong_Duration.replace(".", ":"));
		CommonMethods.setBackgroundImage(view, Constants.strCurrentSong_Panel_URL,
				view.getContext());
	}

	/** Copies queue row pos into the current-song fields; a negative pos changes nothing. */
	public static void SetCurrentSong(int pos) {
		if (pos < 0)
			return;
		String[] row = Constants.player_queue.get(pos);
		Constants.strCurrentSong_Name = row[Constants.SONG_TITILE];
		Constants.strCurrentSong_URL = row[Constants.SONG_URI];
		Constants.strCurrentSong_Thumbnail_URL = row[Constants.IMAGE_URI];
		Constants.strCurrentSong_Artist_Name = row[Constants.ARTIST_NAME];
		Constants.strCurrentSong_Duration = row[Constants.SONG_DURATION];
		Constants.strCurrentSong_Panel_URL = row[Constants.IMAGE_URI2];
		MainActivity.download.setTag(row);
	}

	/** Index of the song with that URL in the player queue; -1 when absent. */
	public static int GetCurrentSongPostion(String strUrl) {
		for (int i = 0; i < Constants.player_queue.size(); i++) {
			if (Constants.player_queue.get(i)[Constants.SONG_URI]
					.equalsIgnoreCase(strUrl))
				return i;
		}
		return -1;
	}
}
