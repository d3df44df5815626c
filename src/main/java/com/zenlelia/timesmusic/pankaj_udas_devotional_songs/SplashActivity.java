package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import com.j256.ormlite.stmt.SelectArg;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.ProgrammedListTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemConstants;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.services.NotifyService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the catalogue from the server on a worker thread (from the database when offline), then
 * starts NotifyService and MainActivity with the extras it was started with.
 */
public class SplashActivity extends Activity {

	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started directly (by a notification while the app was not running): go through
		// MainSplash first, which sets up preferences, cache path and the image service.
		if (MainSplash.context == null) {
			startActivity(new Intent(this, MainSplash.class).putExtras(getIntent()));
			finish();
			return;
		}
		context = this;
		setContentView(new ProgressBar(this));

		new Thread(new Runnable() {
			public void run() {
				try {
					loadCatalogue();
				} catch (Exception e) {
					Log.e("SplashActivity", "Catalogue not loaded", e);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						startService(new Intent(context, NotifyService.class));
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtras(getIntent());
						startActivity(intent);
						finish();
					}
				});
			}
		}).start();
	}

	private void loadCatalogue() throws Exception {
		ReemParser parser = new ReemParser();
		ArrayList<String[][]> arrProgramList = parser.getPlainRecord(ReemConstants.getProgramlist, context);
		parser.saveProgramList(arrProgramList, Constants.PROGRAM_LIST, context);
		ArrayList<String[][]> arrBanners = parser.getPlainRecord(ReemConstants.getBannerList, context);
		parser.saveProgramList(arrBanners, Constants.BANNER_LIST, context);
		if (arrBanners == null) {
			// No answer: the stored banners, in the layout saveProgramList gives banner_Data
			List<ProgrammedListTable> banners = DataBaseHelper.getSingleTonDatabase(context)
					.getProgrammedListTabaleDao().queryBuilder()
					.orderBy(ProgrammedListTable.SEQUENCE_NUMBER, true).where()
					.eq(ProgrammedListTable.LIST_TYPE, new SelectArg("banner_list")).query();
			Constants.banner_Data = new String[banners.size()][];
			for (int i = 0; i < banners.size(); i++)
				Constants.banner_Data[i] = new String[] { banners.get(i).getTitle(), banners.get(i).getItem_type(),
						banners.get(i).getUri(), banners.get(i).get_listid() };
		}

		ArrayList<String[]> arrTitles = new ArrayList<String[]>();
		ArrayList<String[][]> arrSongs = new ArrayList<String[][]>();
		if (arrProgramList != null) {
			// Video lists leave their title slot empty and add no items
			for (String[] title : Constants.astrListTitleTemp) {
				if (title[Constants.LIST_TITLE] != null)
					arrTitles.add(title);
			}
			arrSongs = Constants.astrProgramListSongTemp;
		} else {
			// Offline or no answer: the lists the database holds. Only program lists carry a
			// banner thumbnail; banner rows leave it null.
			List<ProgrammedListTable> lists = DataBaseHelper.getSingleTonDatabase(context)
					.getProgrammedListTabaleDao().queryBuilder()
					.orderBy(ProgrammedListTable.SEQUENCE_NUMBER, true).where()
					.isNotNull(ProgrammedListTable.BANNER_THUMBNAIL).query();
			for (ProgrammedListTable list : lists) {
				if ("video".equalsIgnoreCase(list.get_tracktype()))
					continue;
				arrTitles.add(new String[] { list.getTitle(), list.getItem_type(), list.get_listid(), list.get_tracktype() });
				arrSongs.add(CommonMethods.getProgramSongListFromDatabase(list.getTitle(), context));
			}
		}
		Constants.astrListTitle = arrTitles.toArray(new String[arrTitles.size()][]);
		Constants.astrProgramListSong = arrSongs;
		MainActivity.iNoOfLists = Constants.astrListTitle.length;

		// Lists without items are fetched again (RELOAD) once the network is there
		Constants.arrDirtyProgramList.clear();
		for (int i = 0; i < arrSongs.size(); i++) {
			if (arrSongs.get(i) == null)
				Constants.arrDirtyProgramList.add(i + "," + Constants.astrListTitle[i][Constants.LIST_ITEM_TYPE]
						+ "," + Constants.astrListTitle[i][Constants.LIST_ID]);
		}

		// the wallpapers load on a thread of their own.
		Thread wallpapers = new Thread(new Runnable() {
			public void run() {
				ReemParser wallParser = new ReemParser();
				wallParser.saveWallpaperList(wallParser.getPlainRecord(ReemConstants.getWallpaperList, context), context);
			}
		});
		wallpapers.start();
		parser.saveCRBTList(parser.getPlainRecord(ReemConstants.getAllCRBTcode + Constants.appid, context), context);
		parser.parseAdActivation(parser.getPlainRecord(ReemConstants.getActivateAd + Constants.appid, context));
		parser.setAppVersion(parser.getPlainRecord(ReemConstants.chkAppUpdate, context), context);
		wallpapers.join();
	}
}
