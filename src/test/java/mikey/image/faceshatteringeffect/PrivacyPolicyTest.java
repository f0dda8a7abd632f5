/*
 * Checks that the home screen's Privacy button opens the policy screen on the remote page while a
 * network is active, and on the bundled asset page with a toast when none is. openPolicy() builds
 * the home screen, taps the button, builds the policy activity from the intent home started and
 * returns the URL its WebView last loaded.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home's Privacy button shows the remote page online, the asset page offline. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	/** Home -> Privacy; returns the URL the policy screen loads. */
	private static String openPolicy() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btn_privcypolicy).performClick();
		// Robolectric records started activities without launching them, so the policy screen is
		// built from the intent the home screen sent.
		PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		return shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void onlineLoadsRemotePage() {
		// Connectivity is left at Robolectric's default, which reports an active network, so the
		// remote page loads and no toast appears.
		assertEquals("http://policy.example/pages/Privacy_Policy.html", openPolicy());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void offlineLoadsAssetPageWithToast() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network is what the policy screen must treat as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertEquals("file:///android_asset/Privacypolicy.html", openPolicy());
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
		// Opening the asset throws if it is missing, so this checks that the page the offline URL
		// names is really bundled.
		app.getAssets().open("Privacypolicy.html").close();
	}
}
