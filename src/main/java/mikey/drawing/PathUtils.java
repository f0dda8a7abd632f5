/*
 * Resizes, mirrors, rotates and builds Android Paths. buildFittedPath copies an EncodedPath's
 * path, can fix its aspect ratio, then hands it to fitPath, which scales it to a target size,
 * flips it and centers it on a point. fitPath and mirrorPath change the given Path in place; the
 * rotation methods change it and also return it.
 */
package mikey.drawing;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import mikey.shapes.EncodedPath;

public class PathUtils {
	public static RectF getPathBounds(Path path) {
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		return bounds;
	}

	/**
	 * Scaling and flipping both act about the origin, so the path is first sized, then flipped,
	 * then moved to be centered on (centerX, centerY).
	 */
	public static void fitPath(Path path, float centerX, float centerY, float width, float height, boolean flipX, boolean flipY) {
		if (path != null) {
			RectF pathBounds = getPathBounds(path);
			Matrix matrix = new Matrix();
			float scaleX = width / pathBounds.width();
			float scaleY = height / pathBounds.height();
			matrix.setScale(scaleX, scaleY);
			path.transform(matrix);
			if (flipX || flipY) {
				matrix.reset();
				matrix.setScale(flipX ? -1 : 1, flipY ? -1 : 1);
				path.transform(matrix);
			}
			matrix.reset();
			// Bounds are measured again because scaling and flipping moved the path. Example:
			// bounds 10 x 20 at the origin, target 50 x 40 with flipX, become x -50..0, y 0..40,
			// center (-25, 20), then shift to the target center.
			path.computeBounds(pathBounds, true);
			matrix.setTranslate(centerX - pathBounds.centerX(), centerY - pathBounds.centerY());
			path.transform(matrix);
		}
	}

	/**
	 * Moves the path's center to the origin, flips it there, and moves it back, so the mirrored
	 * path keeps its place.
	 */
	public static void mirrorPath(Path path, boolean flipX, boolean flipY) {
		if (path != null) {
			if (flipX || flipY) {
				RectF pathBounds = getPathBounds(path);
				Matrix matrix = new Matrix();
				matrix.setTranslate(-pathBounds.centerX(), -pathBounds.centerY());
				path.transform(matrix);
				matrix.reset();
				matrix.setScale(flipX ? -1 : 1, flipY ? -1 : 1);
				path.transform(matrix);
				matrix.reset();
				matrix.setTranslate(pathBounds.centerX(), pathBounds.centerY());
				path.transform(matrix);
			}
		}
	}

    public static Path buildFittedPath(EncodedPath ep, float centerX, float centerY, float width, float height, boolean flipX, boolean flipY, boolean noSkew) {
        Path path = null;
        try {
            if (ep.getPath() == null) {
                return null;
            }
            // Works on a copy, so the EncodedPath's own path is left unchanged.
            path = new Path(ep.getPath());
            if (noSkew || height == 0) {
                try {
                    RectF pathBounds = getPathBounds(path);
                    // Keep the path's aspect ratio, deriving one side from the other
                    if (!(pathBounds.height() <= pathBounds.width()) && height != 0) {
                        width = pathBounds.width() * height / pathBounds.height();
                    } else {
                        height = pathBounds.height() * width / pathBounds.width();
                    }
                    fitPath(path, centerX, centerY, width, height, flipX, flipY);
                } catch (Exception e) {
                }
            } else {
                fitPath(path, centerX, centerY, width, height, flipX, flipY);
            }
        } catch (Exception e) {
            path = null;
        }
        return path;
    }
    
    /**
     * Rotates by degrees around the center of the given bounds, not the path's own, so several
     * paths can turn around one shared point.
     */
    public static Path rotatePathAround(Path path, RectF bounds, int rotation) {
        if (path == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, bounds.centerX(), bounds.centerY());
        path.transform(matrix);
        return path;
    }

    public static Path rotatePath(Path path, int rotation) {
        if (path == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        RectF bounds = getPathBounds(path);
        matrix.postRotate(rotation, bounds.centerX(), bounds.centerY());
        path.transform(matrix);
        return path;
    }
	
	/**
	 * numPoints must be at least 1 and no more than points.length, since points[0] is read
	 * unconditionally. connectLastPoint adds a closing segment back to the first point.
	 */
	public static Path createPolygonPath(PointF[] points, int numPoints, boolean connectLastPoint) {
		Path polygonPath = new Path();
		polygonPath.setFillType(Path.FillType.WINDING);
		polygonPath.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < numPoints; i++) {
			polygonPath.lineTo(points[i].x, points[i].y);
		}
		if (connectLastPoint) {
			polygonPath.close();
		}
		return polygonPath;
	}
}
