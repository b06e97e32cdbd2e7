// Stand-in for the AppLovin ad SDK: no interstitial ever loads here.
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {
	public static boolean isAdReadyToDisplay(Context context) {
		return false;
	}
}
