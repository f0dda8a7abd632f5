// Stand-in for the Google Mobile Ads ad listener (obfuscated com.google.android.gms.ads.a_2);
// a() is the ad-closed/loaded callback. Ads are not rebuilt, so it is never called.
package com.google.android.gms.ads;

public class a_2 {

	public void a() {
	}
}
