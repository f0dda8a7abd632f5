/*
 * Tests Sticker.process under Robolectric. A two-colour 40 x 20 bitmap, with rangeParams[0] set to
 * 50, booleanParams[0] on and a 90-degree turn, is drawn centred on a white 100 x 100 photo, and
 * the test then samples pixels around the centre.
 */
package mikey.sticker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
	@Test
	public void drawnHalfOpaqueFlippedAndTurned() {
		// 40 x 20: red left half, blue right half, centred at (50, 50)
		Bitmap art = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		art.eraseColor(Color.BLUE);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 20; x++)
				art.setPixel(x, y, Color.RED);
		Sticker sticker = new Sticker(art, new PointF(50, 50));
		sticker.rangeParams[0].setValue(50);
		sticker.booleanParams[0].value = true;
		sticker.setRotation(90);
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		Bitmap out = sticker.process(photo);
		// flipped, red is on the right; a quarter turn clockwise takes it below the centre
		int below = out.getPixel(50, 60), above = out.getPixel(50, 40);
		// Half-opaque red over white leaves red at 255 and blue near 255 / 2, about 128.
		assertEquals(255, Color.red(below));
		assertEquals(128, Color.blue(below), 2);
		assertEquals(255, Color.blue(above));
		assertEquals(128, Color.red(above), 2);
		// After the turn the sticker spans x 40..60 and y 30..70, so (35, 50) and (50, 25) stay
		// white.
		assertEquals(Color.WHITE, out.getPixel(35, 50));
		assertEquals(Color.WHITE, out.getPixel(50, 25));
	}
}
