/*
 * Builds a speech-bubble outline (ellipse, rounded or plain rectangle, cloud or burst) centred on
 * a point, unions one or two tails onto it that run from the bubble toward anchor points, and fits
 * the bubble's GradientText inside it. Anchors are held twice: anchor1–3 in image pixels and
 * altAnchor1–3 on screen, related by screen = image * scale + offset. initAnchors places both sets
 * once, and updateAltAnchors and clampAnchor refresh the screen copies. createPath picks the
 * outline from the shape index and the tail builder from the style index and the two-tails flag,
 * while drawText sizes the text against getBounds. Anchors reach the save string only after
 * initAnchors has run.
 */
package mikey.shapes;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import mikey.drawing.PathUtils;
import mikey.drawing.PolygonPathUtils;
import mikey.drawing.TextFitUtils;
import mikey.filter.FilterType;
import mikey.settings.BooleanOption;
import mikey.settings.IntOption;
import mikey.settings.RangeOption;

/**
 * The bubble's width is in rangeParams[0], its height in rangeParams[12] and its tail thickness in
 * rangeParams[13]; booleanParams[16] switches between one tail and two.
 */
public class CalloutText extends ShapeBase {
	public static String defaultText = "Press\nthe Text\nbutton!";

	/**
	 * Used for shape index 4 and refitted into the bubble's box by PathUtils.buildFittedPath on
	 * each createPath call.
	 */
	private EncodedPath cloudOutline;

	/**
	 * The bubble is width x height image pixels, filled with fillColor; textShape is the text it
	 * holds. Anchors start at the image origin until the editor places them (initAnchors).
	 */
	public CalloutText(GradientText textShape, int shapeIndex, int styleIndex, int width, int height, int fillColor) {
		// The order of both name arrays matters: the shape index selects the createPath switch
		// case, and the style index is tested by the tail predicates (0 pointed, 1 and 2 curved, 3
		// barbed, 4 dotted, 5 none).
		super(textShape, new String[] { "Ellipse", "Round", "Rounded", "Rectangle", "Cloud", "Burst" }, shapeIndex,
				new String[] { "Pointed", "Curved 1", "Curved 2", "Barbed", "Dotted", "None" }, styleIndex);
		isCallout = true;
		filterType = FilterType.SpeechBubble;
		rangeParams[0] = new RangeOption("Width", width, 1, Integer.MAX_VALUE);
		rangeParams[12] = new RangeOption("Height", height, 1, Integer.MAX_VALUE);
		// Measured in twentieths of the bubble's smaller side; a value of 0 still gives a tail,
		// because createPath floors the half-width at 1.
		rangeParams[13] = new RangeOption("Tail", 3, 0, 20);
		booleanParams[16] = new BooleanOption("Two tails", false);
		intParams[0] = new IntOption("Fill", fillColor);
		intParams[1] = new IntOption("Fill", fillColor);
		// Shape 4, the cloud: nine bumps round an ellipse, cubic curves in EncodedPath's form.
		cloudOutline = new EncodedPath("1377|242|1521|0|2148|148|2019|394|2369|269|2703|645|2361|779|2753|830|2637|1257|2243|1217|2493|1419|1982|1698|1719|1503|1710|1762|1043|1762|1035|1503|772|1698|260|1419|511|1217|116|1257|0|830|392|779|50|645|384|269|734|394|605|148|1232|0|1377|242",
				"0333333333333333333333333333");
		// initAnchors writes into anchor1–3 in place, so these must be non-null before it runs; it
		// replaces altAnchor1–3 with new objects.
		anchor1 = new PointF();
		anchor2 = new PointF();
		anchor3 = new PointF();
		altAnchor1 = new PointF();
		altAnchor2 = new PointF();
		altAnchor3 = new PointF();
	}

