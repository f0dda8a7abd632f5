// Stand-in for the Google Mobile Ads ad listener (com.google.android.gms.ads.AdListener);
// onAdClosed() is the ad-closed callback. Ads are not rebuilt, so it is never called.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
