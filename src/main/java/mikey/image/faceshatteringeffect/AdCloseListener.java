package mikey.image.faceshatteringeffect;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
	final Image_Activity activity;

	AdCloseListener(Image_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// Any exception is swallowed so that super.onAdClosed() is always reached.
		try {
			if (activity.mInterstitialAd.isLoaded()) {
				activity.mInterstitialAd.show();
			}
		} catch (Exception e) {
		}
		super.onAdClosed();
	}
}
