/*
 * Exercises the editor's Sticker and Text buttons end to end on a 360 by 640 dp xhdpi screen.
 * open() builds the editor on a grey photo, taps a button and builds the screen from the intent it
 * started for a result; returnFrom() then hands that screen's result code back to the editor and
 * lets the main looper run. The values the chosen screens store in AppSettings are checked as
 * well, since no result data Intent is passed back. pick() clicks a list item the way a user
 * would, and draw() renders a view into a bitmap of its own size.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.ColorWheelView;
import com.xiaopo.flying.sticker.StickerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The editor's Sticker and Text buttons, their screens and what comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerAndTextTest {

	@After
	public void tearDown() {
		// Undoes the inline executor that open() installs, so later tests get the normal one.
		ShadowPausedAsyncTask.reset();
	}

	private PhotoEditorActivity editor;

	/** Opens the editor on a grey photo and taps button; returns the screen it starts. */
	private <T extends Activity> T open(int button, Class<T> type) {
		// AsyncTask work runs on the calling thread, so the editor's first pass is done once setup
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GRAY);
		// Must be set before the editor is built, since it is the photo the editor opens on.
		AppSettings.croppedBitmap = photo;
		editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		editor.findViewById(button).performClick();
		// The intent the editor sent with startActivityForResult; building the screen from it
		// gives that screen the same extras.
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands the finished screen's result back to the editor, as the platform does. */
	private void returnFrom(Activity child) {
		// Only a finished screen has a result to return.
		assertTrue(child.isFinishing());
		// child.getIntent() names the request being answered; the result Intent is null, so
		// whatever the editor shows afterwards must come from shared state such as AppSettings.
		shadowOf(editor).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void pick(AdapterView<?> list, int position) {
		// Uses the adapter's own view for the row and the position as the id, so the list's item
		// click listener sees what a real tap would give it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void typedTextReachesPreviewUnlessStyledFontGetsDigit() {
		EditTextActivity screen = Robolectric.buildActivity(EditTextActivity.class).setup().get();
		TextView preview = screen.findViewById(R.id.txt_text_preview);
		AdapterView<?> fonts = screen.findViewById(R.id.list_fonts);
		Typeface before = preview.getTypeface();
		// The last font in FontRegistry must change the preview's typeface, and with it text
		// containing a digit still reaches the preview.
		pick(fonts, FontRegistry.getFonts().size() - 1);
		assertNotEquals(before, preview.getTypeface());
		((EditText) screen.findViewById(R.id.edt_text_input)).setText("Hi 5");
		assertEquals("Hi 5", preview.getText().toString());

		// Font position 23 is "Sabo"; with it, text containing a digit must be refused with a
		// toast and leave the last accepted text in the preview.
		pick(fonts, 23);
		assertEquals("Sabo", screen.fontName);
		((EditText) screen.findViewById(R.id.edt_text_input)).setText("Go 7");
		assertEquals("Please Select another font style!!!", ShadowToast.getTextOfLatestToast());
		assertEquals("Hi 5", preview.getText().toString());

		screen.findViewById(R.id.btn_text_back).performClick();
		assertTrue(screen.isFinishing());
		// Back must close the screen with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void pickedColourReachesPreviewAndTheEditorsTextSticker() {
		// Starts from black, so a red result can only come from the pick below.
		AppSettings.textColor = Color.BLACK;
		EditTextActivity screen = open(R.id.btn_text, EditTextActivity.class);
		((EditText) screen.findViewById(R.id.edt_text_input)).setText("HI");
		screen.findViewById(R.id.btn_text_color).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		View wheel = find(dialog.getWindow().getDecorView());
		// Two pixels in from the wheel's right edge at mid-height, where the test expects pure
		// red.
		float x = wheel.getWidth() - 2, y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView preview = screen.findViewById(R.id.txt_text_preview);
		assertEquals(Color.RED, preview.getCurrentTextColor());
		// The pick must reach both the preview and the shared AppSettings.textColor.
		assertEquals(Color.RED, AppSettings.textColor);

		screen.findViewById(R.id.btn_text_done).performClick();
		// Done stores the typed text in AppSettings.textValue before the screen finishes.
		assertEquals("HI", AppSettings.textValue);
		returnFrom(screen);
		StickerView stickers = editor.findViewById(R.id.img_sticker);
		Bitmap drawn = draw(stickers);
		int red = 0;
		for (int i = 0; i < drawn.getWidth(); i++)
			for (int j = 0; j < drawn.getHeight(); j++)
				if (drawn.getPixel(i, j) == Color.RED)
					red++;
		// More than a hundred pure red pixels in the sticker view means the text sticker was drawn
		// in the picked colour.
		assertTrue("red text pixels: " + red, red > 100);
	}

	/**
	 * Depth-first search for the first ColorWheelView in the dialog's view tree, or null if there
	 * is none.
	 */
	private static View find(View view) {
		if (view instanceof ColorWheelView)
			return view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void chosenStickerIsDrawnOverThePhotoAndDrags() {
		StickerGridActivity grid = open(R.id.btn_sticker, StickerGridActivity.class);
		AdapterView<?> cells = grid.findViewById(R.id.tattooGrid);
		// The grid must offer four stickers; picking cell 1 must return RESULT_OK and store that
		// sticker's asset path.
		assertEquals(4, cells.getAdapter().getCount());
		pick(cells, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		assertEquals("sticker/sticker2.png", AppSettings.assetPath);
		returnFrom(grid);

		StickerView stickers = editor.findViewById(R.id.img_sticker);
		int[] at = new int[2], frame = new int[2];
		stickers.getLocationInWindow(at);
		editor.frameLayout.getLocationInWindow(frame);
		// The sticker view's centre in the frame layout's coordinates: the difference of the two
		// window positions plus half the sticker view's size. With the sticker view at (0, 120) in
		// the window, the frame at (0, 100) and a 360 by 400 sticker view, this gives (180, 220).
		int cx = at[0] - frame[0] + stickers.getWidth() / 2, cy = at[1] - frame[1] + stickers.getHeight() / 2;
		int green = 0xFF43A047;
		// The capture must show the sticker's colour at the centre, where a new sticker is
		// expected to appear.
		assertEquals(green, editor.captureView().getPixel(cx, cy));

		float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 70, y, 0));
		// Dragging 70 pixels right must bring the sticker's colour 70 pixels right of the centre
		// and clear it 40 pixels to the left.
		stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 70, y, 0));
		Bitmap after = editor.captureView();
		assertEquals(green, after.getPixel(cx + 70, cy));
		assertNotEquals(green, after.getPixel(cx - 40, cy));
	}
}
