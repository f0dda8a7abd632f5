/*
 * Builds closed polygon paths from point arrays; each call to appendPolygon adds one more closed
 * contour, so several polygons can share a Path.
 */
package mikey.drawing;

import android.graphics.Path;
import android.graphics.PointF;

public class PolygonPathUtils {
	public static Path createPolygonPath(PointF[] points) {
		Path polygonPath = new Path();
		appendPolygon(polygonPath, points);
		return polygonPath;
	}

	public static void appendPolygon(Path polygonPath, PointF[] points) {
		// A null path or an empty array adds nothing.
		if (polygonPath == null || points.length <= 0) {
			return;
		}
		polygonPath.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++) {
			polygonPath.lineTo(points[i].x, points[i].y);
		}
		polygonPath.close();
	}
}
