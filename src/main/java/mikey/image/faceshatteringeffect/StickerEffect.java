/*
 * Draws one line of text as a Drawable. Its intrinsic size is the measured text plus padding on
 * every side. When the bounds differ from that size, draw scales the canvas so the padded text box
 * stretches to fill them. Font, colour, alpha and colour filter all go to one Paint, so a new text
 * or font changes the intrinsic size the next time it is asked for.
 */
package mikey.image.faceshatteringeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Text sticker: draws its text in one typeface and colour. The intrinsic size is the size of the
 * text, so StickerView places it like an image sticker; drawing fills the bounds it is given.
 */
public class StickerEffect extends Drawable {
	/**
	 * The text size in the paint stays fixed at 80; the size on screen comes only from the bounds
	 * scaling in draw.
	 */
	private static final float TEXT_SIZE = 80f;
	private static final int PADDING = 8;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public StickerEffect() {
		paint.setTextSize(TEXT_SIZE);
		paint.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Loads the typeface from an asset path; an empty path keeps the default typeface.
	 */
	public void setFont(Context context, String assetPath) {
		if (assetPath != null && assetPath.length() > 0) {
			paint.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
		} else {
			paint.setTypeface(Typeface.DEFAULT);
		}
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int getIntrinsicWidth() {
		// The width is rounded up before the padding is added: text measuring 200.3 gives ceil 201
		// plus 16, so 217.
		return (int) Math.ceil(paint.measureText(text)) + 2 * PADDING;
	}

	@Override
	public int getIntrinsicHeight() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full line height. The padding then
		// adds 8 above and 8 below.
		return (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * PADDING;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// save and restore keep the translate and scale from reaching anything drawn on the canvas
		// afterwards.
		canvas.save();
		canvas.translate(bounds.left, bounds.top);
		// Scaling by bounds over intrinsic size maps the padded box exactly onto the bounds:
		// bounds 434 wide for an intrinsic 217 doubles everything. The padding keeps both
		// intrinsic sizes at 16 or more, so the divisor is never zero, even for empty text.
		canvas.scale((float) bounds.width() / getIntrinsicWidth(),
				(float) bounds.height() / getIntrinsicHeight());
		// The baseline sits PADDING below the top minus the negative ascent, so the tallest glyphs
		// start PADDING below the top edge.
		canvas.drawText(text, PADDING, PADDING - paint.getFontMetrics().ascent, paint);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because the text leaves most of its bounds uncovered.
		return PixelFormat.TRANSLUCENT;
	}
}
