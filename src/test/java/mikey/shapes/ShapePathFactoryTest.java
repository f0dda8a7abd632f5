/*
 * Tests ShapePathFactory.createPath under Robolectric, called with a shape type, a box's left,
 * top, width and height, and two flags left false. bounds() reads a path's bounds, and inside()
 * rasterises the path into a Region clipped to -1000..1000 to test one point. Together they let
 * each test check both the box a shape fills and the points it must or must not cover.
 */
package mikey.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapePathFactoryTest {
	static RectF bounds(Path p) {
		RectF r = new RectF();
		p.computeBounds(r, true);
		return r;
	}

	static boolean inside(Path p, int x, int y) {
		Region r = new Region();
		r.setPath(p, new Region(-1000, -1000, 1000, 1000));
		return r.contains(x, y);
	}

	@Test
	public void shapesFillTheirBox() {
		for (ShapeType t : new ShapeType[] { ShapeType.Star5_1, ShapeType.ArrowQuad, ShapeType.Circles1,
				ShapeType.Rectangle, ShapeType.Ellipse }) {
			// A 100 x 100 box at (10, 20) must give bounds of exactly (10, 20, 110, 120) and must
			// cover its centre (60, 70).
			Path p = ShapePathFactory.createPath(t, 10, 20, 100, 100, false, false);
			assertEquals(new RectF(10, 20, 110, 120), bounds(p));
			assertTrue(inside(p, 60, 70));
		}
		// a shape with no outline of its own gives the empty path, not null
		assertTrue(ShapePathFactory.createPath(ShapeType.Pacman, 0, 0, 10, 10, false, false).isEmpty());
	}

	@Test
	public void heartIsDecodedFromItsEncodedPath() {
		Path p = ShapePathFactory.createPath(ShapeType.Heart, 10, 20, 100, 60, false, false);
		// Only left and bottom are pinned here: left is 10 and bottom is 20 + 60 = 80, each within
		// half a pixel.
		assertEquals(10, bounds(p).left, 0.5f);
		assertEquals(80, bounds(p).bottom, 0.5f);
		assertTrue(inside(p, 35, 35));   // left lobe
		assertFalse(inside(p, 60, 22));  // notch between the lobes
		assertTrue(inside(p, 60, 75));   // above the tip
	}

	@Test
	public void shapesWithOnceUnsetVerticesAreWhole() {
		ShapeType[] types = { ShapeType.ArrowLeft, ShapeType.ArrowPentagon, ShapeType.Bowtie,
				ShapeType.Square1, ShapeType.Crown2, ShapeType.TriangleTop, ShapeType.RightTriangleLeft,
				ShapeType.RightTriangleTop, ShapeType.Spiral1, ShapeType.Spiral2, ShapeType.Spiral3,
				ShapeType.Spiral4, ShapeType.Block1, ShapeType.Block10 };
		for (ShapeType t : types) {
			// A 99-unit box makes each ninth a whole 11 units; top is not checked, so a shape may
			// start below y = 0.
			RectF r = bounds(ShapePathFactory.createPath(t, 0, 0, 99, 99, false, false));
			// The type's name labels a failing assertion.
			assertEquals(t.name(), 0, r.left, 0.01f);
			assertEquals(t.name(), 99, r.right, 0.01f);
			assertEquals(t.name(), 99, r.bottom, 0.01f);
		}
		// Bin's lid ends mirror each other about x = 23.5 on its 48-unit grid
		assertEquals(new RectF(4, 0, 43, 48), bounds(ShapePathFactory.createPath(ShapeType.Bin, 0, 0, 48, 48, false, false)));
		// ArrowLeft mirrors ArrowRight: shaft on the right, tip at the left
		Path left = ShapePathFactory.createPath(ShapeType.ArrowLeft, 0, 0, 100, 100, false, false);
		assertTrue(inside(left, 90, 50));
		assertFalse(inside(left, 90, 10));
		assertTrue(inside(left, 5, 50));
		// ninths of 99: the inner turns (y 22..33, 44..55) are filled, the gaps between them not
		Path spiral = ShapePathFactory.createPath(ShapeType.Spiral3, 0, 0, 99, 99, false, false);
		assertTrue(inside(spiral, 50, 28));
		assertTrue(inside(spiral, 50, 50));
		// y = 40 lies in the gap 33..44, and y = 16 lies in the gap 11..22.
		assertFalse(inside(spiral, 50, 40));
		assertFalse(inside(spiral, 50, 16));
	}
}
