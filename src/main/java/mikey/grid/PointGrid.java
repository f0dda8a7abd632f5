/*
 * Lays out cells on a grid of columns by rows and turns them into pixel rectangles for a bitmap of
 * a given size. Each cell has an origin and a span in grid units, and a spacing gap is left around
 * cells. Hit testing walks those same rectangles in index order.
 */
package mikey.grid;

import android.graphics.Point;
import android.graphics.RectF;

public class PointGrid {
	public PointGrid(int cellCount, int columns, int rows, Point[] cellOrigins, Point[] cellSpans) {
		this.cellCount = cellCount;
		this.columns = columns;
		this.rows = rows;
		this.cellOrigins = cellOrigins;
		this.cellSpans = cellSpans;
	}
	
	public int cellCount = 0, columns = 0, rows = 0;
	Point[] cellOrigins = null;
	Point[] cellSpans = null;
	
	/**
	 * Returns the first cell whose rectangle holds the point, or -1 if none does; where cells
	 * overlap, the lowest index wins.
	 */
	public int cellAt(float x, float y, float width, float height, int spacing) {
		int cell = -1;
		for (int i=0; i<cellCount; i++) {
			if (cellRect(i, width, height, spacing).contains(x, y)) {
				cell = i;
				break;
			}
		}
		return cell;
	}
	
	public RectF cellRect(int index, float bitmapWidth, float bitmapHeight, int spacing) {
		// For a 400x200 bitmap with spacing 4 the gap is 600*4/400 = 6 pixels. It is taken once
		// off each dimension and added to each cell's left and top.
		float spaceSize = (bitmapWidth + bitmapHeight) * spacing / 400;
		float adjHeight = spaceSize > 0 ? bitmapHeight - spaceSize : bitmapHeight;
		float adjWidth = spaceSize > 0 ? bitmapWidth - spaceSize : bitmapWidth;
		float unitHeight = adjHeight / rows, unitWidth = adjWidth / columns;

		// cell position and extent are given in grid units
		float top = cellOrigins[index].y * unitHeight, left = cellOrigins[index].x * unitWidth;
		
		return new RectF(left + spaceSize, top + spaceSize, left + cellSpans[index].x * unitWidth, top + cellSpans[index].y * unitHeight);
	}

	
}
