package mikey.image.faceshatteringeffect;

import com.google.android.gms.ads.a_2;

class AdCloseListener extends a_2 {
	final Image_Activity activity;

	AdCloseListener(Image_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Any exception is swallowed so that super.a() is always reached.
		try {
			if (activity.mInterstitialAd.isLoaded()) {
				activity.mInterstitialAd.show();
			}
		} catch (Exception e) {
		}
		super.a();
	}
}
