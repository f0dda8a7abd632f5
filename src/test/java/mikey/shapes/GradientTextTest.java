package mikey.shapes;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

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
		int top = -1, bottom = -1;
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				if (out.getPixel(x, y) != Color.WHITE) {
					bottom = y;
					if (top < 0) top = y;
				}
			}
		}
		assertTrue(top > 20 && bottom <= 101);
		assertTrue(Color.red(out.getPixel(firstInk(out, top + 2), top + 2)) > 200);
		assertTrue(Color.blue(out.getPixel(firstInk(out, bottom - 2), bottom - 2)) > 200);
	}

	// middle of the first stroke on row y
	private static int firstInk(Bitmap b, int y) {
		int x = 0;
		while (b.getPixel(x, y) == Color.WHITE) x++;
		return x + 3;
	}
}