	/**
	 * Unions a triangle whose apex is head and whose base, 2 * wSize wide, is centred on (x, y)
	 * and runs perpendicular to the line toward head. (dx, dy) = wSize * (sin, cos) of the
	 * heading: with head straight below the base, ang is 90°, dx = wSize and dy = 0, so the base
	 * runs horizontally from x - wSize to x + wSize.
	 */
	@SuppressLint("NewApi")
	private void addTriangleHead(Path path, PointF head, float x, float y, float wSize) {
		float dx, dy;

		double ang = Math.atan2(head.y - y, head.x - x);

		dx = wSize * (float)Math.sin(ang);
		dy = wSize * (float)Math.cos(ang);

		PointF[] trianglePoints = new PointF[] {
				new PointF(x - dx, y + dy),
				head,
				new PointF(x+dx, y - dy)
		};
		
		// UNION merges the tail into the outline, so overlapping regions fill as one area instead
		// of as separate subpaths.
		path.op(PolygonPathUtils.createPolygonPath(trianglePoints), Path.Op.UNION);
	}
	
	/**
	 * Uses the same base as addTriangleHead, but both sides are quadratic curves that share one
	 * control point. The point c lies cFactor of the way from head back to (x, y) and is then
	 * pushed sideways, by 2.5 wSize one way for style 1 or by 1.75 wSize the other way otherwise,
	 * which bends the tail.
	 */
	@SuppressLint("NewApi")
	private void addCurvedTail(Path path, PointF head, float x, float y, float wSize, float cFactor) {
		float dx, dy;

		double ang = Math.atan2(head.y - y, head.x - x);

		dx = wSize * (float)Math.sin(ang);
		dy = wSize * (float)Math.cos(ang);

		// c = head + (base - head) * cFactor. With head at (0, 100), base at (0, 0) and cFactor
		// 0.35, c is (0, 65).
		PointF c = new PointF(head.x + (x - head.x) * cFactor, head.y + (y - head.y) * cFactor);
		float dcx, dcy;
		
		if (getStyleIndex() == 1) {
			dcx = -2.5f * dx; dcy = -2.5f * dy;
		}
		else {
			dcx = 1.75f * dx; dcy = 1.75f * dy;
		}
		
		Path barbPath = new Path();
		barbPath.moveTo(x - dx, y + dy);
		barbPath.quadTo(c.x - dcx, c.y + dcy, head.x, head.y);
		barbPath.quadTo(c.x - dcx, c.y + dcy, x + dx, y - dy);
		barbPath.close();

		path.op(barbPath, Path.Op.UNION);
	}


	/**
	 * Unions a seven-point polygon: a base corner, two barb points near c, the head, two more barb
	 * points, and the other base corner. arrowDir flips the sign of the 20° tilt and swaps the
	 * order in which the barb points are visited; createPath passes 0 for a single tail, and 0 and
	 * 1 for the two tails of a double one.
	 */
	@SuppressLint("NewApi")
	private void addBarbedTail(Path path, PointF head, float x, float y, float wSize, int arrowDir, float cFactor) {
		float dx, dy;

		double ang = Math.atan2(head.y - y, head.x - x);

		dx = wSize * (float)Math.sin(ang);
		dy = wSize * (float)Math.cos(ang);

		PointF c = new PointF(head.x + (x - head.x) * cFactor, head.y + (y - head.y) * cFactor);

		// A barb is one ninth of the distance from base to head, so a 270-pixel tail gives
		// 30-pixel barbs; the inner pair, cp21 and cp22, uses half that length.
		float barbLength = (float)Math.sqrt((head.x - x) * (head.x - x) + (head.y - y) * (head.y - y)) / 9.0f;
		float barbAngle = arrowDir == 0 ? 20 : -20;

		float dxb = barbLength * (float)Math.sin(ang + barbAngle * Math.PI / 180.0f);
		float dyb = barbLength * (float)Math.cos(ang + barbAngle * Math.PI / 180.0f);
		float dxbw = barbLength / 2.0f *(float)Math.sin(ang - barbAngle * Math.PI / 180.0f);
		float dybw = barbLength / 2.0f *(float)Math.cos(ang - barbAngle * Math.PI / 180.0f);
		PointF cp11 = new PointF(c.x - dxb, c.y + dyb);
		PointF cp12 = new PointF(c.x + dxb, c.y - dyb);
		PointF cp21 = new PointF(c.x - dxbw, c.y + dybw);
		PointF cp22 = new PointF(c.x + dxbw, c.y - dybw);

		path.op(PolygonPathUtils.createPolygonPath(arrowDir == 0 ? 
				new PointF[] {
						new PointF(x - dx, y + dy),
						cp22, 
						cp11,
						head,
						cp21,
						cp12,
						new PointF(x+dx, y - dy)
				} : new PointF[] {
						new PointF(x - dx, y + dy),
						cp11, 
						cp22,
						head,
						cp12,
						cp21,
						new PointF(x+dx, y - dy)
				}
				), Path.Op.UNION);
	}


