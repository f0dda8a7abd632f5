// Stand-in for the image cropper view (com.edmodo.cropper.CropImageView; the served 1.0.1 has no
// getBitmap()). The image is fitted in the view with a crop window over it (shade outside, white
// border); a finger drags the window's edges, corners or middle; getCroppedImage() returns the
// part of the bitmap under the window.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
	private Bitmap bitmap;
	/** The crop window, in bitmap pixels. */
	private final RectF window = new RectF();
	private boolean fixedAspectRatio;
	private boolean dragLeft, dragTop, dragRight, dragBottom;
	private float lastX, lastY, aspect;
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadePaint.setColor(0xB0000000);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/** When true, dragging keeps the window's width-to-height ratio. */
	public void setFixedAspectRatio(boolean fixed) {
		// Here the ratio kept is the window's own when the drag starts; the library's view instead
		// holds the window to the ratio set with setAspectRatio, which is 1:1 by default.
		fixedAspectRatio = fixed;
	}

	/** Shows the bitmap; the crop window covers the whole image. */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null)
			window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		invalidate();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Bitmap getCroppedImage() {
		if (bitmap == null)
			return null;
		int left = Math.round(window.left), top = Math.round(window.top);
		int width = Math.max(1, Math.min(Math.round(window.width()), bitmap.getWidth() - left));
		int height = Math.max(1, Math.min(Math.round(window.height()), bitmap.getHeight() - top));
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}

	/** Scale from bitmap pixels to view pixels (image fitted in the view). */
	private float scale() {
		return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
	}

	private float offsetX() {
		return (getWidth() - bitmap.getWidth() * scale()) / 2;
	}

	private float offsetY() {
		return (getHeight() - bitmap.getHeight() * scale()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		float s = scale(), ox = offsetX(), oy = offsetY();
		RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s);
		canvas.drawBitmap(bitmap, null, image, bitmapPaint);
		RectF w = new RectF(ox + window.left * s, oy + window.top * s, ox + window.right * s, oy + window.bottom * s);
		canvas.drawRect(image.left, image.top, image.right, w.top, shadePaint);
		canvas.drawRect(image.left, w.bottom, image.right, image.bottom, shadePaint);
		canvas.drawRect(image.left, w.top, w.left, w.bottom, shadePaint);
		canvas.drawRect(w.right, w.top, image.right, w.bottom, shadePaint);
		canvas.drawRect(w, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null)
			return false;
		float s = scale();
		// Event position in bitmap pixels.
		float x = (event.getX() - offsetX()) / s, y = (event.getY() - offsetY()) / s;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float slop = 24 * getResources().getDisplayMetrics().density / s;
			boolean inY = y > window.top - slop && y < window.bottom + slop;
			boolean inX = x > window.left - slop && x < window.right + slop;
			dragLeft = inY && Math.abs(x - window.left) < slop;
			dragRight = inY && !dragLeft && Math.abs(x - window.right) < slop;
			dragTop = inX && Math.abs(y - window.top) < slop;
			dragBottom = inX && !dragTop && Math.abs(y - window.bottom) < slop;
			if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
				if (!window.contains(x, y))
					return false;
				// The middle: the whole window moves.
				dragLeft = dragTop = dragRight = dragBottom = true;
			}
			aspect = window.width() / window.height();
			lastX = x;
			lastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			drag(x - lastX, y - lastY, 48 * getResources().getDisplayMetrics().density / s);
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** Moves the dragged edges by dx, dy (bitmap pixels), keeping the window on the image. */
	private void drag(float dx, float dy, float minSize) {
		float width = bitmap.getWidth(), height = bitmap.getHeight();
		if (dragLeft && dragTop && dragRight && dragBottom) {
			dx = Math.max(-window.left, Math.min(dx, width - window.right));
			dy = Math.max(-window.top, Math.min(dy, height - window.bottom));
			window.offset(dx, dy);
			return;
		}
		minSize = Math.min(minSize, Math.min(width, height));
		RectF r = new RectF(window);
		if (dragLeft)
			r.left = Math.max(0, Math.min(r.left + dx, r.right - minSize));
		if (dragRight)
			r.right = Math.min(width, Math.max(r.right + dx, r.left + minSize));
		if (dragTop)
			r.top = Math.max(0, Math.min(r.top + dy, r.bottom - minSize));
		if (dragBottom)
			r.bottom = Math.min(height, Math.max(r.bottom + dy, r.top + minSize));
		if (fixedAspectRatio) {
			boolean horizontal = dragLeft || dragRight;
			if (horizontal) {
				// The width leads; the height follows from the top or bottom edge.
				float h = r.width() / aspect;
				if (dragTop)
					r.top = r.bottom - h;
				else
					r.bottom = r.top + h;
			} else {
				float w = r.height() * aspect;
				r.right = r.left + w;
			}
			if (r.left < 0 || r.top < 0 || r.right > width || r.bottom > height)
				return;
		}
		window.set(r);
	}
}
