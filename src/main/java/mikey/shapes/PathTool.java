/*
 * Gives image items one way to draw. render and drawAt both ask createPath for an outline;
 * fillPath then measures the outline's bounds, sets a gradient over them and rotates the canvas by
 * angle about their centre before filling. renderOnto draws the primary outline at center on a
 * mutable copy of the image. The size accessors read and write the inherited rangeParams slots 0
 * and 12, and the gradient reads intParams slots 0 and 1.
 */
package mikey.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Size;

import mikey.drawing.BitmapUtils;
import mikey.drawing.PathUtils;
import mikey.filter.ImageFilter;

/**
 * An item drawn as a filled path: a subclass builds the outline in createPath, and the fill comes
 * from createShader over the outline's bounds. center is the item's place on the image, in image
 * pixels, and the angle (ImageFilter.angle, degrees) turns the drawing about the outline's centre.
 * rangeParams[0] is the item's size (text size, or width), rangeParams[12] its height where it
 * has one. imageSize[0] is the size of the image the item is placed on.
 */
public abstract class PathTool extends ImageFilter {
	public PointF center = new PointF();
	public boolean isCallout;
	/**
	 * A one-element array; setImageSize replaces that element rather than changing the Size inside
	 * it.
	 */
	public Size[] imageSize = { new Size(0, 0) };

	/**
	 * (x, y) and scale place the outline; primary picks the item's own anchor points (image
	 * pixels) over the ones the editor shows on screen.
	 */
	public abstract Path createPath(float x, float y, float scale, boolean primary);

	/**
	 * The one point through which render and drawAt fetch the outline.
	 */
	public Path getPath(float x, float y, float scale, boolean primary) {
		return createPath(x, y, scale, primary);
	}

	// Two-colour vertical gradient from intParams[0] at the top to intParams[1] at the bottom.
	protected Shader createShader(RectF bounds) {
		// The gradient runs down a vertical line through the horizontal centre, from top to
		// bottom; CLAMP keeps the end colours beyond the bounds.
		return new LinearGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.bottom,
				intParams[0].getValue(), intParams[1].getValue(), Shader.TileMode.CLAMP);
	}

	public Paint createPaint() {
		// A new Paint on every call, so the shader set in fillPath never carries over to another
		// draw.
		return new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	// Draws the outline as shown in the editor.
	public void render(Canvas canvas, float x, float y, float scale) {
		fillPath(canvas, getPath(x, y, scale, false));
	}

	// Draws the item itself, as it goes onto the image.
	public void drawAt(Canvas canvas, float x, float y, float scale) {
		fillPath(canvas, getPath(x, y, scale, true));
	}

	private void fillPath(Canvas canvas, Path path) {
		// The gradient spans the outline's own bounds, so its two colours meet the top and bottom
		// of the shape whatever its size.
		RectF bounds = PathUtils.getPathBounds(path);
		Paint paint = createPaint();
		paint.setShader(createShader(bounds));
		// save and restore keep the rotation from outlasting this one fill.
		canvas.save();
		// Rotating about the bounds centre turns the shape in place, and the shader, being set
		// already, turns with it.
		canvas.rotate(getRotation(), bounds.centerX(), bounds.centerY());
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	/**
	 * Returns a copy of image with the item drawn at center, or null if that fails.
	 */
	public Bitmap renderOnto(Bitmap image) {
		Bitmap result;
		try {
			result = BitmapUtils.copyToMutable(image);
			// Scale 1.0, because center is in image pixels and the copy has the image's own size.
			drawAt(new Canvas(result), center.x, center.y, 1.0f);
		} catch (Exception e) {
			// Any failure in copying or drawing gives null rather than a part-drawn picture.
			result = null;
		}
		return result;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	/**
	 * Returns the same inherited angle as getAngle.
	 */
	public int getRotation() {
		return angle;
	}

	public void setPosition(PointF position) {
		// Keeps the given object itself, not a copy, so later changes to that PointF move the
		// item.
		center = position;
	}

	public void setImageSize(int width, int height) {
		imageSize[0] = new Size(width, height);
	}

	public int getTextSize() {
		return rangeParams[0].getValue();
	}

	public void setTextSize(int size) {
		rangeParams[0].setValue(size);
	}

	// Scales width (rangeParams[0]) and height (rangeParams[12]).
	public void stretch(double scaleX, double scaleY) {
		// Each product is truncated toward zero: width 150 stretched by 1.25 gives 187.
		rangeParams[0].setValue((int)(rangeParams[0].getValue() * scaleX));
		rangeParams[12].setValue((int)(rangeParams[12].getValue() * scaleY));
	}
}
