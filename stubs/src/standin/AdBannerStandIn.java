// Stand-in for the ad banner that CommonMethods.loadAd shows once the ad-free period is over:
// a plain labelled view, no ad network.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBannerStandIn extends TextView {

	public AdBannerStandIn(Context context) {
		super(context);
		setText("Advertisement");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setPadding(0, 16, 0, 16);
	}
}
