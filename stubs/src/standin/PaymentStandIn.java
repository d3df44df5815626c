package standin;

import android.util.Log;

/**
 * Stand-in for the in-app payment service that MainActivity.purchaseSong asks before a song
 * download. No payment service is reachable from here, so no payment ever completes: every
 * request is logged and answered unpaid. There is no switch, setting or key.
 */
public class PaymentStandIn {

	/** Returns true only for a completed payment, which never happens here. */
	public static boolean pay(String serviceId, String songTitle) {
		Log.e("PaymentStandIn", "Payment for " + songTitle + " (service " + serviceId
				+ ") not completed");
		return false;
	}
}
