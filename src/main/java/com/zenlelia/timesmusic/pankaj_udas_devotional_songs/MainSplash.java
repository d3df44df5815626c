package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.DownloadServicesImages8;

/**
 * The launcher. Sets up the preferences and the cache folder, starts the image download service
 * (whose receiver takes the image broadcasts sent while the catalogue loads) and hands over to
 * SplashActivity with the extras it was started with.
 */
public class MainSplash extends Activity {

	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Constants.sharedPreferences = getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
		Constants.ApplicationCachePath = getCacheDir().getAbsolutePath();

		startService(new Intent(this, DownloadServicesImages8.class));

		Intent intent = new Intent(this, SplashActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
}
