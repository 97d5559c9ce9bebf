// Stand-in for the ad SDK, which can't be had here: the ad events a caller listens to.
package com.qhad.ads.sdk.interfaces;

public interface IQhAdEventListener {

	void onAdviewGotAdSucceed();

	void onAdviewGotAdFail();

	void onAdviewRendered();

	void onAdviewClicked();

	void onAdviewClosed();

	void onAdviewDestroyed();

	void onAdviewIntoLandpage();

	void onAdviewDismissedLandpage();
}
