/*
 * Draws one picture into every cell of a PointGrid and lets the user pan it per cell. A touch
 * first calls selectCell, which records the view scale and picks the cell. moveBy then holds a
 * pending pan that drawCells already shows, and endMove adds it to that cell's stored offset.
 * Offsets are in collage pixels, so a pan keeps its size wherever the collage is shown.
 */
package mikey.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import mikey.drawing.BitmapUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;

/**
 * A collage: the cells of a PointGrid, spacing apart, over a collage bitmap of the given size and
 * background colour. Each cell shows a picture, cut to the cell and panned inside it by the
 * cell's own offset (collage pixels).
 */
public class CollageTool extends ImageFilter {
	public int selectedCell = -1;

	private PointGrid grid;
	private int spacing;
	private Bitmap collageBitmap;
	/**
	 * One pan per grid cell, indexed like the cells; all start at zero.
	 */
	private PointF[] offsets;
	private float moveX = 0, moveY = 0;		// pan of the move in progress, collage pixels
	private float viewScale = 1;			// view pixels per collage pixel at the last selectCell
	private final Paint outlinePaint = new Paint();

	public CollageTool(PointGrid grid, int width, int height, int spacing, int background) {
		this.filterType = FilterType.Collage;
		this.grid = grid;
		this.spacing = spacing;
		this.collageBitmap = BitmapUtils.createFilledBitmap(width, height, background, false);
		this.offsets = new PointF[grid.cellCount];
		for (int i = 0; i < grid.cellCount; i++) {
			offsets[i] = new PointF(0, 0);
		}
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(4);
		outlinePaint.setColor(Color.WHITE);
	}

	public Bitmap getCollageBitmap() {
		return collageBitmap;
	}

	/**
	 * Selects the cell under the view point (x, y), the collage being shown in bounds; -1 when the
	 * point is on no cell.
	 */
	public void selectCell(Rect bounds, float x, float y) {
		// This must run before moveBy, which divides by this scale.
		viewScale = (float) bounds.width() / collageBitmap.getWidth();
		selectedCell = grid.cellAt(x - bounds.left, y - bounds.top, bounds.width(), bounds.height(), spacing);
		moveX = moveY = 0;
	}

	// Pans the picture of the selected cell by (dx, dy) view pixels since the move began
	public void moveBy(float dx, float dy) {
		// dx and dy are totals since the move began, so they replace the pending pan instead of
		// adding to it. Example: 30 view pixels at scale 0.5 are 60 collage pixels.
		moveX = dx / viewScale;
		moveY = dy / viewScale;
	}

	// Keeps the pan of the move that ends
	public void endMove() {
		if (selectedCell >= 0) {
			offsets[selectedCell].offset(moveX, moveY);
		}
		moveX = moveY = 0;
	}

	/**
	 * Draws the picture into every cell of the collage shown in bounds: scaled to cover the cell,
	 * centred and panned by the cell's offset. outlineSelected outlines the selected cell,
	 * outlineAll every cell.
	 */
	public void drawCells(Canvas canvas, Bitmap picture, Rect bounds, boolean outlineSelected, boolean outlineAll) {
		float scale = (float) bounds.width() / collageBitmap.getWidth();
		for (int i = 0; i < grid.cellCount; i++) {
			RectF cell = grid.cellRect(i, bounds.width(), bounds.height(), spacing);
			cell.offset(bounds.left, bounds.top);
			// The larger ratio makes the picture cover the cell. Example: a 100 x 50 cell and a
			// 200 x 200 picture give fit 0.5, a 100 x 100 image centred on the cell with 25 pixels
			// clipped above and below.
			float fit = Math.max(cell.width() / picture.getWidth(), cell.height() / picture.getHeight());
			float width = picture.getWidth() * fit;
			float height = picture.getHeight() * fit;
			float panX = offsets[i].x + (i == selectedCell ? moveX : 0);
			float panY = offsets[i].y + (i == selectedCell ? moveY : 0);
			// Pans are in collage pixels, so they are scaled to the view before being added.
			float left = cell.centerX() - width / 2 + panX * scale;
			float top = cell.centerY() - height / 2 + panY * scale;

			// save and restore keep each clip to its own cell; the outline is drawn after restore
			// so it is not clipped.
			canvas.save();
			canvas.clipRect(cell);
			canvas.drawBitmap(picture, null, new RectF(left, top, left + width, top + height), null);
			canvas.restore();
			if (outlineAll || (outlineSelected && i == selectedCell)) {
				canvas.drawRect(cell, outlinePaint);
			}
		}
	}
}
