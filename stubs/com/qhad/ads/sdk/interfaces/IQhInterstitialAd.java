// Stand-in for the ad SDK, which can't be had here: an interstitial ad that shows nothing.
package com.qhad.ads.sdk.interfaces;

import android.app.Activity;

public interface IQhInterstitialAd {

	void setAdEventListener(IQhAdEventListener listener);

	void showAds(Activity activity);

	void closeAds();
}
