package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: only the type that
 * OnInitializedListener.onInitializationFailure names. The stand-in view never fails to initialise.
 */
public enum YouTubeInitializationResult {
}
