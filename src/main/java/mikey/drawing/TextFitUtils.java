package mikey.drawing;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextFitUtils {
	/**
	 * All lines share one size, the smallest that fits. Each line gets four fifths of an equal
	 * height share: 300 high over 3 lines gives 80 each.
	 */
	public static float computeMultiLineTextSize(Paint paint, String text, float maxWidth, float maxHeight) {
		String[] lines = text.split("\n");
		// "\n" alone splits to an empty array, so it takes the single-line path.
		int numLines = Math.max(1, lines.length);
		float textSize = 0;
		if (numLines == 1) {
			textSize = computeTextSizeToFit(paint, text, maxWidth, maxHeight);
			return textSize;
		}
		textSize = 800;
		for (int i = 0; i < numLines; i++) {
			float size = computeTextSizeToFit(paint, lines[i], maxWidth, (maxHeight / numLines) * 4 / 5);
			if (size < textSize) {
				textSize = size;
			}
		}
		return textSize;
	}

	/**
	 * Halves from 800 until the text fits, grows by a quarter while there is room, then steps down
	 * by one until it fits. Never returns below 8, and leaves paint at the last size tried. Text
	 * with no extent (empty or blank) does not grow.
	 */
	public static float computeTextSizeToFit(Paint paint, String text, float maxWidth, float maxHeight) {
		int textSize = 800;
		Rect bounds = new Rect();
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), bounds);
		while (!(bounds.width() <= maxWidth && bounds.height() <= maxHeight)) {
			textSize = Math.max(1, textSize / 2);
			if (textSize <= 8) {
				return 8;
			}
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), bounds);
		}
		while (bounds.width() < maxWidth && bounds.height() < maxHeight && !bounds.isEmpty()) {
			textSize = textSize * 5 / 4;
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), bounds);
		}
		while (!(bounds.width() <= maxWidth && bounds.height() <= maxHeight)) {
			textSize = textSize - 1;
			if (textSize <= 8) {
				return 8;
			}
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), bounds);
		}
		return textSize;
	}
}
