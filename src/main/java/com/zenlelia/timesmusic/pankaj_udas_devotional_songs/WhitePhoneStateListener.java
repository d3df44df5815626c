/*
 * Pauses playback when a call starts and resumes it after the call ends, using iCallStateRinging
 * as a state machine across callbacks. Its values are 0 for nothing to restore, 1 for ringing
 * while music played, 2 for off-hook and 3 for a call just ended. Pausing uses
 * MainActivity.firePuaseButtonTouch, and resuming uses a synthetic touch on
 * MainActivity.playButton. Example: ringing while playing gives 1, answering gives 2, and hanging
 * up turns 2 into 3. State 3 resumes playback unless the saved bpausebtnClicked preference is
 * true, then returns to 0.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class WhitePhoneStateListener extends PhoneStateListener {

	/**
	 * Static, so every listener instance shares one call state.
	 */
	public static int iCallStateRinging = 0;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		// While the video view is visible, every call event is ignored, including the state update
		// and the parent call.
		if (MainActivity.youTubeView != null
				&& MainActivity.youTubeView.getVisibility() == View.VISIBLE)
			return;
		if (state == TelephonyManager.CALL_STATE_RINGING) {

			Log.e("InAudio", "InAudio call state ringing" + iCallStateRinging);

			if (GenericOnTouchListner.mediaPlayer != null
					&& GenericOnTouchListner.mediaPlayer.isPlaying())
				iCallStateRinging = 1;

			MainActivity.firePuaseButtonTouch();
		}

		// Set even without a prior ring, so an outgoing call also pauses playback and later
		// resumes it.
		if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			Log.e("InAudio", "InAudio call state offhook" + iCallStateRinging);
			iCallStateRinging = 2;
		}

		if (state == TelephonyManager.CALL_STATE_IDLE) {
			Log.e("InAudio", "InAudio call state idle" + iCallStateRinging);

			if (iCallStateRinging == 3) {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging"
						+ iCallStateRinging);
				iCallStateRinging = 0;
			}

			// Idle after 1 or 2 moves to 3 so the block below resumes playback; any other value,
			// such as after ringing while nothing played, ends at 0.
			if (iCallStateRinging != 2 && iCallStateRinging != 1) {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging"
						+ iCallStateRinging);
				iCallStateRinging = 0;
			} else {
				Log.e("InAudio", "InAudio call state idle iCallStateRinging"
						+ iCallStateRinging);
				iCallStateRinging = 3;
			}
		}

		if (iCallStateRinging == 0) {
			Log.e("InAudio", "InAudio call state idle iCallStateRinging"
					+ iCallStateRinging);
			return;
		}

		if (iCallStateRinging == 1 || iCallStateRinging == 2) {

			Log.e("InAudio", "InAudio call state idle iCallStateRinging"
					+ iCallStateRinging);
			MainActivity.firePuaseButtonTouch();

		}

		if (iCallStateRinging == 3) {

			Log.e("InAudio", "InAudio call state idle iCallStateRinging"
					+ iCallStateRinging);

			// Reloads the flag from preferences instead of using the in-memory value, so a pause
			// the user chose before the call is kept.
			Constants.sharedPreferences = MainActivity.cContext
					.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);

			Constants.bpausebtnClicked = Constants.sharedPreferences
					.getBoolean("bpausebtnClicked", false);

			if (Constants.bpausebtnClicked == false) {
				// Sends only ACTION_DOWN, with the event time set 100 ms after the down time.
				MainActivity.playButton.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
						MotionEvent.ACTION_DOWN, 0, 0, 0));
			}

			iCallStateRinging = 0;
		}

		super.onCallStateChanged(state, incomingNumber);
	}
}
