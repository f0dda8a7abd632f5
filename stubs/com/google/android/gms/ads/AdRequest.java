// Stand-in for the Google Mobile Ads AdRequest (com.google.android.gms.ads). Ads are not rebuilt:
// a request carries nothing and no ad is ever loaded with it.
package com.google.android.gms.ads;

public class AdRequest {

	AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
