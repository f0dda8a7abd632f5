/*
 * Tests how the editing view turns touches into tool changes, through a 200 by 200 view showing a
 * 100 by 100 picture that is red on its left half and blue on its right. view() sets the mode on a
 * fresh EditState, lays the view out at exactly 200 pixels and gives it the picture; touch(),
 * drag() and tap() feed it motion events, and drag() ends with a draw. Each test then reads the
 * tool's process() output, the drawn view or the tool's own fields, converting between view and
 * picture coordinates.
 */
package mikey.image.faceshatteringeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mikey.filter.FilterType;
import mikey.filter.SelectionTool;
import mikey.filter.line.LineTool;
import mikey.grid.CollageTool;
import mikey.grid.PointGrid;
import mikey.shapes.CalloutText;
import mikey.shapes.GradientText;
import mikey.sticker.Sticker;

// A 200x200 view showing a 100x100 picture (left half red, right half blue): view = 2 x image.
@RunWith(RobolectricTestRunner.class)
public class ToolsViewTest {
	/**
	 * An array, so the listener lambdas can change the count; it is reset for each test because
	 * JUnit builds a new instance per test.
	 */
	private final int[] taps = {0};

	private ToolsView view(ImageMode mode) {
		ToolsView v = new ToolsView(RuntimeEnvironment.getApplication());
		v.editState = new EditState();
		v.editState.mode = mode;
		int spec = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
		v.measure(spec, spec);
		// Measured and laid out before setBitmap, so the view already has its size when it gets
		// the picture.
		v.layout(0, 0, 200, 200);
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Canvas left = new Canvas(photo);
		// Clipping to columns 0 to 49 leaves columns 50 to 99 blue.
		left.clipRect(0, 0, 50, 100);
		left.drawColor(Color.RED);
		v.setBitmap(photo);
		return v;
	}

