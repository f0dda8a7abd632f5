/*
 * Drives the photo editor under Robolectric on a flat-coloured 400 by 300 photo, so the effect
 * works on known pixels. AsyncTask work runs inline on the calling thread, and every interaction
 * ends with settle(), which advances the main looper so posted results land before any assertion.
 * count() and shards() read the output without knowing its exact layout: one counts pixels of a
 * colour, the other counts 4-connected regions still in the photo colour. The tests cover the
 * effect panel's controls, saving, swapping the shown bitmap during a rerun, an effect that
 * returns nothing and a save that fails.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a.a.ColorWheelView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;

import mikey.filter.sticker.StickerProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
	/**
	 * The only colour in the test photo; shards() counts regions of exactly this value, so any
	 * pixel the effect tints or blends stops counting as photo.
	 */
	private static final int PHOTO = 0xFF3366CC;
	private PhotoEditorActivity activity;

	@Before
	public void setUp() {
		// Makes every AsyncTask run on the thread that starts it, so the work is done when the
		// call returns; tearDown resets this so later test classes get the normal executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		// Set before the activity is built, so the editor starts on this photo instead of whatever
		// an earlier test left in the shared field.
		AppSettings.croppedBitmap = photo;
		activity = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		// Lets work queued during start-up run before any test reads processedBitmap.
		settle();
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private static void settle() {
		// Moves the paused main looper's clock forward one second and runs everything that falls
		// due, including delayed posts inside that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Moves a seek bar and lifts the finger. */
	private void slide(SeekBar bar, int value) {
		bar.setProgress(value);
		// setProgress alone only reports a programmatic change; calling onStopTrackingTouch
		// through the shadow imitates lifting the finger, which is the step the tests expect to
		// rerun the effect.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		settle();
	}

	private static int count(Bitmap b, int color) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		// Reads all pixels row by row, with the bitmap width as the stride.
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		int n = 0;
		for (int pixel : p)
			n += pixel == color ? 1 : 0;
		return n;
	}

	/** Shards: 4-connected areas of photo colour. */
	private static int shards(Bitmap b) {
		int w = b.getWidth(), h = b.getHeight(), n = 0;
		int[] p = new int[w * h];
		b.getPixels(p, 0, w, 0, 0, w, h);
		ArrayDeque<Integer> todo = new ArrayDeque<>();
		// Each photo-coloured pixel not yet reached starts a new shard and is filled from a stack;
		// filled pixels are set to 0 in the local array only, so the bitmap is untouched and no
		// region is counted twice.
		for (int i = 0; i < p.length; i++) {
			if (p[i] != PHOTO) continue;
			n++;
			// Marked before it is pushed, so a pixel enters the stack at most once.
			p[i] = 0;
			todo.push(i);
			while (!todo.isEmpty()) {
				int j = todo.pop();
				// Left and right neighbours are checked against the column so they cannot wrap
				// into the row above or below: with w 400, pixel 400 (row 1, column 0) gets -1
				// instead of 399, the last pixel of row 0. Up and down may fall off the array and
				// are rejected by the range check.
				for (int k : new int[] { j % w > 0 ? j - 1 : -1, j % w < w - 1 ? j + 1 : -1, j - w, j + w })
					if (k >= 0 && k < p.length && p[k] == PHOTO) {
						p[k] = 0;
						todo.push(k);
					}
			}
		}
		return n;
	}

	@Test
	public void effectPanelControlsReRunTheShatter() {
		// The first result must be the bitmap the sticker view shows, and it must already contain
		// some white pixels.
		Bitmap shown = activity.processedBitmap;
		assertSame(shown, ((BitmapDrawable) activity.stickerView.getDrawable()).getBitmap());
		assertTrue(count(shown, Color.WHITE) > 0);
		int shards = shards(shown);
		// Copied because a rerun replaces processedBitmap and recycles the old one, which would
		// make a later sameAs on it fail.
		shown = shown.copy(Bitmap.Config.ARGB_8888, false);

		View panel = activity.findViewById(R.id.ll_bottom_effect);
		click(R.id.btn_effect);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// Slider two at 0 must show "0" and leave no white pixels at all.
		slide(activity.seekBarTwo, 0);
		assertEquals("0", ((TextView) activity.findViewById(R.id.txt_x_no)).getText().toString());
		assertEquals(0, count(activity.processedBitmap, Color.WHITE));
		slide(activity.seekBarTwo, 50);
		// Back at 50 the output must equal the first picture pixel for pixel, so equal settings
		// have to give equal results.
		assertTrue(activity.processedBitmap.sameAs(shown));
		slide(activity.seekBarOne, 0);
		assertEquals("0", ((TextView) activity.findViewById(R.id.txt_cont_no)).getText().toString());
		// Slider one at 0 must leave fewer shards than the start, but still at least three.
		int few = shards(activity.processedBitmap);
		assertTrue(few + " < " + shards, few >= 3 && few < shards);

		// Each checkbox must change the picture, so every step is compared with a copy of the step
		// before it.
		Bitmap plain = activity.processedBitmap.copy(Bitmap.Config.ARGB_8888, false);
		click(R.id.checkBox1);
		Bitmap shadowed = activity.processedBitmap.copy(Bitmap.Config.ARGB_8888, false);
		assertFalse(shadowed.sameAs(plain));
		click(R.id.checkBox2);
		assertFalse(activity.processedBitmap.sameAs(shadowed));

		click(R.id.bgColorview);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		View wheel = find(picker.getWindow().getDecorView(), ColorWheelView.class);
		// The test expects a tap on the wheel's right edge at mid-height to choose pure red, and
		// the OK button to apply it to the swatch and to the picture.
		tap(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK starts a rerun; settle lets its result arrive before the assertions.
		settle();
		assertEquals(Color.RED, ((ColorDrawable) activity.bgColorView.getBackground()).getColor());
		assertTrue(count(activity.processedBitmap, Color.RED) > 0);

		click(R.id.btn_close);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void saveWritesThePictureIntoTheAppFolder() {
		// Saving must write exactly one PNG named myshatter_ followed by digits into the folder
		// named after the app, report its path in a toast, match the frame layout's size and close
		// the editor.
		click(R.id.btn_next);
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("myshatter_\\d+\\.png"));
		assertEquals("Image Saved in " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(activity.frameLayout.getWidth(), png.getWidth());
		assertEquals(activity.frameLayout.getHeight(), png.getHeight());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reRunKeepsTheShownPictureDrawableUntilItIsReplaced() {
		Bitmap old = activity.processedBitmap;
		// No settle before the draw, so the old bitmap is still the one on screen while the new
		// result waits; drawing a recycled bitmap fails, so the draw only passes if the old bitmap
		// stays usable until it is replaced.
		activity.runBackgroundTask(); // the result waits on the UI thread while the screen redraws
		activity.stickerView.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
		settle();
		// Once the result lands, the old bitmap is recycled and the view shows the new one.
		assertTrue(old.isRecycled());
		assertSame(activity.processedBitmap, ((BitmapDrawable) activity.stickerView.getDrawable()).getBitmap());
	}

	@Test
	public void effectThatGivesNothingLeavesThePhotoShown() {
		// A sticker whose process returns null must leave the scaled photo on screen.
		activity.processedBitmap = null; // as before the first result
		activity.currentSticker = new StickerProvider() {
			@Override
			public Bitmap process(Bitmap bitmap) {
				return null;
			}
		};
		activity.runBackgroundTask();
		settle();
		assertSame(activity.scaledBitmap, ((BitmapDrawable) activity.stickerView.getDrawable()).getBitmap());
	}

	@Test
	public void saveThatFailsSaysSoAndStaysInTheEditor() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		// Removes the folder if it is empty, so that createNewFile can put a plain file at that
		// path.
		folder.delete();
		folder.createNewFile(); // a file where the folder should be: nothing can be written in it
		click(R.id.btn_next);
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		// A failed save must toast and keep the editor open.
		assertFalse(activity.isFinishing());
	}

	/**
	 * Depth-first search of the view tree; returns the first view of the given type, or null.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Down and up at the same time and place, which the wheel receives as a tap.
	 */
	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}
}
