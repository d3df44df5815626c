package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import standin.GatewayStandIn;

/** Runs the app the way its host does: the gateway stand-in up, services and activities started as asked. */
public class AppTestSupport {

	static {
		GatewayStandIn.ensureStarted();
	}

	/** Idles the main looper until the condition holds (worker threads post back to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			startRequestedServices();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Creates and starts each service the app asked for since the last call. */
	@SuppressWarnings("unchecked")
	public static void startRequestedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
	}

	/** Follows the start chain MainSplash -> SplashActivity -> MainActivity. */
	public static MainActivity launch(Intent extras) throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainSplash.class);
		if (extras != null)
			start.putExtras(extras);
		Activity splash = Robolectric.buildActivity(MainSplash.class, start).setup().get();
		startRequestedServices();
		Intent next = shadowOf(splash).getNextStartedActivity();
		final Activity loader = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		final Intent[] main = new Intent[1];
		waitFor(() -> (main[0] = shadowOf(loader).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
	}

	/** The audio device is the host here: the player shadow is told each song's length. */
	public static void registerSong(String url, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}
}
