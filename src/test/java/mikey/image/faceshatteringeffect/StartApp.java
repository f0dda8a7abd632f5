/*
 * Starts the app as a launcher would, on a fixed 360 by 640 dp xhdpi screen, and saves a PNG of
 * each screen it reaches. The splash is built from the manifest's launch intent, the main looper
 * is moved on five seconds, and the intent the splash then started is built in turn and must be
 * the home screen. launch() turns any intent into a built activity, and save() renders an
 * activity's decor view to a file.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric: launches the activity the manifest names as launcher, lets
 * the splash's 5 s pass, opens the activity it started, and saves a PNG of each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager gives the intent of the activity the manifest marks as launcher, so
		// the test follows the manifest instead of naming the splash class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = launch(launch);
		save(splash, "1-splash");

		// Robolectric's main looper is paused, so the splash's delayed start of the next screen
		// only fires once the clock is moved past it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity home = launch(next);
		save(home, "2-home");
		assertEquals(MainActivity.class, home.getClass());
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The class is loaded by the name in the intent's component, which requires an explicit
		// intent; asSubclass fails with ClassCastException if it is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Runs pending layout and posted work first, so the decor view has its final size and
		// content before it is measured and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The screens.dir system property can move the output; otherwise the files go under
		// target/screens relative to the working directory.
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
