/*
 * Checks that an oval selection hanging partly off the picture is cropped to the part inside the
 * picture, and that pixels outside the oval come out transparent.
 */
package mikey.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionToolTest {
	@Test
	public void ovalSelectionKeepsOnlyTheOvalOnThePicture() {
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		SelectionTool oval = new SelectionTool(true, 40, 20);
		oval.moveCenter(new PointF(90, 50)); // half of it hangs off the right edge
		Bitmap kept = oval.process(photo);
		// Width 40 centred at x 90 spans 70 to 110; the picture ends at 100, which leaves 30.
		assertEquals(30, kept.getWidth());
		assertEquals(20, kept.getHeight());
		// Kept pixel (20, 10) is picture pixel (90, 50), the oval's centre, so it keeps the red.
		assertEquals(Color.RED, kept.getPixel(20, 10));
		// The corner of the oval's box lies outside the oval, so it is cleared.
		assertEquals(Color.TRANSPARENT, kept.getPixel(0, 0));
	}
}