	/**
	 * Unions ellipses stepping from head toward (x, y) while their distance from head stays under
	 * the full length l. The unit step is (base - head) / (numDots - 1), and each actual step is
	 * scaled by dotSize / wSize, so the smaller dots near the head sit closer together.
	 */
	@SuppressLint("NewApi")
	private void addDottedTrail(Path path, PointF head, float x, float y, float wSize) {
		float dx, dy;

		dx = x - head.x;
		dy = y - head.y;

		float l = (float)Math.sqrt(dx*dx + dy*dy);
		// With l = 200 and wSize = 40, numDots is 5 and the unit step is 50 pixels long. Below 2 *
		// wSize the count is held at 2, which keeps the divisor at least 1. If head equals (x, y),
		// l is 0 and the loop draws nothing.
		float numDots = Math.max(2.0f, l / wSize);
		dy = dy / (numDots - 1.0f);
		dx = dx / (numDots - 1.0f);
		
		float sx = head.x, sy = head.y;
		float fi = 0;
		// dots grow from a quarter of wSize at the head to full wSize at the bubble
		while ((sx - head.x) * (sx - head.x) + (sy - head.y)*(sy - head.y) < l*l) {
			float dotScale = fi / (numDots-1.0f);
			float dotSize = wSize/4.0f + dotScale*3.0f*wSize/4.0f;
			// The half-width is 0.8 dotSize and the half-height 0.7 dotSize, each at least 2, so
			// every dot is a slightly flattened ellipse that stays visible when tiny.
			float dotw = Math.max(2.0f, 8.0f * dotSize/10.0f);
			float doth = Math.max(2.0f, 7.0f * dotSize/10.0f);
			RectF oval = new RectF(sx - dotw, sy - doth, sx + dotw, sy + doth);
			
			Path tPath = new Path();
			tPath.addOval(oval, Path.Direction.CW);
			
			path.op(tPath, Path.Op.UNION);

			// The first dot has dotSize wSize / 4, so its step is 2.4 * 0.25 = 0.6 unit steps;
			// each later step is 2 * dotSize / wSize unit steps.
			sx += (fi == 0 ? 2.4f : 2.0f) * dx*dotSize / wSize;
			sy += (fi == 0 ? 2.4f : 2.0f) * dy*dotSize / wSize;
			fi++;
		}
	}

