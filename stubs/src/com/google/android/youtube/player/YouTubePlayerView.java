package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry
 * here): a renderer stand-in that plays no video. initialize hands a Player to the listener; the
 * player records the loaded video id and whether it is playing, and shows the id as text.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new Player(), false);
	}

	public class Player implements YouTubePlayer {
		public String videoId;
		public boolean playing;

		@Override
		public void loadVideo(String id) {
			videoId = id;
			playing = true;
			setText(id);
		}

		@Override
		public void play() {
			playing = videoId != null;
		}

		@Override
		public void setPlayerStyle(PlayerStyle style) {
		}

		@Override
		public void setFullscreen(boolean fullscreen) {
		}

		@Override
		public void setManageAudioFocus(boolean manageAudioFocus) {
		}
	}
}
