// Stand-in for the ad SDK, which can't be had here: it shows no ad.
package com.qhad.ads.sdk.adcore;

import android.app.Activity;

import com.qhad.ads.sdk.interfaces.IQhAdEventListener;
import com.qhad.ads.sdk.interfaces.IQhInterstitialAd;

public class Qhad {

	public static IQhInterstitialAd showInterstitial(Activity activity, String adSpaceid, boolean isTest) {
		return new IQhInterstitialAd() {
			@Override
			public void setAdEventListener(IQhAdEventListener listener) {
			}

			@Override
			public void showAds(Activity activity) {
			}

			@Override
			public void closeAds() {
			}
		};
	}
}