	/**
	 * Builds the outline centred on (x, y) at the given scale and then unions the tails; primary
	 * chooses anchor1–3 rather than altAnchor1–3 as the tail ends.
	 */
	@Override
	public Path createPath(float x, float y, float scale, boolean primary) {
		// Width comes from rangeParams[0] and height from rangeParams[12]. getBounds reads the
		// same pair.
		float w = rangeParams[0].getValue() * scale;
		float h = rangeParams[12].getValue() * scale;
		float left = x - w / 2.0f;
		float top = y - h / 2.0f;

		RectF r = new RectF(left, top, left + w, top + h);

		Path result;

		try {
			int bubbleType = getShapeIndex();

			result = new Path();		
			result.setFillType(Path.FillType.WINDING);

			switch (bubbleType) {
			case 0:
				result.addOval(r, Path.Direction.CW);
				break;
			case 1:
			case 2:
				// Shape 1 uses half the smaller side as corner radius, turning the short sides
				// into semicircles; shape 2 uses one eighth. For a 400 x 200 bubble the radius is
				// 100 or 25.
				float cr = Math.min(w, h) / (bubbleType == 1 ? 2.0f : 8.0f);
				result.addRoundRect(r, cr, cr, Path.Direction.CW);
				break;
			case 3:
				result.addRect(r, Path.Direction.CW);
				break;
			case 4:
				// This replaces result with a new path, so the WINDING fill set above does not
				// apply to the cloud.
				result = PathUtils.buildFittedPath(cloudOutline, x, y, w, h, false, false, false);
				break;
			case 5:
				PointF[] starPoly = {
					new PointF(30.0f, 0.0f),
					new PointF(70.0f, 28.0f),
					new PointF(80.0f, 0.0f),
					new PointF(102.0f, 30.0f),
					new PointF(117.0f, 0.0f),
					new PointF(127.0f, 36.0f),
					new PointF(150.0f, 0.0f),
					new PointF(150.0f, 40.0f),
					new PointF(188.0f, 27.0f),
					new PointF(164.0f, 70.0f),
					new PointF(200.0f, 80.0f),
					new PointF(172.0f, 104.0f),
					new PointF(190.0f, 125.0f),
					new PointF(165.0f, 130.0f),
					new PointF(190.0f, 180.0f),
					new PointF(146.0f, 157.0f), 
					new PointF(148.0f, 190.0f), 
					new PointF(122.0f, 164.0f), 
					new PointF(105.0f, 184.0f), 
					new PointF(88.0f, 165.0f), 
					new PointF(52.0f, 200.0f), 
					new PointF(56.0f, 160.0f), 
					new PointF(35.0f, 168.0f), 
					new PointF(40.0f, 142.0f), 
					new PointF(10.0f, 140.0f), 
					new PointF(35.0f, 110.0f), 
					new PointF(0.0f, 88.0f), 
					new PointF(34.0f, 72.0f), 
					new PointF(20.0f, 44.0f), 
					new PointF(44.0f, 44.0f)
				};
				// The polygon is drawn on a 200 x 200 grid and stretched to w x h. With w = 400, x
				// = 200 maps to left + 400.
				float scaleX, scaleY;
				scaleX = w / 200.0f;
				scaleY = h / 200.0f;
				for (int i = 0; i < starPoly.length; i++) {
					starPoly[i].x = left + scaleX * starPoly[i].x;
					starPoly[i].y = top + scaleY * starPoly[i].y;					
				}
				PolygonPathUtils.appendPolygon(result, starPoly);
				break;
				
			}


			// Style 5 returns the bare outline before any anchor is read.
			if (hasNoTail())
				return result;

			// Passed as cFactor to the curved and barbed tails: the control point sits 35% of the
			// way from head to base, or 30% while the anchors are still unset.
			float headFactor = 0.35f;
			
			// Until initAnchors runs, the screen anchors get default spots half a bubble height
			// below the bottom edge. A single tail goes under the centre for the cloud and a
			// quarter width left of it otherwise; two tails go 3/8 width either side. Only
			// altAnchor slots are set here, so with primary true the tails still end at anchor1–3.
			if (!anchorsInitialized) {
				if (isSingleAnchor())
					altAnchor1 = bubbleType == 4 ? new PointF(x, y + h) :
						new PointF(x - w / 4.0f, y + h);
				else
				if (isDoubleAnchor()) {
					altAnchor2 = new PointF(x - 3.0f * w / 8.0f, y + h);
					altAnchor3 = new PointF(x + 3.0f * w / 8.0f, y + h);
				}
				headFactor = 0.3f;
			}
			
			// Two tails start at x ± w / spread, which is w / 8 either side of centre, or w / 10
			// for the cloud; with w = 400 that is 50 or 40 pixels.
			float spread = 8.0f;
			
			if (bubbleType == 4)
				spread = 10.0f;

			// Tail half-width is min(w, h) * rangeParams[13] / 20, at least 1. With min 200 and a
			// parameter of 3 it is 30; the dotted trail below uses 4, giving 40.
			float wSize = Math.max(1.0f, Math.min(w, h) * (rangeParams[13].getValue()) / 20.0f);
			// Every style branch chooses ends the same way: one tail from the centre to anchor1,
			// or two tails from the offset bases to anchor2 and anchor3.
			if (isPointedTail()) {

				if (isSingleAnchor())
					addTriangleHead(result, primary ? anchor1 : altAnchor1, x, y, wSize);
				else
				if (isDoubleAnchor()) {
					addTriangleHead(result, primary ? anchor2 : altAnchor2, x - w/spread, y, wSize);
					addTriangleHead(result, primary ? anchor3 : altAnchor3, x + w/spread, y, wSize);
				}
			}
			else
			if (isCurvedTail()) {
				if (isSingleAnchor())
					addCurvedTail(result, primary ? anchor1 : altAnchor1, x, y, wSize, headFactor);
				else
				if (isDoubleAnchor()) {
					addCurvedTail(result, primary ? anchor2 : altAnchor2, x - w/spread, y, wSize, headFactor);
					addCurvedTail(result, primary ? anchor3 : altAnchor3, x + w/spread, y, wSize, headFactor);
				}				
			}
			else
			if (isBarbedTail()) {
				if (isSingleAnchor())
					addBarbedTail(result, primary ? anchor1 : altAnchor1, x, y, wSize, 0, headFactor);
				else
				if (isDoubleAnchor()) {
					addBarbedTail(result, primary ? anchor2 : altAnchor2, x - w/spread, y, wSize, 0, headFactor);
					addBarbedTail(result, primary ? anchor3 : altAnchor3, x + w/spread, y, wSize, 1, headFactor);
				}
			} 
			else 
			if (isDottedTail()) {
				wSize = Math.max(1.0f, Math.min(w, h) * (rangeParams[13].getValue() + 1) / 20.0f);
				
				if (isSingleAnchor())
					addDottedTrail(result, primary ? anchor1 : altAnchor1, x, y, wSize);
				else 
				if (isDoubleAnchor()) {
					addDottedTrail(result, primary ? anchor2 : altAnchor2, x - w/spread, y, wSize);
					addDottedTrail(result, primary ? anchor3 : altAnchor3, x + w/spread, y, wSize);
				}
			}
		}
		catch (Exception e) {
			// Any exception throws away the partly built outline, and callers receive null.
			return null;
		}

		return result;
	}