	private static Bitmap draw(ToolsView v) {
		Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(shown));
		return shown;
	}

	private static void touch(ToolsView v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.onTouchEvent(e);
		// Recycled right after the call, so the view must not keep the event.
		e.recycle();
	}

	private static void drag(ToolsView v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
		draw(v);
	}

	private static void tap(ToolsView v, float x, float y) {
		drag(v, x, y, x, y);
	}

	private Sticker sticker(ToolsView v) {
		Bitmap green = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		// A 30 by 30 green square centred on picture point (50, 50), which the check below expects
		// at view point (100, 100).
		Sticker s = new Sticker(green, new PointF(50, 50));
		v.setFilter(s);
		assertEquals(Color.GREEN, draw(v).getPixel(100, 100));
		return s;
	}

	@Test
	public void pencilStrokeIsBurntIntoTheResult() {
		ToolsView v = view(ImageMode.EDIT_IMAGE);
		LineTool pencil = new LineTool(FilterType.Pencil, Color.GREEN, 4);
		v.setFilter(pencil);
		draw(v);
		// View y 40 is picture y 20 and view x 20 to 180 is picture x 10 to 90, so the stroke must
		// cover picture (50, 20) and leave (50, 60) blue.
		drag(v, 20, 40, 180, 40);
		Bitmap out = pencil.process(v.getBitmap());
		assertEquals(Color.GREEN, out.getPixel(50, 20));
		assertEquals(Color.BLUE, out.getPixel(50, 60));
	}

	@Test
	public void polylineTapsAppendInsertAndBinDeleteVertices() {
		ToolsView v = view(ImageMode.EDIT_IMAGE);
		LineTool poly = new LineTool(FilterType.Polyline, Color.GREEN, 2);
		v.setFilter(poly);
		draw(v);
		drag(v, 20, 20, 180, 20);
		tap(v, 100, 150); // far from the side: appended
		// Polyline points are kept in view coordinates: the drag made (20, 20) and (180, 20), and
		// the tap adds (100, 150).
		assertEquals(3, poly.polyline.pointCount);
		assertEquals(150, poly.polyline.points[2].y, 0.01);
		tap(v, 60, 26); // near the first side: inserted as vertex 1
		assertEquals(4, poly.polyline.pointCount);
		assertEquals(26, poly.polyline.points[1].y, 0.01);
		tap(v, 60 + 48, 26); // the bin, three handle radii right of it
		assertEquals(3, poly.polyline.pointCount);
		// Deleting vertex 1 brings (180, 20) back to index 1.
		assertEquals(20, poly.polyline.points[1].y, 0.01);
	}

	@Test
	public void stickerMovesAndRotatesByTouch() {
		ToolsView v = view(ImageMode.OBJECT);
		Sticker s = sticker(v);
		drag(v, 100, 100, 140, 100);
		drag(v, 140, 100, 160, 100);
		Bitmap out = s.process(v.getBitmap());
		// Two drags of 40 and 20 view pixels move the sticker 30 picture pixels, from centre 50 to
		// 80, so it now spans x 65 to 95: (89, 50) is green and (60, 50) is the blue picture.
		assertEquals(Color.GREEN, out.getPixel(89, 50));
		assertEquals(Color.BLUE, out.getPixel(60, 50));
		drag(v, 160, 48, 190, 100); // rotate handle above the sticker, to the right of its centre
		assertEquals(90, s.getRotation());
	}

	@Test
	public void plainViewPansWhenZoomedAndPinchZooms() {
		ToolsView v = view(null);
		// After setScale(200), view x 120 shows the blue half; dragging 50 pixels right moves the
		// picture so the same spot shows red.
		v.setScale(200);
		assertEquals(Color.BLUE, draw(v).getPixel(120, 100));
		drag(v, 100, 100, 150, 100);
		assertEquals(Color.RED, draw(v).getPixel(120, 100));

		v = view(null);
		Canvas edge = new Canvas(v.getBitmap());
		edge.clipRect(0, 0, 2, 100);
		edge.drawColor(Color.GREEN); // the picture's left edge, at view x 0..3 when unzoomed
		assertEquals(Color.GREEN, draw(v).getPixel(2, 100));
		touch(v, MotionEvent.ACTION_DOWN, 50, 100);
		// Pointer index 1 is packed into the action's upper bits, as a second finger going down.
		v.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 150));
		// The fingers go from 100 to 120 pixels apart, which must enlarge the picture.
		v.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 170)); // second finger apart: larger picture, its edge leaves the view
		assertEquals(Color.RED, draw(v).getPixel(2, 100));
		v.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 150));
		// From 100 down to 80 pixels apart, which must shrink the picture below the view so x 2
		// shows neither the red half nor the green edge.
		v.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 70, 150)); // together: smaller picture, the backdrop shows
		int shown = draw(v).getPixel(2, 100);
		assertTrue(shown != Color.RED && shown != Color.GREEN);
	}

	private static MotionEvent twoFingers(int action, float x0, float x1) {
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		props[1].id = 1;
		coords[0].x = x0;
		coords[1].x = x1;
		coords[0].y = coords[1].y = 100;
		// Two pointers with ids 0 and 1, both at y 100, with precision 1 on both axes.
		return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void quickTapOnThePictureIsASingleTap() {
		ToolsView v = view(null);
		v.setSingleTapListener(() -> taps[0]++);
		draw(v);
		tap(v, 100, 100);
		assertEquals(1, taps[0]);
		tap(v, 100, 20); // in the top 40dp
		// A tap in the top strip must not count as a single tap.
		assertEquals(1, taps[0]);
	}

	@Test
	public void textItemTurnsByItsRotateHandle() {
		ToolsView v = view(ImageMode.OBJECT);
		GradientText text = new GradientText(RuntimeEnvironment.getApplication(), "Hi", 10, Color.BLACK, Color.BLACK);
		v.setTool(text, true, FilterType.Text);
		draw(v);
		// the text is centred on the view's middle; its handle is two handle radii (16dp) above it
		RectF r = new RectF();
		// The text's outline at the origin with factor 2, so its bounds are offsets in view pixels
		// from the text's centre; the drag starts 32 pixels above its top and ends right of its
		// centre at the same height, a quarter turn.
		text.getPath(0, 0, 2, false).computeBounds(r, true);
		drag(v, 100 - r.width() / 2 + r.centerX(), 100 + r.top - 32, 190, 100 + r.centerY());
		assertEquals(90, text.getAngle());
	}

	@Test
	public void zoomedItemModeTouchOnTheItemMovesItAndOffItPansThePicture() {
		ToolsView v = view(ImageMode.OBJECT);
		v.setScale(200);
		Sticker s = sticker(v);
		drag(v, 100, 100, 140, 100);
		assertEquals(Color.GREEN, s.process(v.getBitmap()).getPixel(70, 50));
		// In item mode a touch on the sticker moves only the sticker, and the zoomed picture stays
		// where it was.
		assertEquals(Color.BLUE, draw(v).getPixel(120, 20)); // the picture did not pan
		drag(v, 20, 100, 70, 100);
		// A touch off the sticker pans the picture instead, so red moves under view (120, 20).
		assertEquals(Color.RED, draw(v).getPixel(120, 20));
	}

	@Test
	public void selectionDeformHandleScalesTheCrop() {
		ToolsView v = view(null);
		v.editState.selecting = true;
		SelectionTool selection = new SelectionTool(false, 40, 40);
		v.setFilter(selection);
		draw(v);
		// Dragging the deform handle outwards must leave a 60 by 60 crop.
		drag(v, 52, 148, 40, 160); // deform handle at the frame's bottom-left corner, outwards
		Bitmap crop = selection.process(v.getBitmap());
		assertEquals(60, crop.getWidth());
		assertEquals(60, crop.getHeight());
	}

	@Test
	public void secondTailHandleMovesTheThirdAnchor() {
		ToolsView v = view(ImageMode.OBJECT);
		GradientText text = new GradientText(RuntimeEnvironment.getApplication(), "Hi", 10, Color.BLACK, Color.BLACK);
		CalloutText bubble = new CalloutText(text, 0, 0, 60, 30, Color.WHITE);
		bubble.booleanParams[16].value = true;
		v.setTool(bubble, true, FilterType.SpeechBubble);
		draw(v);
		float anchor2 = bubble.anchor2.y;
		touch(v, MotionEvent.ACTION_DOWN, bubble.altAnchor3.x, bubble.altAnchor3.y);
		touch(v, MotionEvent.ACTION_MOVE, bubble.altAnchor3.x, bubble.altAnchor3.y + 20);
		// The 20 view pixel drag moves anchor3 by 10 picture pixels, since the view is twice the
		// picture, while anchor2 stays put.
		assertEquals(anchor2 + 10, bubble.anchor3.y, 0.01);
		assertEquals(anchor2, bubble.anchor2.y, 0.01);
	}

	@Test
	public void colourPickReadsTheTouchedPixel() {
		ToolsView v = view(null);
		v.editState.pickerIndex = 0;
		v.setSingleTapListener(() -> taps[0]++);
		draw(v);
		touch(v, MotionEvent.ACTION_DOWN, 150, 100);
		// View (150, 100) is picture (75, 50) in the blue half; the pick happens on touch down and
		// also fires the single-tap listener once.
		assertEquals(Color.BLUE, v.editState.pickedColor);
		assertEquals(1, taps[0]);
	}

	@Test
	public void collageTapOpensACellAndDragPansItsPicture() {
		ToolsView v = view(ImageMode.COLLAGE);
		PointGrid grid = new PointGrid(2, 2, 1, new Point[] {new Point(0, 0), new Point(1, 0)},
				new Point[] {new Point(1, 1), new Point(1, 1)});
		CollageTool collage = new CollageTool(grid, 200, 100, 0, Color.BLACK);
		v.setTool(collage, false, FilterType.Collage);
		v.setOpenPictureListener(() -> taps[0]++);
		assertEquals(Color.BLUE, draw(v).getPixel(165, 100));
		drag(v, 150, 100, 180, 100);
		// The drag starts in the right cell: it must select cell 1 and ask once for a picture to
		// open.
		assertEquals(1, collage.selectedCell);
		assertEquals(1, taps[0]);
		Bitmap shown = draw(v);
		assertEquals(Color.RED, shown.getPixel(165, 100));
		// The drag pans only the selected cell's picture: red now shows at x 165 while the left
		// cell still shows blue at x 65.
		assertEquals(Color.BLUE, shown.getPixel(65, 100));
	}
}
