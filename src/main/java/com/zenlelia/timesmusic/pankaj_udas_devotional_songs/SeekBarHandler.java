/*
 * Keeps the shared seek bar in step with the MediaPlayer from a background thread. While a player
 * exists, is playing and MainActivity.isViewOn is true, it wakes every second and calls
 * onProgressUpdate directly. The loop ends when any of these stops holding, so it must be started
 * again for each play.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.os.AsyncTask;

public class SeekBarHandler extends AsyncTask<Void, Void, Void>{
	public SeekBarHandler() {
	}
	protected Void doInBackground(Void... unused) {
		try {
			if(GenericOnTouchListner.mediaPlayer!=null){
				while(GenericOnTouchListner.mediaPlayer!=null && GenericOnTouchListner.mediaPlayer.isPlaying() && MainActivity.isViewOn){
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					onProgressUpdate();
				}       		    
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onProgressUpdate(Void... unsused) {
		if(GenericOnTouchListner.mediaPlayer==null)
			return;
		final double curr = GenericOnTouchListner.mediaPlayer.getCurrentPosition();
		// The label must read minutes:seconds: "4:35" gives 4*60+35 = 275 as the maximum. A label
		// without a colon throws, and the outer catch then ends the loop.
		double DurationinSeconds = Double.parseDouble(GenericOnTouchListner.duration.getText().toString().split(":")[0])*60 + Double.parseDouble(GenericOnTouchListner.duration.getText().toString().split(":")[1]);
		final double iSeekBarPostion = ((curr)/1000);
		int iMax = (int)DurationinSeconds;
		GenericOnTouchListner.seekBar.setMax(iMax);
		((Activity) MainActivity.cContext).runOnUiThread(new Runnable() {
			public void run() {
				if(GenericOnTouchListner.seekBar!=null){
					// Adding 1 to the truncated seconds means 12.4 s shows as 13.
					GenericOnTouchListner.seekBar.setProgress((int)iSeekBarPostion+1);
				}
			}
		});

		super.onProgressUpdate(unsused);
	}

	@Override
	protected void onPostExecute(Void unused) {
		super.onPostExecute(unused);
	}
}
