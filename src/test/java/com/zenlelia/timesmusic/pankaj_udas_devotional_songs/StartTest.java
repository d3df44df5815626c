package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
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

	private static List<String> texts(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	@Before
	public void setUp() throws Exception {
		AppTestSupport.forgetDatabase();
	}

	@Test
	public void startShowsTheCatalogueAndOfflineStartShowsWhatTheDatabaseHolds() throws Exception {
		MainActivity main = AppTestSupport.launch(null);
		assertEquals(main, MainActivity.cContext);
		assertEquals(3, Constants.astrListTitle.length);
		assertEquals("Shiv Bhajan", Constants.astrListTitle[0][Constants.LIST_TITLE]);
		List<String> songs = texts(HomeFragment.lv_SongList, R.id.txtPrimary_SongTitle);
		assertEquals("[Shiv Bhajan, Om Namah Shivay, Bholenath Ki Aarti, Sai Ram Sai Shyam]", songs.toString());
		assertEquals(3, Constants.banner_Data.length);
		assertTrue(DataBaseHelper.getSingleTonDatabase(main).getSongTableDao().countOf() >= 10);

		// second start, network down: the lists come from the database
		Constants.astrListTitle = new String[0][3];
		Constants.astrProgramListSong = new ArrayList<String[][]>();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		AppTestSupport.launch(null);
		assertEquals(3, Constants.astrListTitle.length);
		assertEquals(songs, texts(HomeFragment.lv_SongList, R.id.txtPrimary_SongTitle));
	}
}
