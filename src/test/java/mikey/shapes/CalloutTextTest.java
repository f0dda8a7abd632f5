/*
 * Checks the speech-bubble outline and text layout of CalloutText over a 20-size "Hi" text, using
 * the path bounds and point tests from ShapePathFactoryTest. callout() builds a 200 by 100 white
 * bubble whose anchor sits at (150, 400), so every getPath centred at (150, 150) has a tail
 * running straight down 250 pixels. The tests cover the plain and curved tails, text with a blank
 * line, and pulling an anchor that lies off the picture back onto it.
 */
package mikey.shapes;

import static mikey.shapes.ShapePathFactoryTest.bounds;
import static mikey.shapes.ShapePathFactoryTest.inside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalloutTextTest {
	private static CalloutText callout(String text, int shape, int style) {
		GradientText t = new GradientText(RuntimeEnvironment.getApplication(), text, 20, Color.BLACK, Color.BLACK);
		CalloutText c = new CalloutText(t, shape, style, 200, 100, Color.WHITE);
		c.setAnchor(new PointF(150, 400), 0);
		return c;
	}

	@Test
	public void bubbleHasATailToItsAnchor() {
		Path p = callout("Hi", 0, 0).getPath(150, 150, 1, true);
		// Centred at y 150, the 100-high bubble starts at 100, and the tail ends at the anchor's y
		// of 400.
		assertEquals(100, bounds(p).top, 1);
		assertEquals(400, bounds(p).bottom, 1);
		assertTrue(inside(p, 150, 380));
		// The tail must be narrow: inside at x 150 near its end but not 50 pixels to the side.
		assertFalse(inside(p, 100, 380));
	}

	@Test
	public void curvedTailStylesBendToOppositeSides() {
		// tail from (150, 150) to (150, 400); at y 300 style 2 bends left of x 150, style 1 right
		Path one = callout("Hi", 0, 1).getPath(150, 150, 1, true);
		Path two = callout("Hi", 0, 2).getPath(150, 150, 1, true);
		assertTrue(inside(one, 166, 300));
		assertFalse(inside(one, 137, 300));
		assertTrue(inside(two, 137, 300));
		assertFalse(inside(two, 166, 300));
		assertEquals(400, bounds(one).bottom, 1);
	}

	@Test
	public void textWithABlankLineIsFittedIntoTheBubble() throws Exception {
		CalloutText c = callout("Hi\n\nthere", 3, 3);
		c.setPosition(new PointF(150, 150));
		Bitmap image = Bitmap.createBitmap(300, 420, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.GRAY);
		// on its own thread, so that a fit that never ends fails the test instead of hanging it
		FutureTask<Bitmap> draw = new FutureTask<>(() -> c.renderOnto(image));
		Thread thread = new Thread(draw);
		thread.setDaemon(true);
		thread.start();
		Bitmap out = draw.get(20, TimeUnit.SECONDS);
		// A point just inside the bubble's top-left corner must be bubble white.
		assertEquals(Color.WHITE, out.getPixel(52, 102));
		int dark = 0;
		for (int y = 0; y < 420; y++) {
			for (int x = 0; x < 300; x++) {
				if (Color.red(out.getPixel(x, y)) < 60) {
					dark++;
					// Every dark text pixel must lie inside the 200 by 100 bubble from (50, 100)
					// to (250, 200).
					assertTrue(x + "," + y, x >= 50 && x < 250 && y >= 100 && y < 200);
				}
			}
		}
		assertTrue(dark > 100);
	}

	@Test
	public void anchorOffTheImageIsPulledBack() {
		CalloutText c = callout("Hi", 0, 0);
		c.setImageSize(400, 300);
		// image at (10, 20), half size: the first anchor goes a bubble height below the centre
		assertFalse(c.isAnchorInside(150, 150, 10, 20, 0.5f));
		assertEquals(200, c.altAnchor1.y, 0.01f);
		c.clampAnchor(10, 20, 0.5f);
		// Clamped to 299, the last row of the 300-high picture, after which the anchor counts as
		// inside.
		assertEquals(299, c.anchor1.y, 0.01f);
		assertTrue(c.isAnchorInside(150, 150, 10, 20, 0.5f));
	}
}
