// Stand-in for the AppLovin ad SDK: a rewarded ad to preload; no ad loads here, so the listener
// is never called. The rewarded video itself is RewardedVideoActivity.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
	}
}
