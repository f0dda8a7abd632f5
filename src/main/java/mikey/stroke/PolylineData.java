/*
 * Keeps points in four parallel arrays that share pointCount as their fill level. addPoint grows
 * all four together, and updateScaledPoints rewrites the view copies from the image points
 * whenever the offset or zoom changes.
 */
package mikey.stroke;

import android.graphics.PointF;

/**
 * A growing list of points in image coordinates, each with a rotation and a scale, and the same
 * points mapped to view coordinates by updateScaledPoints.
 */
public class PolylineData
{
	public int pointCount = 0;
	/**
	 * Only the first pointCount entries are set; every slot from pointCount on is null.
	 */
	public PointF[] points = new PointF[16];
	public PointF[] scaledPoints = new PointF[16];
	public int[] rotations = new int[16];
	public float[] scales = new float[16];

	public void addPoint(float x, float y, int rotation, float scale)
	{
		// Doubling all four arrays together keeps them the same length: 16, then 32, then 64.
		if (pointCount == points.length)
		{
			int size = points.length * 2;
			points = java.util.Arrays.copyOf(points, size);
			scaledPoints = java.util.Arrays.copyOf(scaledPoints, size);
			rotations = java.util.Arrays.copyOf(rotations, size);
			scales = java.util.Arrays.copyOf(scales, size);
		}
		points[pointCount] = new PointF(x, y);
		// The view copy equals the image point until the next updateScaledPoints call.
		scaledPoints[pointCount] = new PointF(x, y);
		rotations[pointCount] = rotation;
		scales[pointCount] = scale;
		pointCount++;
	}

	// View position of each point: offset plus the image position times scale.
	public void updateScaledPoints(float offsetX, float offsetY, float scale)
	{
		for (int i = 0; i < pointCount; i++)
		{
			// Offset (10, 20) with scale 0.5 maps image point (100, 40) to (60, 40).
			scaledPoints[i].set(offsetX + points[i].x * scale, offsetY + points[i].y * scale);
		}
	}
}
