/*
 * Walks the app's opening flow under Robolectric: splash timing, home's Gallery and Camera
 * buttons, and the crop screen. crop hands a result to home and builds the MyCropActivity that
 * home starts with request code 200. shoot stands in for a camera app by writing a half-red,
 * half-blue JPEG to the file home asked for, with a chosen EXIF orientation. Colour checks call
 * red() on points in each half, so after a turn they show where the red half went. setUp clears
 * the static AppSettings.imageUri, which would otherwise carry over from test to test.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Splash, home's Gallery and Camera, and the crop screen's rotate, Next and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

	private MainActivity home;

	@Before
	public void setUp() {
		// The static field outlives each test, so clearing it keeps one test's pick from reaching
		// the next.
		AppSettings.imageUri = null;
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A 60x40 picture, red on its left half and blue on its right half. */
	private static Bitmap picture() {
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		Canvas c = new Canvas(b);
		// Clipping to the left 30 columns limits the red fill to that half.
		c.clipRect(0, 0, 30, 40);
		c.drawColor(Color.RED);
		return b;
	}

	private static boolean red(Bitmap b, int x, int y) {
		int p = b.getPixel(x, y);
		// The loose limits allow for JPEG colour error around pure red.
		return Color.red(p) > 200 && Color.blue(p) < 60;
	}

	/** Hands result to home for the request it started last and opens the screen home starts. */
	private MyCropActivity crop(IntentForResult request, Intent result) {
		// Every request gets RESULT_OK; the camera passes a null data intent and the gallery a
		// Uri.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
		IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(200, next.requestCode);
		return Robolectric.buildActivity(MyCropActivity.class, next.intent).setup().get();
	}

	/** Home -> Camera; the camera writes the picture as a JPEG with that EXIF orientation. */
	private MyCropActivity shoot(int orientation) throws Exception {
		home.findViewById(R.id.btn_camera).performClick();
		IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names its output file through EXTRA_OUTPUT, and the test writes there
		// as a camera app would.
		File file = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Home must point the camera at AppSettings.tempFile, so the intent and the shared field
		// agree on the file.
		assertEquals(AppSettings.tempFile, file);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture().compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		// The tag is written after the JPEG, so the pixels stay as stored and only the tag tells
		// the app to turn them.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		// A camera returns no data intent, so the picture can be found through the file alone.
		return crop(camera, null);
	}

	private static Bitmap shown(MyCropActivity crop) {
		return ((CropImageView) crop.findViewById(R.id.cropImageView)).getBitmap();
	}

	@Test
	public void splashStepsItsDotsAndOpensHomeAfterFiveSeconds() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The dots view is the second child of the layout's root view.
		ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		DotsProgressBar dots = (DotsProgressBar) root.getChildAt(1);
		// Sixteen steps, one each 300 ms from -1, wrapping after 4 dots: dot 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals(3, dots.currentDot);
		// Before five seconds, nothing has been started yet.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The extra 500 ms reaches the five-second mark, where SplashRunnable starts home and
		// finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void galleryPickReachesCropWithThatPicture() throws Exception {
		home.findViewById(R.id.btn_gallary).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// The picture is filed with the host's media provider, as the gallery app would have it.
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
		// insert gives a content Uri from the media provider, the form a real gallery pick
		// returns.
		Uri uri = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (OutputStream out = home.getContentResolver().openOutputStream(uri)) {
			picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap shown = shown(crop(pick, new Intent().setData(uri)));

		// Size and colours match the written picture, so nothing turned or scaled it on the way.
		assertEquals(60, shown.getWidth());
		assertEquals(40, shown.getHeight());
		assertTrue(red(shown, 5, 20) && !red(shown, 55, 20));
	}

	@Test
	public void galleryPickThatNoProviderResolvesStillReachesCrop() throws Exception {
		home.findViewById(R.id.btn_gallary).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// a file Uri: the path query finds no provider, so it gives no cursor
		File file = new File(home.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(red(shown(crop(pick, new Intent().setData(Uri.fromFile(file)))), 5, 20));
	}

	@Test
	public void cameraJpegReachesCropTurnedByItsExifOrientation() throws Exception {
		// ORIENTATION_ROTATE_90 tells a viewer to turn the stored picture a quarter clockwise.
		Bitmap shown = shown(shoot(ExifInterface.ORIENTATION_ROTATE_90));

		// Turned a quarter clockwise: the red left half is now on top.
		assertEquals(40, shown.getWidth());
		assertEquals(60, shown.getHeight());
		assertTrue(red(shown, 20, 5) && !red(shown, 20, 55));
	}

	@Test
	public void cropRotatesAndNextOpensEditorWhileBackOpensNothing() throws Exception {
		MyCropActivity crop = shoot(ExifInterface.ORIENTATION_NORMAL);
		// btn_left turns the picture a quarter anticlockwise before Next saves it.
		crop.findViewById(R.id.btn_left).performClick();
		crop.findViewById(R.id.btn_next).performClick();

		// Turned a quarter anticlockwise: the red left half is now at the bottom.
		assertTrue(crop.isFinishing());
		// Width 40 shows the turn reached the saved bitmap and not just the view.
		assertEquals(40, AppSettings.croppedBitmap.getWidth());
		assertTrue(red(AppSettings.croppedBitmap, 20, 55) && !red(AppSettings.croppedBitmap, 20, 5));
		// Gives home the crop screen's own result code, as when the crop finishes for real.
		shadowOf(home).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), null);
		assertEquals(PhotoEditorActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// A second shot starts again from a fresh crop screen with an unturned picture.
		crop = shoot(ExifInterface.ORIENTATION_NORMAL);
		crop.findViewById(R.id.btn_right).performClick();
		// btn_right turns the picture clockwise, which puts the red half on top.
		assertTrue(red(shown(crop), 20, 5));
		crop.findViewById(R.id.btnback).performClick();
		assertTrue(crop.isFinishing());
		// Clears the editor start recorded earlier, so the null check sees only what follows Back.
		shadowOf(home).clearNextStartedActivities();
		shadowOf(home).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), null);
		// Back's result leads home to start nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
