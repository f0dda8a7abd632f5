/*
 * Estimates how close a point lies to a curve given by start, control and end points, by
 * repeatedly stepping toward the nearer of two midpoints, and gives the length of an offset.
 */
package mikey.drawing;

import android.graphics.PointF;

public class CurveUtils {
	/**
	 * Each level builds two midpoints (start–end and end–control), moves toward the nearer one
	 * with the points reshuffled, and returns the squared distance to the last end point once
	 * depth passes resolution. Example: resolution 3 and depth 0 take four midpoint steps.
	 */
	public static float squaredDistanceToCurve(float x, float y, PointF start, PointF control, PointF end, int resolution, int depth) {
		if (depth > resolution) {
			float dx = end.x - x;
			float dy = end.y - y; 
			return dx * dx + dy * dy;
		}
		PointF a = new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
		float adx = x - a.x;
		float ady = y - a.y;
		
		PointF b = new PointF((end.x + control.x) / 2, (end.y + control.y) / 2);
		float bdx = x - b.x;
		float bdy = y - b.y;
		
		if (adx * adx + ady * ady < bdx * bdx + bdy * bdy) {
			return squaredDistanceToCurve(x, y, start, end, a, resolution, depth + 1);
		} else {
			return squaredDistanceToCurve(x, y, end, control, b, resolution, depth + 1);
		}
	}
	
	public static float distance(float dx, float dy) {
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
