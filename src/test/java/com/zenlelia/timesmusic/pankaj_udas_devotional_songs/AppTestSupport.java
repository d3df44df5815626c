package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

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

	/** The threads that make each later request whose URL holds part (a request asks the proxy setting for its route). */
	public static List<Thread> requestThreads(final String part) {
		final ProxySelector route = ProxySelector.getDefault();
		final List<Thread> threads = new CopyOnWriteArrayList<Thread>();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (uri.toString().contains(part))
					threads.add(Thread.currentThread());
				return route.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
				route.connectFailed(uri, sa, e);
			}
		});
		return threads;
	}

	/** Every service startRequestedServices created, oldest first. */
	public static final List<Service> services = new ArrayList<Service>();

	/** The running instance of each service class, as on a device: one until it stops itself. */
	private static final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<Class<?>, ServiceController<? extends Service>>();

	/** Starts each service the app asked for since the last call: the running instance, else a new one. */
	@SuppressWarnings("unchecked")
	public static void startRequestedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> c = running.get(cls);
			if (c != null && (c.get().getApplication() != RuntimeEnvironment.getApplication() || shadowOf(c.get()).isStoppedBySelf())) {
				if (c.get().getApplication() == RuntimeEnvironment.getApplication())
					c.destroy();
				c = null;
			}
			if (c == null) {
				running.put(cls, c = Robolectric.buildService(cls, intent).create());
				services.add(c.get());
			}
			c.withIntent(intent).startCommand(0, 1);
		}
	}

	/** The controller of the MainActivity that launch started last: a test ends it as Back does. */
	public static ActivityController<MainActivity> mainController;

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
		mainController = Robolectric.buildActivity(MainActivity.class, main[0]).setup();
		return mainController.get();
	}

	/** The audio device is the host here: the player shadow is told each song's length. */
	public static void registerSong(String url, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** DataBaseHelper keeps the helper its first caller built, bound to an earlier test's database: drop it (call in @Before). */
	public static void forgetDatabase() throws Exception {
		java.lang.reflect.Field helper = com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
	}
}
