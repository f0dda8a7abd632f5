/*
 * Splash screen that posts SplashRunnable on a Handler to run after 5000 ms. Back removes the
 * pending runnable before finishing, so it cannot fire after the user leaves. It then calls
 * System.exit(0), which ends the whole process.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {

	Handler handler;
	Runnable navigateRunnable;

	@Override
	public void onBackPressed() {

		try {
			handler.removeCallbacks(navigateRunnable);

		} catch (Exception e) {
		}
		finish();
		System.exit(0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mainsplash_screen);
		handler = new Handler();
		navigateRunnable = new SplashRunnable(this);
		handler.postDelayed(navigateRunnable, 5000);
	}


	@Override
	protected void onPause() {
		super.onPause();

	}


}
