// Stand-in for the colour picker's wheel (part of the com.a.a colour picker): a FLOWER wheel, rings
// of colour dots with the hue by angle and the saturation by radius. A tap picks the colour of the
// dot nearest to it, marks that dot and, when the finger lifts, calls the on-selected listener.
package com.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
	private final int density;
	private int selectedColor;
	private OnColorSelectedListener onSelectedListener;
	private Runnable onColorChanged;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorWheelView(Context context, int density, int initialColor) {
		super(context);
		this.density = Math.max(2, density);
		this.selectedColor = initialColor;
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		markPaint.setColor(Color.BLACK);
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setOnSelectedListener(OnColorSelectedListener listener) {
		onSelectedListener = listener;
	}

	/** Called after each pick (the dialog's colour edit follows the wheel). */
	public void setOnColorChanged(Runnable callback) {
		onColorChanged = callback;
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferred = (int) (280 * getResources().getDisplayMetrics().density);
		int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	/** Distance between rings. */
	private float spacing() {
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		return maxRadius / (density - 1 + 0.5f);
	}

	private int dotsOnRing(int ring) {
		return ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
	}

	private static int dotColor(int ring, int dot, int dots, int density) {
		return Color.HSVToColor(new float[] { 360f * dot / dots, ring / (float) (density - 1), 1f });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, spacing = spacing();
		for (int ring = 0; ring < density; ring++) {
			int dots = dotsOnRing(ring);
			// FLOWER: the dots grow towards the rim.
			float dotRadius = spacing * (0.25f + 0.2f * ring / (density - 1));
			for (int dot = 0; dot < dots; dot++) {
				double angle = 2 * Math.PI * dot / dots;
				dotPaint.setColor(dotColor(ring, dot, dots, density));
				canvas.drawCircle(cx + (float) (ring * spacing * Math.cos(angle)),
						cy + (float) (ring * spacing * Math.sin(angle)), dotRadius, dotPaint);
			}
		}
		float[] hsv = new float[3];
		Color.colorToHSV(selectedColor, hsv);
		double angle = Math.toRadians(hsv[0]);
		float r = hsv[1] * (density - 1) * spacing;
		canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
				spacing * 0.5f, markPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
				&& action != MotionEvent.ACTION_UP)
			return super.onTouchEvent(event);
		float cx = getWidth() / 2f, cy = getHeight() / 2f, spacing = spacing();
		float best = Float.MAX_VALUE;
		for (int ring = 0; ring < density; ring++) {
			int dots = dotsOnRing(ring);
			for (int dot = 0; dot < dots; dot++) {
				double angle = 2 * Math.PI * dot / dots;
				float dx = cx + (float) (ring * spacing * Math.cos(angle)) - event.getX();
				float dy = cy + (float) (ring * spacing * Math.sin(angle)) - event.getY();
				float distance = dx * dx + dy * dy;
				if (distance < best) {
					best = distance;
					selectedColor = dotColor(ring, dot, dots, density);
				}
			}
		}
		invalidate();
		if (onColorChanged != null)
			onColorChanged.run();
		if (action == MotionEvent.ACTION_UP && onSelectedListener != null)
			onSelectedListener.onColorSelected(selectedColor);
		return true;
	}
}