	/**
	 * Converts image-pixel anchors to screen coordinates; here dx and dy are offsets, not deltas.
	 * With scale 2 and offset (10, 20), anchor1 at (50, 30) becomes (110, 80). Only the anchors
	 * for the current tail count are refreshed.
	 */
	public void updateAltAnchors(float dx, float dy, float scale) {
		if (isSingleAnchor()) {
			altAnchor1.x = anchor1.x * scale + dx;
			altAnchor1.y = anchor1.y * scale + dy;
		}
		else
		if (isDoubleAnchor()) {
			altAnchor2.x = anchor2.x * scale + dx;
			altAnchor2.y = anchor2.y * scale + dy;
			altAnchor3.x = anchor3.x * scale + dx;
			altAnchor3.y = anchor3.y * scale + dy;
		}
	}
	
	/**
	 * Sizes the text to the bubble, stores that size in the text shape, and draws the text centred
	 * on (x, y) one line at a time. Blank text, or bounds under 8 pixels on either side, draws
	 * nothing.
	 */
	@Override
	public void drawText(Canvas canvas, float x, float y, float scale) {
		String s = textShape.stringParams[0].getText();

		if (s.trim().length() > 0) {
			// The bounds are taken at scale 1, so the fitted size is in image pixels; the drawing
			// offsets below apply scale separately.
			RectF r = getBounds(x, y, 1.0f);

			if (r.width() >= 8.0f && r.height() >= 8.0f) {
				float wi, hi;
				wi = r.width();
				hi = r.height();
				
				// String.split drops trailing empty lines, and numLines never falls below 1.
				String sSplit[] = s.split("\n");
				int numLines = Math.max(1, sSplit.length);
				
				Paint textPaint = textShape.createPaint();
				int bubbleType = getShapeIndex();

				// fit text to path
				float fitFactor = 3.0f * 25.0f /100.0f;
				// Each branch fits the text into a box, and the result is multiplied by fitFactor
				// 0.75 with a floor of 8. The ellipse fits into 90% of its width and height, a
				// one-line cloud into 90% by 80%, a multi-line cloud or the burst into 75% by 75%,
				// and the other shapes into the full box. A fit of 40 gives 30.
				float textSize = Math.max(8.0f, (bubbleType == 0 ? TextFitUtils.computeMultiLineTextSize(textPaint, s, 9.0f*wi/10.0f, 9.0f*hi/10.0f) : 
					(bubbleType == 4 ? numLines == 1 ? TextFitUtils.computeMultiLineTextSize(textPaint, s, 9.0f*wi/10.0f, 8.0f*hi/10.0f) :
									   TextFitUtils.computeMultiLineTextSize(textPaint, s, fitFactor*wi, fitFactor*hi) :
						(bubbleType == 5 ? TextFitUtils.computeMultiLineTextSize(textPaint, s, fitFactor*wi, fitFactor*hi) :
							TextFitUtils.computeMultiLineTextSize(textPaint, s, wi, hi)))) * fitFactor);

				// The fitted size is stored truncated to whole pixels, while textPaint keeps the
				// unrounded value for the measurements below.
				textShape.rangeParams[0].setValue((int)textSize);
				textPaint.setTextSize(textSize);

				Rect tBounds = new Rect();
				textPaint.getTextBounds(s, 0, s.length(), tBounds);

				if (numLines == 1)
					textShape.drawAt(canvas, x - tBounds.width()*scale/2.0f,y + tBounds.height()*scale/2.0f, scale);
				else {
					// Integer arithmetic: the pitch is 5/4 of the whole string's bounds height,
					// and lSize is half the block's height. With 3 lines and height 20, lineHeight
					// is 25, lSize is 37.5, and the baselines fall at -17.5, 7.5 and 32.5 from y
					// before scaling.
					float lineHeight = tBounds.height() * 5 / 4;
					float lSize = numLines * lineHeight / 2.0f;
					float maxLineWidth = 0;
					// With Centre lines on, each line is centred on its own width. With it off,
					// all lines share one left edge, placed so that the widest line is centred.
					float nFactor = textShape.booleanParams[10].value ? 0.0f : 1.0f;
					
					boolean alignToWidest = nFactor != 0;
					if (alignToWidest) {
						for (int jx = 0; jx < numLines; jx++)	{
							textPaint.getTextBounds(sSplit[jx], 0, sSplit[jx].length(), tBounds);
							if (tBounds.width() > maxLineWidth)
								maxLineWidth = tBounds.width();
						}
					}
					
					for (int ix = 0; ix < numLines; ix++) {
						// Each line is written into the text shape's string before it is drawn,
						// and the full string is restored after the loop.
						textShape.stringParams[0].setText(sSplit[ix]);
						if (alignToWidest)
							textShape.drawAt(canvas, x - maxLineWidth*scale/2.0f, y + (-lSize+ix * lineHeight+4.0f*lineHeight/5.0f)*scale, scale);
						else {
							textPaint.getTextBounds(sSplit[ix], 0, sSplit[ix].length(), tBounds);
							textShape.drawAt(canvas, x - tBounds.width()*scale/2.0f,y + (-lSize+ix * lineHeight+4.0f*lineHeight/5.0f)*scale, scale);
						}

					}
					textShape.stringParams[0].setText(s);
				}
			}
		}
	}
	
