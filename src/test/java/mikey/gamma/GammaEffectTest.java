/*
 * Checks one worked value of GammaEffect: with the argument 200, channel value 64 (0x40) becomes
 * 128 (0x80) and alpha stays full.
 */
package mikey.gamma;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GammaEffectTest {
	@Test
	public void gamma200TakesChannel64To128() {
		Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		grey.eraseColor(0xFF404040);
		Bitmap out = new GammaEffect(200).process(grey);
		assertEquals(0xFF808080, out.getPixel(2, 2));
	}
}
