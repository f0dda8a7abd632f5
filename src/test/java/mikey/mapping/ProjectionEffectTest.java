/*
 * Runs each projection effect on a solid red square and checks the size of the output and its
 * centre pixel. assertMapped() requires the centre to be opaque, free of green and mostly red,
 * which shows the photo landed there.
 */
package mikey.mapping;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mikey.filter.FilterType;

@RunWith(RobolectricTestRunner.class)
public class ProjectionEffectTest {
	private static Bitmap photo(int size) {
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		return b;
	}

	private static void assertMapped(Bitmap out, int width, int height) {
		assertEquals(width, out.getWidth());
		assertEquals(height, out.getHeight());
		// the photo lands in the middle, opaque and still red
		int c = out.getPixel(width / 2, height / 2);
		assertEquals(255, Color.alpha(c));
		assertEquals(0, Color.green(c));
		assertEquals(true, Color.red(c) > 150);
	}

	@Test
	public void mapsASquarePhotoToTheDocumentedSizes() {
		// sphere: 2 * (int)(314 / pi) + 1; cone: that wide, 314 + (int)(2/3 * 314 / pi) + 1 tall
		assertMapped(new ProjectionEffect(FilterType.MapSphere).process(photo(314)), 199, 199);
		assertMapped(new ProjectionEffect(FilterType.MapCone1).process(photo(314)), 199, 381);
		// cube: isz 600 gives 400 x 400, as does CubeEffect, which maps through it
		assertMapped(new ProjectionEffect(FilterType.MapCube1).process(photo(600)), 400, 400);
		assertMapped(new CubeEffect().process(photo(600)), 400, 400);
	}
}
