/*
 * Stand-in for the ad network: no ad SDK is built in. It only logs the ads it would show.
 */
package talking.toy.teddy.dog.main;

import android.app.Activity;
import android.util.Log;

public class MobAdHelper {

	private static final String TAG = "MobAdHelper";

	private final String mScreen;

	public MobAdHelper(Activity activity) {
		mScreen = activity.getClass().getSimpleName();
		Log.i(TAG, "banner ad on " + mScreen);
	}

	public void showInterstitial() {
		Log.i(TAG, "interstitial ad over " + mScreen);
	}

	public void destroy() {
		Log.i(TAG, "ads of " + mScreen + " destroyed");
	}
}
