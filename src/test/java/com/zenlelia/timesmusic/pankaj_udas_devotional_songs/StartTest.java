/*
 * Launches MainActivity online to check the list titles, the first list's songs and the banners
 * read from the gateway, then clears the static copies, cuts the network and launches again, so
 * the same lists and banners have to come from the database filled by the first launch.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Builds each adapter item's view afresh and reads the TextView with the given id.
	 */
	private static List<String> texts(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	private static String titles(MainActivity main) {
		LinearLayout titles = (LinearLayout) main.findViewById(R.id.ll_ListTitles);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < titles.getChildCount(); i++)
			out.add(((TextView) titles.getChildAt(i)).getText().toString());
		return out.toString();
	}

	@Before
	public void setUp() throws Exception {
		AppTestSupport.forgetDatabase();
	}

	@Test
	public void startShowsTheCatalogueAndOfflineStartShowsWhatTheDatabaseHolds() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		assertEquals(main, MainActivity.cContext);
		assertEquals("[Shiv Bhajan, Krishna Bhajan, Mata Ki Bhetein]", titles(main));
		List<String> songs = texts(HomeFragment.lv_SongList, R.id.txtPrimary_SongTitle);
		assertEquals("[Shiv Bhajan, Om Namah Shivay, Bholenath Ki Aarti, Sai Ram Sai Shyam]", songs.toString());
		assertEquals(3, Constants.banner_Data.length);
		// The database keeps the songs of every list, not only the four shown, hence at least ten.
		assertTrue(DataBaseHelper.getSingleTonDatabase(main).getSongTableDao().countOf() >= 10);

		// second start, network down: the lists come from the database
		Constants.astrListTitle = new String[0][3];
		Constants.astrProgramListSong = new ArrayList<String[][]>();
		Constants.banner_Data = null;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		main = AppTestSupport.launch(null);
		assertEquals("[Shiv Bhajan, Krishna Bhajan, Mata Ki Bhetein]", titles(main));
		assertEquals(songs, texts(HomeFragment.lv_SongList, R.id.txtPrimary_SongTitle));
		// and the banners, in their order
		assertEquals(3, HomeFragment.coverFlow.getCount());
		assertEquals("Navratri Special", Constants.banner_Data[1][Constants.LIST_TITLE]);
		assertEquals(Constants.strBaseUrl + "img/b402.jpg", Constants.banner_Data[1][Constants.IMAGE_URI]);
		// The banners keep their order, and index 3 holds the program id matching the image name.
		assertEquals("402", Constants.banner_Data[1][3]);
	}
}
