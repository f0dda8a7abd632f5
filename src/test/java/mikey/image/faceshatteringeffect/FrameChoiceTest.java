/*
 * Drives the editor's frame choice end to end under Robolectric. chooseFrame clicks the Frame
 * button, builds FrameGridActivity from the intent the editor started, taps a cell and hands the
 * grid's result code back to the editor. The test checks that entry two shows a bitmap the size of
 * processedBitmap, with an opaque corner and a clear middle, and that entry zero hides the frame
 * view.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The editor's Frame button, the frame grid, and the frame shown or hidden. */
@RunWith(RobolectricTestRunner.class)
public class FrameChoiceTest {

	@After
	public void tearDown() {
		// Puts back the real AsyncTask executor replaced in the test, so later tests are not
		// affected.
		ShadowPausedAsyncTask.reset();
	}

	/** Opens the frame grid from the editor, taps entry position and returns to the editor. */
	private static void chooseFrame(PhotoEditorActivity editor, int position) {
		editor.findViewById(R.id.btn_frame).performClick();
		IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		FrameGridActivity grid = Robolectric.buildActivity(FrameGridActivity.class, started.intent).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.tattooGrid);
		assertEquals(4, cells.getAdapter().getCount());
		// The position also serves as the id; performItemClick needs no view here.
		cells.performItemClick(null, position, position);
		assertTrue(grid.isFinishing());
		// Only the result code goes back, with no data intent, so the editor has to take the
		// choice from AppSettings.assetPath.
		shadowOf(editor).receiveResult(started.intent, shadowOf(grid).getResultCode(), null);
	}

	@Test
	public void frameEntryTwoShowsAtImageSizeAndEntryZeroHidesIt() {
		// Runs AsyncTask work on the calling thread, so background processing finishes inside
		// setup and idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The editor starts from this static bitmap, so it must be set before the activity is
		// built.
		AppSettings.croppedBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		// Drains the tasks posted to the main looper, so loading is done before a frame is chosen.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView frame = (ImageView) editor.findViewById(R.id.img_frame);

		chooseFrame(editor, 2);
		assertEquals("frame/02_gold.png", AppSettings.assetPath);
		assertEquals(View.VISIBLE, frame.getVisibility());
		Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
		assertEquals(editor.processedBitmap.getWidth(), shown.getWidth());
		assertEquals(editor.processedBitmap.getHeight(), shown.getHeight());
		assertEquals(0xFFFFB300, shown.getPixel(0, 0));
		// The clear middle lets the picture show through the frame.
		assertEquals(Color.TRANSPARENT, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

		chooseFrame(editor, 0);
		assertEquals(View.GONE, frame.getVisibility());
	}
}
