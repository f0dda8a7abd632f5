/*
 * Tests PatternEffect under Robolectric. effect() builds each effect from a single PatternSet
 * whose only option is a 10-unit square, with Color.RED and Color.WHITE passed as its colours.
 * image() gives the 200 x 100 single-colour bitmap that each effect processes.
 */
package mikey.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mikey.filter.FilterType;

@RunWith(RobolectricTestRunner.class)
public class PatternEffectTest {
	private static PatternEffect effect(FilterType type, int amount) {
		PatternSet set = new PatternSet();
		// The point list pairs into the corners (0,0), (10,0), (10,10) and (0,10).
		set.options = new EncodedPath[] { new EncodedPath("0|0|10|0|10|10|0|10", "0111") };
		return new PatternEffect(type, new PatternSet[] { set }, amount, Color.RED, Color.WHITE);
	}

	private static Bitmap image(int color) {
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	@Test
	public void stripesAlternateWithShapesInTheLightOnes() {
		// four 50 px stripes: red, white with a red square at (75, 50), red, white
		Bitmap out = effect(FilterType.ValentineStripes, 4).process(image(Color.BLACK));
		assertEquals(200, out.getWidth());
		// Each sample sits mid-stripe at x = 25, 75, 125 and 175, since each stripe is 200 / 4 =
		// 50 px wide; (75, 10) lies above the square, so it is white, and no black from the input
		// may show anywhere.
		assertEquals(Color.RED, out.getPixel(25, 50));
		assertEquals(Color.RED, out.getPixel(75, 50));
		assertEquals(Color.WHITE, out.getPixel(75, 10));
		assertEquals(Color.RED, out.getPixel(125, 90));
		assertEquals(Color.WHITE, out.getPixel(175, 50));
	}

	@Test
	public void magicPenStampsAPointPlacedBeforeAnyCell() {
		PatternEffect pen = effect(FilterType.ToolsMagicPen, 10);
		pen.placeCell(new PointF(150, 50));
		Bitmap out = pen.process(image(Color.WHITE));
		assertEquals(Color.RED, out.getPixel(150, 50));
		assertEquals(Color.WHITE, out.getPixel(50, 50));
	}

	@Test
	public void scatterKeepsTheSourceAlpha() {
		PatternEffect scatter = effect(FilterType.ClipArtBackground, 3);
		scatter.booleanParams[2].value = true;
		Bitmap out = scatter.process(image(0x40FFFFFF));
		int red = 0;
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 200; x++) {
				assertEquals(0x40, Color.alpha(out.getPixel(x, y)));
				// The input's green is 255, so green under 20 can only come from red drawn over
				// it.
				if (Color.green(out.getPixel(x, y)) < 20) red++;
			}
		}
		assertTrue(red > 0);
	}
}
