/*
 * Builds Paint objects, either with a plain color and a chosen style, or as antialiased fills
 * whose color comes from a bitmap tiled in both directions, optionally shifted by an offset.
 */
package mikey.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class PaintUtils {
	public static Paint createPaint(int color, Paint.Style style, boolean antiAlias) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(style);
		paint.setAntiAlias(antiAlias);
		return paint;
	}
	
	public static Paint createFilledPaint(int color, boolean antiAlias) {
		return createPaint(color, Paint.Style.FILL, antiAlias);
	}
	
	/**
	 * The color comes only from the bitmap shader, so any shape drawn with this paint shows the
	 * bitmap instead of a flat color.
	 */
	public static Paint createBitmapPaint(Bitmap bitmap) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		setBitmapShader(paint, bitmap);
		return paint;
	}
	
	public static void setBitmapShader(Paint paint, Bitmap bitmap) {
		// REPEAT on both axes tiles the bitmap, so shapes larger than the bitmap are still filled.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint.setShader(shader);
	}
	
	public static void setBitmapShaderWithOffset(Paint paint, Bitmap bitmap, float dx, float dy) {
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Matrix matrix = new Matrix();
		// The translation places the bitmap's top-left corner at (dx, dy) in canvas space, so the
		// tiles line up with a shape drawn there instead of with the canvas origin.
		matrix.setTranslate(dx, dy);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}
}
