/*
 * Keeps the YouTube player from a successful initialisation in a static field that other code
 * reads; a failed initialisation only logs its result.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.util.Log;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Keeps the player that MainActivity.youTubeView hands over once initialised.
 */
public class YTOnInitializedListener implements YouTubePlayer.OnInitializedListener {

	/**
	 * Stays null until a success arrives, and each later success replaces it.
	 */
	public static YouTubePlayer youTubePlayer;

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		youTubePlayer = player;
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		Log.e("YTOnInitializedListener", "YouTube player not initialised: " + result);
	}
}
