// Stand-in for the AppLovin ad SDK's rewarded video: an empty screen that ends with RESULT_OK
// once it is shown; left with Back before that, it ends with RESULT_CANCELED.
package com.applovin.adview;

import android.app.Activity;

public class RewardedVideoActivity extends Activity {
	@Override
	protected void onPostResume() {
		super.onPostResume();
		setResult(RESULT_OK);
		finish();
	}
}