	/**
	 * Replaces the anchor object itself (0 gives anchor1, 1 anchor2, 2 anchor3) and ignores other
	 * indexes. initAnchors and clampAnchor then change the caller's PointF in place.
	 */
	public void setAnchor(PointF p, int anchor) {
		switch (anchor) {
		case 0:
			anchor1 = p;
			break;
		case 1:
			anchor2 = p;
			break;
		case 2:
			anchor3 = p;
			break;
		}
	}

	/**
	 * Nothing here clears this flag once set. It gates the defaults in initAnchors and createPath
	 * and decides whether toSaveString writes anchors.
	 */
	private boolean anchorsInitialized;
	public PointF anchor1, anchor2, anchor3;

	public PointF altAnchor1, altAnchor2, altAnchor3;

	/**
	 * Runs once, and never for the tailless style. Puts the screen anchors at their default spots
	 * below the bubble, then derives the image anchors from them as (screen - offset) / scale.
	 * With scale 2, tx 10, x 210 and W 400, altAnchor1.x is 110 and anchor1.x is 50. Returns
	 * whether it placed them.
	 */
	public boolean initAnchors(float x, float y, float tx, float ty, float scale) {
		if (anchorsInitialized || hasNoTail() )
			return false;
				
		float W = rangeParams[0].getValue() * scale;
		float H = rangeParams[12].getValue() * scale;

		altAnchor1 = new PointF(x - W / 4.0f, y + H);
		altAnchor2 = new PointF(x - 3.0f * W / 8.0f, y + H);
		altAnchor3 = new PointF(x + 3.0f * W / 8.0f, y + H);
				
		anchor1.x = (altAnchor1.x - tx) / scale;
		anchor1.y = (altAnchor1.y - ty) / scale;

		anchor2.x = (altAnchor2.x - tx) / scale;
		anchor2.y = (altAnchor2.y - ty) / scale;

		anchor3.x = (altAnchor3.x - tx) / scale;
		anchor3.y = (altAnchor3.y - ty) / scale;
		
		anchorsInitialized = true;
		
		return true;
	}

