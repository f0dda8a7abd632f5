/*
 * Adds two things to path drawing: a shape picker and a style picker, stored in the first two
 * list-parameter slots, and a GradientText drawn over the filled outline.
 */
package mikey.shapes;

import android.graphics.Canvas;

import mikey.settings.ListOption;

/**
 * A shape with a text in it. listParams[0] holds the shape index and listParams[1] the style
 * index; textShape is the text drawn over the shape.
 */
public abstract class ShapeBase extends PathTool {
	public GradientText textShape;

	public ShapeBase(GradientText textShape, String[] shapes, int shapeIndex, String[] styles, int styleIndex) {
		this.textShape = textShape;
		// Both options are built in the constructor, so the index getters can read them from
		// construction on.
		listParams[0] = new ListOption("Shape", shapeIndex, shapes, true);
		listParams[1] = new ListOption("Style", styleIndex, styles, true);
	}

	public int getShapeIndex() {
		return listParams[0].getIndex();
	}

	public int getStyleIndex() {
		return listParams[1].getIndex();
	}

	// The parameters, comma-separated as serializeParams writes them.
	public String toSaveString() {
		return serializeParams();
	}

	// Draws textShape in the shape centred on (x, y).
	public abstract void drawText(Canvas canvas, float x, float y, float scale);

	@Override
	public void drawAt(Canvas canvas, float x, float y, float scale) {
		// The outline is filled first and the text drawn after it, so the text always lands on top
		// of the shape.
		super.drawAt(canvas, x, y, scale);
		drawText(canvas, x, y, scale);
	}
}
