package mikey.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers that load, create, crop and copy ARGB_8888 bitmaps. Each pixel takes 4 bytes, so 1000 x 1000
 * needs about 4 MB.
 */
public class BitmapUtils {
	/**
	 * Always returns null, so a caller can clear its reference in one statement: b =
	 * recycleBitmap(b). Null or already recycled input is ignored.
	 */
	public static Bitmap recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return null;
	}

	public static Bitmap createBlankBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Every pixel starts fully transparent.
		bitmap.eraseColor(Color.TRANSPARENT);
		return bitmap;
	}
	
	public static Bitmap createFilledBitmap(int width, int height, int color, boolean transparent) {
		Bitmap bitmap = null;
		// With transparent true the color is not applied and the result is transparent.
		if (transparent) {
			bitmap = createBlankBitmap(width, height);
		} else {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
		}
		return bitmap;
	}

	public static Bitmap createFilledBitmapLike(Bitmap bitmap, int color, boolean transparent) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		return createFilledBitmap(width, height, color, transparent);
	}

	public static Bitmap createBlankBitmapLike(Bitmap bitmap) {
		return bitmap == null ? null : createBlankBitmap(bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Fractions are cut toward zero when the float rectangle becomes ints.
	 */
	public static Rect computeFitRect(int width, int height, int left, int top, int boxWidth, int boxHeight, boolean grow) {
		RectF rectf = computeFitRectF(width, height, left, top, boxWidth, boxHeight, grow);
		return new Rect((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
	}
	
	public static Rect computeFitRectForBitmap(Bitmap bitmap, int left, int top, int boxWidth, int boxHeight, boolean grow) {
		return computeFitRect(bitmap.getWidth(), bitmap.getHeight(), left, top, boxWidth, boxHeight, grow);
	}

	/**
	 * Scales width x height to fit a boxWidth x boxHeight box, keeping the aspect ratio, then
	 * centers it. It shrinks when too big and grows only when grow is set. left and top
	 * act as the box's x and y offset. Example: 200 x 100 into 100 x 100 gives 100 x 50 at offsets
	 * (0, 25).
	 */
	public static RectF computeFitRectF(float width, float height, float left, float top, float boxWidth, float boxHeight, boolean grow) {
		if (width > boxWidth || height > boxHeight) {
			// Cross-multiplied ratio test. It is true when the source is relatively wider than the
			// box, so width is the limiting side.
			if (boxWidth * height <= boxHeight * width) {
				float w = Math.min(boxWidth, width);
				float h = w * height / width;
				// Keeps a very thin result at least one unit tall.
				h = Math.max(1, h);
				width = w;
				height = h;
			} else {
				float h = Math.min(boxHeight, height);
				float w = h * width / height;
				w = Math.max(1, w);
				width = w;
				height = h;
			}
		} else {
			if (grow) {
				if (boxWidth * height <= boxHeight * width) {
					float h = boxWidth * height / width;
					h = Math.max(1f, h);
					width = boxWidth;
					height = h;
				} else {
					float w = boxHeight * width / height;
					w = Math.max(1f, w);
					width = w;
					height = boxHeight;
				}
			}
		}
		float offX = (boxWidth - width) / 2;
		float offY = (boxHeight - height) / 2;
		return new RectF(offX + left, offY + top, offX + left + width, offY + top + height);
	}

	public static RectF computeFitRectFForBitmap(Bitmap bitmap, float left, float top, float boxWidth, float boxHeight, boolean grow) {
		return computeFitRectF(bitmap.getWidth(), bitmap.getHeight(), left, top, boxWidth, boxHeight, grow);
	}
	
	/**
	 * Returns null when bitmap is null or rect does not overlap the bitmap at all.
	 */
	public static Rect intersectRectWithBitmap(Bitmap bitmap, Rect rect) {
		Rect out = null;
		if (bitmap != null) {
			Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			out = new Rect();
			if (!out.setIntersect(rect, bitmapRect)) {
				out = null;
			}
		}
		return out;
	}

	public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
		return cropBitmapToRect(bitmap, new Rect(x, y, x + width, y + height));
	}
	
	/**
	 * Returns a new bitmap holding only the part of cropRect inside the source. It is null if
	 * there is no overlap or any Exception occurs. The source is left untouched.
	 */
	public static Bitmap cropBitmapToRect(Bitmap bitmap, Rect cropRect) {
		Bitmap cropBitmap = null;
		if (bitmap != null) {
			try {
				Rect rect = intersectRectWithBitmap(bitmap, cropRect);
				if (rect != null) {
					Bitmap blank = createBlankBitmap(rect.width(), rect.height());
					Canvas canvas = new Canvas(blank);
					// The negative offset moves the crop's top-left corner to the new bitmap's
					// origin.
					canvas.drawBitmap(bitmap, -rect.left, -rect.top, null);
					cropBitmap = blank;
				}
			} catch (Exception e) {
			}
		}
		return cropBitmap;
	}

	
	/**
	 * If the copy fails, falls back to a transparent bitmap of the same size, so the pixels are
	 * lost. Returns null if both fail.
	 */
	public static Bitmap copyToMutable(Bitmap origin) {
		Bitmap copy = null;
		if (origin != null) {
			try {
				copy = origin.copy(Bitmap.Config.ARGB_8888, true);
			} catch (Exception e) {
				try {
					copy = createBlankBitmapLike(origin);
				} catch (Exception ex) {
				}
			}
		}
		return copy;
	}

	/**
	 * Decodes the image behind a content Uri, halving its size until the longer side is at most
	 * maxSize. The stream is opened twice: once for the size, once for the pixels.
	 */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri, int maxSize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * Decodes the file, halving its size until it fits maxHeight x maxWidth.
	 */
	public static Bitmap loadScaledBitmap(File file, int maxHeight, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > maxWidth
				|| options.outHeight / options.inSampleSize > maxHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Turns the bitmap upright by the file's EXIF orientation (90, 180 or 270 degrees); any other
	 * orientation, or an unreadable file, returns the bitmap as it is.
	 */
	public static Bitmap applyExifRotation(File file, Bitmap bitmap) {
		int degrees = 0;
		try {
			switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException e) {
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
