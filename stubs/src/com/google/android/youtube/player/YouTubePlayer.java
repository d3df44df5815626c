package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (not served by any registry here).
 * Only the members the app calls. YouTubePlayerView hands out the implementation.
 */
public interface YouTubePlayer {

	void loadVideo(String videoId);

	void play();

	void setPlayerStyle(PlayerStyle style);

	void setFullscreen(boolean fullscreen);

	void setManageAudioFocus(boolean manageAudioFocus);

	enum PlayerStyle {
		DEFAULT
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}
}
