// Stand-in for the Google Mobile Ads full-screen ad (com.google.android.gms.ads.InterstitialAd).
// Ads are not rebuilt: no ad ever loads, so isLoaded() is false, show() does nothing and the
// listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		// Always false here, whereas the SDK's InterstitialAd returns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
