// Stand-in for the sticker view (com.xiaopo.flying.sticker.StickerView): an ImageView that draws
// its stickers (Drawables, each at its own place and size, starting centred) over the image. A
// finger selects the sticker it touches and drags it; the selected one is outlined.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends ImageView {

	private static class Sticker {
		final Drawable drawable;
		/** Place in view pixels; null until the view has a size. */
		RectF bounds;

		Sticker(Drawable drawable) {
			this.drawable = drawable;
		}
	}

	private final List<Sticker> stickers = new ArrayList<>();
	private Sticker selected;
	private float lastX, lastY;
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StickerView(Context context) {
		this(context, null);
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/** Adds a sticker, centred, and selects it. */
	public void addSticker(Drawable drawable) {
		selected = new Sticker(drawable);
		stickers.add(selected);
		invalidate();
	}

	/** Clears the selection, so a capture of the view shows no outline. */
	public void clearSelection() {
		selected = null;
		invalidate();
	}

	/**
	 * Centres the sticker at its intrinsic size, scaled down to half the view when larger (a
	 * Drawable without an intrinsic size takes half the view).
	 */
	private void place(Sticker sticker) {
		float maxW = getWidth() / 2f, maxH = getHeight() / 2f;
		float w = sticker.drawable.getIntrinsicWidth(), h = sticker.drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			w = maxW;
			h = maxH;
		}
		float scale = Math.min(1f, Math.min(maxW / w, maxH / h));
		w *= scale;
		h *= scale;
		float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
		sticker.bounds = new RectF(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() == 0 || getHeight() == 0)
			return;
		for (Sticker sticker : stickers) {
			if (sticker.bounds == null)
				place(sticker);
			RectF r = sticker.bounds;
			sticker.drawable.setBounds(Math.round(r.left), Math.round(r.top), Math.round(r.right),
					Math.round(r.bottom));
			sticker.drawable.draw(canvas);
			if (sticker == selected)
				canvas.drawRect(r, outlinePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			selected = null;
			// The topmost sticker under the finger.
			for (int i = stickers.size() - 1; i >= 0; i--) {
				RectF r = stickers.get(i).bounds;
				if (r != null && r.contains(x, y)) {
					selected = stickers.get(i);
					break;
				}
			}
			lastX = x;
			lastY = y;
			invalidate();
			return selected != null || super.onTouchEvent(event);
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (selected == null)
				return super.onTouchEvent(event);
			selected.bounds.offset(x - lastX, y - lastY);
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
