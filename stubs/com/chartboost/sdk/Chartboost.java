// Stand-in for the Chartboost ad SDK: no ad network here, so it follows the activity and shows nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** True when Back closed an ad; no ad is ever shown here. */
	public static boolean onBackPressed() {
		return false;
	}
}
