/*
 * Tests GradientText and FontSource under Robolectric. One test renders "HI" onto a white bitmap
 * and checks which rows the ink covers and that it runs from red to blue. One checks the Paint
 * that createPaint builds with a bold style and with the last font of listParams[0]. One checks
 * how loadTypeface falls back when a font file will not load.
 */
package mikey.shapes;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GradientTextTest {
	@Test
	public void rendersItsTextRedAtTheTopBlueAtTheBottom() {
		GradientText text = new GradientText(RuntimeEnvironment.getApplication(), "HI", 80, Color.RED, Color.BLUE);
		text.setPosition(new PointF(100, 100));
		Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.WHITE);
		Bitmap out = text.renderOnto(image);
		// Both stay -1 if nothing is drawn, and that fails the range check below.
		int top = -1, bottom = -1;
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				if (out.getPixel(x, y) != Color.WHITE) {
					bottom = y;
					if (top < 0) top = y;
				}
			}
		}
		// All ink must lie below row 20 and end by row 101, one row past the y of 100 given to
		// setPosition.
		assertTrue(top > 20 && bottom <= 101);
		// Sampling two rows inside the ink's top and bottom keeps clear of edge pixels, and one
		// channel above 200 is enough to tell red from blue.
		assertTrue(Color.red(out.getPixel(firstInk(out, top + 2), top + 2)) > 200);
		assertTrue(Color.blue(out.getPixel(firstInk(out, bottom - 2), bottom - 2)) > 200);
	}

	@Test
	public void paintTakesTheChosenFontAndStyle() {
		GradientText text = new GradientText(RuntimeEnvironment.getApplication(), "HI", 80, Color.RED, Color.BLUE);
		text.booleanParams[7].value = true;
		Paint bold = text.createPaint();
		assertTrue(bold.isAntiAlias() && bold.getTypeface().isBold());
		text.listParams[0].setIndex(text.listParams[0].max); // the last font, from the assets
		Paint asset = text.createPaint();
		assertTrue(asset.isAntiAlias());
		assertNotSame(Typeface.DEFAULT, asset.getTypeface());
	}

	@Test
	public void fontFilesThatCannotBeLoadedFallBackToRegularThenDefault() {
		FontSource font = new FontSource("Broken bold", "AlexBrush.ttf", "missing.ttf", "", "");
		Typeface regular = font.loadTypeface(RuntimeEnvironment.getApplication(), false, false);
		assertNotSame(Typeface.DEFAULT, regular);
		// The bold request, whose file is missing.ttf, must return the very Typeface object
		// already returned for regular.
		assertSame(regular, font.loadTypeface(RuntimeEnvironment.getApplication(), true, false));
		assertSame(Typeface.DEFAULT, new FontSource("No files").loadTypeface(RuntimeEnvironment.getApplication(), false, false));
	}

	// middle of the first stroke on row y
	private static int firstInk(Bitmap b, int y) {
		int x = 0;
		while (b.getPixel(x, y) == Color.WHITE) x++;
		// The result is three pixels past the first non-white one, clear of the anti-aliased edge;
		// a row with no ink would run x past the width, where getPixel throws.
		return x + 3;
	}
}
