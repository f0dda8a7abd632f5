/*
 * Checks LineTool.findInsertIndex on a square with 100-pixel sides, traced clockwise from the
 * origin, once as an open polyline and once as a closed polygon.
 */
package mikey.filter.line;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mikey.filter.FilterType;

@RunWith(RobolectricTestRunner.class)
public class LineToolTest {
	private static LineTool square(FilterType type) {
		LineTool tool = new LineTool(type, 0, 1);
		tool.setOffset(0, 0, 1);
		tool.addVertex(new PointF(0, 0));
		tool.addVertex(new PointF(100, 0));
		tool.addVertex(new PointF(100, 100));
		tool.addVertex(new PointF(0, 100));
		return tool;
	}

	@Test
	public void insertIndexIsTheNearestSideOrMinusOne() {
		LineTool polyline = square(FilterType.Polyline);
		// The centre lies far from every side, so the result is -1.
		assertEquals(-1, polyline.findInsertIndex(new PointF(50, 50)));
		// (90, 40) is 10 from the side running from vertex 1 to vertex 2, so the new vertex goes
		// in at index 2.
		assertEquals(2, polyline.findInsertIndex(new PointF(90, 40)));
		// (-5, 50) is near only the left edge, which an open polyline does not have, so the result
		// is -1.
		assertEquals(-1, polyline.findInsertIndex(new PointF(-5, 50)));
		// a polygon's closing side goes in after the last vertex
		assertEquals(4, square(FilterType.Polygon).findInsertIndex(new PointF(-5, 50)));
	}
}