	/**
	 * Places the anchors on first use, brings the on-screen anchors up to date for an image whose
	 * top-left corner is at (left, top) and tells whether they lie on the image (imageSize[0]).
	 */
	public boolean isAnchorInside(float x, float y, float left, float top, float scale) {
		initAnchors(x, y, left, top, scale);
		updateAltAnchors(left, top, scale);
		RectF image = new RectF(left, top, left + imageSize[0].getWidth() * scale, top + imageSize[0].getHeight() * scale);
		if (isSingleAnchor())
			return image.contains(altAnchor1.x, altAnchor1.y);
		// With two tails, both ends must lie on the image.
		return image.contains(altAnchor2.x, altAnchor2.y) && image.contains(altAnchor3.x, altAnchor3.y);
	}

	// Pulls the anchors back onto the image and updates the on-screen ones.
	public void clampAnchor(float left, float top, float scale) {
		for (PointF p : new PointF[] { anchor1, anchor2, anchor3 }) {
			// Clamps to 0 through width - 1 and 0 through height - 1 of imageSize[0]. All three
			// anchors are clamped, whatever the tail count.
			p.x = Math.max(0.0f, Math.min(p.x, imageSize[0].getWidth() - 1));
			p.y = Math.max(0.0f, Math.min(p.y, imageSize[0].getHeight() - 1));
		}
		updateAltAnchors(left, top, scale);
	}

	// Draws the fitted text over the bubble that render drew.
	public void drawBubbleText(Canvas canvas, float x, float y, float scale) {
		drawText(canvas, x, y, scale);
	}

	/**
	 * Covers the bubble body only, with no tails; it is the same rectangle createPath builds.
	 */
	public RectF getBounds(float xCenter, float yCenter, float scale) {
		float width = rangeParams[0].getValue()*scale;
		float height = rangeParams[12].getValue()*scale;
		return new RectF(xCenter - width / 2.0f, yCenter - height / 2.0f, xCenter - width / 2.0f + width,
				yCenter - height / 2.0f + height);
	}

	@Override
	public String toSaveString() {
		String result = super.toSaveString();
		
		if (anchorsInitialized) {
			// Writes six coordinates truncated toward zero, followed by the text shape's
			// parameters, so neither is saved before initAnchors has run.
			result += (int)anchor1.x + "," + (int)anchor1.y + "," + 
					(int)anchor2.x + "," + (int)anchor2.y + "," + 
					(int)anchor3.x + "," + (int)anchor3.y + "," + 
					textShape.serializeParams();
		}
		
		return result;
	}
	
	public boolean isPointedTail() {
		return getStyleIndex() == 0;
	}
	
	public boolean isCurvedTail() {
		// Both styles curve; addCurvedTail bends style 1 to one side and style 2 to the other.
		return getStyleIndex() == 1 || getStyleIndex() == 2;
	}

	public boolean isBarbedTail() {
		return getStyleIndex() == 3;
	}
	
	public boolean isDottedTail() {
		return getStyleIndex() == 4;
	}
	
	public boolean hasNoTail() {
		return getStyleIndex() == 5;
	}
	
	public boolean isSingleAnchor() {
		// Exactly one of isSingleAnchor and isDoubleAnchor holds, both read from
		// booleanParams[16].
		return !booleanParams[16].value;
	}
	
	public boolean isDoubleAnchor() {
		return booleanParams[16].value;
	}
}
