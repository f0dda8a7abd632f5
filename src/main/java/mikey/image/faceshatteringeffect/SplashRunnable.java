/*
 * Keeps a reference to the splash activity, so the posted task can start MainActivity from it and
 * then finish it.
 */
package mikey.image.faceshatteringeffect;

import android.content.Intent;

// Posted by the splash screen: opens the home screen and closes the splash.
class SplashRunnable implements Runnable {
	final SplashScreenActivity activity;

	SplashRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		// Finishing after starting home takes the splash off the back stack, so Back from home
		// does not return to it.
		activity.finish();
	}
}
