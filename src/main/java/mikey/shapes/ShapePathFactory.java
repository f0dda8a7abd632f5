/*
 * Turns a shape type and a bounding box into an Android Path for drawing. createPath is the entry
 * point. The heart is fitted to the box by PathUtils from stored outline data. Circles1, Ellipse
 * and Rectangle use Path's own oval and rectangle calls, and Pacman and the rounded shapes get the
 * shared empty path. Any other shape asks buildVertices for a vertex array, which is joined with
 * straight edges, closed when it has more than two points, and mirrored; a shape buildVertices
 * does not list yields the empty path. Every vertex is a fixed fraction of the box, and
 * needsRotation decides when buildVertices turns them about the box centre.
 */
package mikey.shapes;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import mikey.drawing.CurveUtils;
import mikey.drawing.PathUtils;

public class ShapePathFactory {
	/**
	 * The single Path object returned by both empty-result statements in createPath, so every
	 * caller that gets no outline receives this same instance.
	 */
	static Path emptyPath = new Path();

	/**
	 * cx and cy are used as the left and top edges of the box, not its centre: the oval and
	 * rectangle branches span cx to cx + width and cy to cy + height. A 100 by 60 ellipse at (10,
	 * 20) therefore gets the oval rect (10, 20, 110, 80). The mirror flags are used only in the
	 * heart and polygon branches.
	 */
	public static Path createPath(ShapeType shape, float cx, float cy,
	        float width, float height, boolean mirrorHorizontal,
	        boolean mirrorVertical) {
		if (shape == ShapeType.Heart) {
			// The box centre is passed here, so cx = 10 and width = 100 give a first centre
			// coordinate of 10 + 100/2 = 60. The size and both mirror flags go along with it.
			return PathUtils.buildFittedPath(
			        new EncodedPath(
			                "3040|5248|2892|5206|2475|4874|1787|4255|1035|3583|553|3062|341|2692|113|2309|0|1937|0|1576|0|1260|86|977|259|727|418|492|640|310|927|179|1189|60|1456|0|1727|0|2356|0|2793|259|3040|777|3288|259|3725|0|4353|0|4625|0|4892|60|5154|179|5441|310|5663|492|5821|727|5994|977|6081|1260|6081|1576|6081|1937|5971|2307|5751|2686|5531|3065|5048|3591|4301|4262|3604|4891|3184|5220|3040|5248",
			                "033333333333333333333333333333333333333333|n163"),
			        cx + width / 2f, cy + height / 2f,
			        width, height, mirrorHorizontal, mirrorVertical, false);
		} else if (shape == ShapeType.Circles1) {
			Path path = new Path();
			RectF r = new RectF(cx, cy, cx + width, cy + height);
			// Circles1 and Ellipse make the same oval call, so the result is a circle only when
			// width equals height.
			path.addOval(r, Path.Direction.CW);
			return path;
		} else if (shape == ShapeType.Rectangle) {
			Path path = new Path();
			path.addRect(cx, cy, cx + width, cy + height, Path.Direction.CW);
			return path;
		} else if (shape == ShapeType.Ellipse) {
			Path path = new Path();
			RectF r = new RectF(cx, cy, cx + width, cy + height);
			path.addOval(r, Path.Direction.CW);
			return path;
		} else if (shape != ShapeType.Pacman && !isRounded(shape)) {
			// Only shapes other than Heart, Circles1, Rectangle, Ellipse, Pacman and the six
			// rounded types reach here. Angle 0 is passed, so needsRotation returns false and the
			// vertices come back unrotated.
			PointF[] shapePoints = buildVertices(shape, cx, cy, width, height, 0);
			// buildVertices returns null for a shape its switch does not list. One point cannot
			// make an edge. Either case falls back to the shared empty path.
			if (shapePoints == null || shapePoints.length < 2 || shapePoints.length < 2)
				return emptyPath;

			// Add points
			Path path = new Path();
			// SandGlass, Cross6, Grid and Block1 have outlines whose edges cross. For those shapes
			// the WINDING rule decides which of the enclosed regions count as inside.
			path.setFillType(Path.FillType.WINDING);
			// The first vertex starts the outline and each later one adds an edge from the
			// previous vertex. The order of points in buildVertices is therefore the drawing
			// order.
			path.moveTo(shapePoints[0].x, shapePoints[0].y);
			for (int i = 1; i < shapePoints.length; i++) {
				path.lineTo(shapePoints[i].x, shapePoints[i].y);
			}

			// Close path
			if (shapePoints.length > 2)
				path.close();

			// Mirror
			PathUtils.mirrorPath(path, mirrorHorizontal, mirrorVertical);
			// The path is closed only when it has more than two vertices. Line1 (two points) stays
			// one open segment, while a triangle's three points gain the edge back to the first.
			return path;
		}
		// Pacman and the six rounded shapes end here with the shared empty path.
		return emptyPath;
	}

	/**
	 * True for Capsule and the five RoundedRectangle types; createPath gives these no outline of
	 * its own.
	 */
	public static boolean isRounded(ShapeType shape) {
		return shape == ShapeType.Capsule || shape == ShapeType.RoundedRectangle1
		        || shape == ShapeType.RoundedRectangle2
		        || shape == ShapeType.RoundedRectangle3
		        || shape == ShapeType.RoundedRectangle4
		        || shape == ShapeType.RoundedRectangle5;
	}
	
	/**
	 * Reports whether the vertices must be turned by angle degrees. 0 and 360 are skipped for
	 * every shape, and exactly 180 is also skipped for the six listed shapes, whose vertex sets
	 * look the same after a half turn. So Rectangle gives false at 180 and true at 90, and Hexagon
	 * gives true at 180. Other multiples of 360, such as 720 or -360, are not matched.
	 */
	public static boolean needsRotation(ShapeType shape, double angle) {
		return (angle != 0 && angle != 360) && !((shape == ShapeType.Rectangle
		        || shape == ShapeType.Cross1 || shape == ShapeType.Rhombus
		        || shape == ShapeType.Octagon || shape == ShapeType.Star4_1
		        || shape == ShapeType.Star4_2) && angle == 180);
	}

	/**
	 * Returns the shape's vertices in drawing order as absolute points inside the box from (cx,
	 * cy) to (cx + width, cy + height), or null for a shape the switch does not list. Because
	 * every vertex is a fixed fraction of width and height, the shape stretches with the box. When
	 * needsRotation allows, the points are turned about the box centre before returning.
	 */
	private static PointF[] buildVertices(ShapeType shape, float cx, float cy, float width, float height, double angle) {
		PointF[] points = null;
		// These fractions of the box are shared by many cases. For width 120 and height 80: hw =
		// 60, tw = 40, fw = 30, thrfw = 90, hh = 40, th ≈ 26.67, fh = 20 and thrfh = 60.
		float hw = width / 2f;
		float tw = width / 3f;
		float fw = width / 4f;
		float thrfw = width - fw;
		float hh = height / 2f;
		float th = height / 3f;
		float fh = height / 4f;
		float thrfh = height - fh;
		// Degrees to radians for the rotation step at the end; 90 becomes π/2 ≈ 1.5708.
		double angleRadians = angle * Math.PI / 180d;
		// Generate shapes
		switch (shape) {
		case Bin: {
			// The bin is laid out on a 48 by 48 grid scaled to the box, so width 96 gives xUnit =
			// 2 and puts points[2] at cx + 34. The 14 points run from the left end of the lid,
			// over the handle at the top edge, to the lid's right end. They then go down the body,
			// which narrows between rows 46 and 48, and back up to the lid's underside.
			float xUnit = width / 48f;
			float yUnit = height / 48f;
			points = new PointF[14];
			points[0] = new PointF(cx + 4f * xUnit, cy + 3f * yUnit);
			points[1] = new PointF(cx + 14f * xUnit, cy + 3f * yUnit);
			points[2] = new PointF(cx + 17f * xUnit, cy);
			points[3] = new PointF(cx + 30f * xUnit, cy);
			points[4] = new PointF(cx + 33f * xUnit, cy + 3f * yUnit);
			points[5] = new PointF(cx + 43f * xUnit, cy + 3f * yUnit);
			points[6] = new PointF(cx + 43f * xUnit, cy + 10f * yUnit);
			points[7] = new PointF(cx + 39f * xUnit, cy + 10f * yUnit);
			points[8] = new PointF(cx + 39f * xUnit, cy + 46f * yUnit);
			points[9] = new PointF(cx + 37f * xUnit, cy + height);
			points[10] = new PointF(cx + 10f * xUnit, cy + height);
			points[11] = new PointF(cx + 8f * xUnit, cy + 46f * yUnit);
			points[12] = new PointF(cx + 8f * xUnit, cy + 10f * yUnit);
			points[13] = new PointF(cx + xUnit * 4f, cy + yUnit * 10f);
			break;
		}
		case ArrowRight:
			// The shaft runs between fh and thrfh and the tip touches the right edge. For a 100 by
			// 40 box the shaft spans y 10 to 30 from x 0 to 50, the head spans the full height at
			// x 50, and the tip is 100 across and 20 down from the corner.
			points = new PointF[] { new PointF(cx, cy + fh),
			                       new PointF(cx + hw, cy + fh),
			                       new PointF(cx + hw, cy),
			                       new PointF(cx + width, cy + hh),
			                       new PointF(cx + hw, cy + height),
			                       new PointF(cx + hw, cy + thrfh),
			                       new PointF(cx, cy + thrfh),
			};
			break;
		case ArrowLeft:
			// ArrowRight mirrored left to right: the same seven points with x measured from the
			// right edge, so the tip is at (cx, cy + hh).
			points = new PointF[7];
			points[0] = new PointF(cx + width, cy + fh);
			points[1] = new PointF(cx + hw, cy + fh);
			points[2] = new PointF(cx + hw, cy);
			points[3] = new PointF(cx, cy + hh);
			points[4] = new PointF(cx + hw, cy + height);
			points[5] = new PointF(cx + hw, cy + thrfh);
			points[6] = new PointF(cx + width, cy + thrfh);
			break;
		case ArrowUp:
			// The arrow set vertically: a shaft between fw and thrfw from the bottom edge up to
			// hh, a head across the full width, and the tip at the top centre.
			points = new PointF[] { new PointF(cx + fw, cy + height),
			                       new PointF(cx + fw, cy + hh), new PointF(cx + 0, cy + hh),
			                       new PointF(cx + hw, cy + 0), new PointF(cx + width, cy + hh),
			                       new PointF(cx + thrfw, cy + hh),
			                       new PointF(cx + thrfw, cy + height) };
			break;
		case ArrowDown:
			// ArrowUp turned upside down: the shaft hangs from the top edge and the tip is at the
			// bottom centre.
			points = new PointF[] { new PointF(cx + thrfw, cy),
			                       new PointF(cx + thrfw, cy + hh), new PointF(cx + width, cy + hh),
			                       new PointF(cx + hw, cy + height), new PointF(cx + 0, cy + hh),
			                       new PointF(cx + fw, cy + hh), new PointF(cx + fw, cy) };
			break;
		case ArrowRightLeft:
			// Ten points make a shaft between fh and thrfh with a head a quarter of the width deep
			// at each end. Width 100 puts the heads' bases at x 25 and 75 and their tips at x 0
			// and 100.
			points = new PointF[] { new PointF(cx + 0, cy + hh), new PointF(cx + fw, cy + 0),
			                       new PointF(cx + fw, cy + fh),
			                       new PointF(cx + thrfw, cy + fh),
			                       new PointF(cx + thrfw, cy + 0), new PointF(cx + width, cy + hh),
			                       new PointF(cx + thrfw, cy + height),
			                       new PointF(cx + thrfw, cy + thrfh),
			                       new PointF(cx + fw, cy + thrfh), new PointF(cx + fw, cy + height) };
			break;
		case ArrowUpDown:
			// The same double arrow set vertically, with heads a quarter of the height deep and a
			// shaft between fw and thrfw.
			points = new PointF[] { new PointF(cx + hw, cy + 0), new PointF(cx + width, cy + fh),
			                       new PointF(cx + thrfw, cy + fh), new PointF(cx + thrfw, cy + thrfh),
			                       new PointF(cx + width, cy + thrfh), new PointF(cx + hw, cy + height),
			                       new PointF(cx + 0, cy + thrfh), new PointF(cx + fw, cy + thrfh),
			                       new PointF(cx + fw, cy + fh), new PointF(cx + 0, cy + fh), };
			break;
		case ArrowQuad: {
			// The four arms are placed on fifths and tenths of the box, which for width 100 are
			// 20, 30, 40, 60, 70 and 80. Each shaft is 40 to 60 wide, and each head's base spans
			// 30 to 70 and lies 20 in from the edge the head points at.
			float xfifth = width / 5f;
			float xthrtenth = 3f * width / 10f;
			float xtfifth = 2f * width / 5f;
			float xfrfifth = 3f * width / 5f;
			float xsvntenth = 7f * width / 10f;
			float xffifth = 4f * width / 5f;
			float yfifth = height / 5f;
			float ythrtenth = 3f * height / 10f;
			float ytfifth = 2f * height / 5f;
			float yfrfifth = 3f * height / 5f;
			float ysvntenth = 7f * height / 10f;
			float yffifth = 4f * height / 5f;
			// 24 points, six per arm, go clockwise on screen from the top tip. Each group holds a
			// tip, a head corner, a shaft edge and the inner corner where two shafts meet, then
			// the next arm's shaft edge and head corner. For example, (70, 20), (60, 20), (60,
			// 40), (80, 40), (80, 30) for width 100.
			points = new PointF[] { new PointF(cx + hw, cy + 0), new PointF(cx + xsvntenth, cy + yfifth),
			                       new PointF(cx + xfrfifth, cy + yfifth),
			                       new PointF(cx + xfrfifth, cy + ytfifth),
			                       new PointF(cx + xffifth, cy + ytfifth),
			                       new PointF(cx + xffifth, cy + ythrtenth),
			                       new PointF(cx + width, cy + hh),
			                       new PointF(cx + xffifth, cy + ysvntenth),
			                       new PointF(cx + xffifth, cy + yfrfifth),
			                       new PointF(cx + xfrfifth, cy + yfrfifth),
			                       new PointF(cx + xfrfifth, cy + yffifth),
			                       new PointF(cx + xsvntenth, cy + yffifth),
			                       new PointF(cx + hw, cy + height),
			                       new PointF(cx + xthrtenth, cy + yffifth),
			                       new PointF(cx + xtfifth, cy + yffifth),
			                       new PointF(cx + xtfifth, cy + yfrfifth),
			                       new PointF(cx + xfifth, cy + yfrfifth),
			                       new PointF(cx + xfifth, cy + ysvntenth),
			                       new PointF(cx + 0, cy + hh),
			                       new PointF(cx + xfifth, cy + ythrtenth),
			                       new PointF(cx + xfifth, cy + ytfifth),
			                       new PointF(cx + xtfifth, cy + ytfifth),
			                       new PointF(cx + xtfifth, cy + yfifth),
			                       new PointF(cx + xthrtenth, cy + yfifth), };
			break;
		}
		case ArrowNotched:
			// ArrowRight with an eighth point at (fw, hh), which cuts a notch a quarter of the
			// width deep into the tail.
			points = new PointF[] { new PointF(cx, cy + fh),
			                       new PointF(cx + hw, cy + fh),
			                       new PointF(cx + hw, cy),
			                       new PointF(cx + width, cy + hh),
			                       new PointF(cx + hw, cy + height),
			                       new PointF(cx + hw, cy + thrfh),
			                       new PointF(cx, cy + thrfh),
			                       new PointF(cx + fw, cy + hh), };
			break;
		case ArrowPentagon:
			// A box whose right end comes to a point. The slant starts at thrfw, so width 100
			// gives a flat top from 0 to 75 and a tip at (100, hh).
			points = new PointF[5];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + thrfw, cy);
			points[2] = new PointF(cx + width, cy + hh);
			points[3] = new PointF(cx + thrfw, cy + height);
			points[4] = new PointF(cx, cy + height);
			break;
		case ArrowChevron:
			// ArrowPentagon with a notch at (fw, hh) in its left end, so both ends slant by a
			// quarter of the width.
			points = new PointF[] { new PointF(cx, cy), new PointF(cx + thrfw, cy),
			                       new PointF(cx + width, cy + hh), new PointF(cx + thrfw, cy + height),
			                       new PointF(cx, cy + height), new PointF(cx + fw, cy + hh), };
			break;
		case Ribbon1:
			// A band with a notch cut into each end at mid-height: the right notch reaches in to
			// thrfw and the left one to fw.
			points = new PointF[] { new PointF(cx, cy), new PointF(cx + width, cy),
			                       new PointF(cx + thrfw, cy + hh), new PointF(cx + width, cy + height),
			                       new PointF(cx, cy + height), new PointF(cx + fw, cy + hh), };
			break;
		case Ribbon2:
			// Like Ribbon1, but the notches are one eighth of the width deep; width 80 puts them
			// at x 70 and 10.
			points = new PointF[] { new PointF(cx, cy), new PointF(cx + width, cy),
			                       new PointF(cx + 7f * width / 8f, cy + hh),
			                       new PointF(cx + width, cy + height),
			                       new PointF(cx, cy + height), new PointF(cx + width / 8f, cy + hh), };
			break;
		case Line1:
			// Only two points, so createPath leaves this as one open segment from bottom-left to
			// top-right.
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx + width, cy), };
			break;
		case Line2:
			// Line2 to Line6 have four to six points, all starting at the bottom-left corner.
			// createPath closes them, so the last point is joined back to that first one.
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx + hw, cy + height),
			                       new PointF(cx + hw, cy), new PointF(cx + width, cy), };
			break;
		case Line3:
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx, cy + hh),
			                       new PointF(cx + hw, cy), new PointF(cx + width, cy), };
			break;
		case Line4:
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx, cy),
			                       new PointF(cx + width, cy), new PointF(cx + width, cy + height), };
			break;
		case Line5:
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx, cy + hh),
			                       new PointF(cx + hw, cy), new PointF(cx + width, cy),
			                       new PointF(cx + width, cy + height), };
			break;
		case Line6:
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx, cy + hh),
			                       new PointF(cx, cy), new PointF(cx + width, cy),
			                       new PointF(cx + width, cy + hh), new PointF(cx + width, cy + height), };
			break;
		case Tooth:
			// The two roots run from the bottom corners to (3/8, 3/4) and (5/8, 3/4) of the box.
			// The crown runs flat along the top from fw through (hw, 0) to thrfw, and closing the
			// path adds the edge along the bottom.
			points = new PointF[] { new PointF(cx, cy + height),
			                       new PointF(cx + 3f * width / 8f, cy + 3f * height / 4f),
			                       new PointF(cx + fw, cy), new PointF(cx + hw, cy),
			                       new PointF(cx + thrfw, cy),
			                       new PointF(cx + 5f * width / 8f, cy + 3f * height / 4f),
			                       new PointF(cx + width, cy + height), };
			break;
		case Flag:
			// Eight points make a waving band. The top edge goes (0, fh), (fw, 0), (thrfw, 3/8 h),
			// (width, h/8), and the bottom edge follows the same wave 5/8 of the height lower; for
			// example, fh + 5h/8 = 7h/8 at the left side.
			points = new PointF[] { new PointF(cx, cy + fh), new PointF(cx + fw, cy),
			                       new PointF(cx + thrfw, cy + 3f * height / 8f),
			                       new PointF(cx + width, cy + height / 8f),
			                       new PointF(cx + width, cy + 6f * height / 8f),
			                       new PointF(cx + thrfw, cy + height),
			                       new PointF(cx + fw, cy + 5f * height / 8f),
			                       new PointF(cx, cy + 7f * height / 8f), };
			break;
		case Bowtie:
			// Twelve points. The top and bottom edges dip in by a fifth of the height at the
			// centre (points 2 and 8), and the left and right ends are notched in to fw and thrfw
			// at mid-height. Width 100 puts the top dip's shoulders at x 40 and 60.
			points = new PointF[12];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + 2f * width / 5f, cy);
			points[2] = new PointF(cx + hw, cy + height / 5f);
			points[3] = new PointF(cx + 3f * width / 5f, cy);
			points[4] = new PointF(cx + width, cy);
			points[5] = new PointF(cx + thrfw, cy + hh);
			points[6] = new PointF(cx + width, cy + height);
			points[7] = new PointF(cx + 3f * width / 5f, cy + height);
			points[8] = new PointF(cx + hw, cy + 4f * height / 5f);
			points[9] = new PointF(cx + 2f * width / 5f, cy + height);
			points[10] = new PointF(cx, cy + height);
			points[11] = new PointF(cx + fw, cy + hh);
			break;
		case BlockCross6_1:
		case BlockCross6_2:
		case BlockCross8_1:
		case BlockCross8_2:
		case BlockCross16_1:
		case BlockCross16_2:
		case BlockCross24_1:
		case BlockCross24_2:
		case BlockCross32_1:
		case BlockCross32_2: {
			// sides sets the number of arms, and x2 and y2 set the size of the hub. BlockCross6_1,
			// BlockCross8_1 and BlockCross16_2 keep the quarter-size hub; the inner switch sets
			// the rest per type, for example 6 arms with a hub of one fifth for BlockCross6_2.
			int sides = 8;
			float x2 = fw;
			float y2 = fh;
			switch (shape) {
			case BlockCross6_1:
				sides = 6;
				break;
			case BlockCross6_2:
				sides = 6;
				x2 = width / 5f;
				y2 = height / 5f;
				break;
			case BlockCross8_1:
				sides = 8;
				break;
			case BlockCross8_2:
				sides = 8;
				x2 = width / 5f;
				y2 = height / 5f;
				break;
			case BlockCross16_1:
				sides = 16;
				x2 = width / 3f;
				y2 = height / 3f;
				break;
			case BlockCross16_2:
				sides = 16;
				break;
			case BlockCross24_1:
				sides = 24;
				x2 = width / 4f;
				y2 = height / 4f;
				break;
			case BlockCross24_2:
				sides = 24;
				x2 = width / 8f;
				y2 = height / 8f;
				break;
			case BlockCross32_1:
				sides = 32;
				x2 = width / 4f;
				y2 = height / 4f;
				break;
			case BlockCross32_2:
				sides = 32;
				x2 = width / 8f;
				y2 = height / 8f;
				break;
			}

			// Set points using algorithm to create an n-sided cross
			points = new PointF[3 * sides];

			// x and y are the offsets of the box centre from (cx, cy); every point below is placed
			// relative to that centre.
			float x = width / 2f;
			float y = height / 2f;

			// a is half the angle between neighbouring arms: for 8 arms it is π/8, about 0.3927
			// rad or 22.5 degrees.
			float a = (float) Math.PI / sides;
			// r is the arm length beyond the hub and s the hub radius. Taking the smaller of the x
			// and y values keeps the cross round and inside a box that is not square. For a 200 by
			// 100 box and BlockCross8_1, x = 100, y = 50, x2 = 50 and y2 = 25, so r = min(50, 25)
			// = 25 and s = min(50, 25) = 25.
			float r = Math.min(x - x2, y - y2);
			float s = Math.min(x2, y2);

			// b is the distance from the centre to the midpoint of a hub edge, measured along an
			// arm, and s·sin(a) is half the width of an arm. With s = 25 and a = 22.5 degrees
			// these are about 23.10 and 9.57.
			float b = s * (float) Math.cos(a);
			// hyp is taken from the two legs r + b and s·sin(a), and theta is the angle whose
			// cosine is (r + b)/hyp. Together they place an arm's two outer corners at radius hyp,
			// theta either side of the arm's direction.
			float hyp = CurveUtils.distance(r + b, s * (float) Math.sin(a));
			float theta = (float) Math.acos((r + b) / hyp);

			// Each step adds three points: one hub vertex at angle t and the two outer corners of
			// the arm centred on t + a. The array of 3 × sides entries (24 for 8 arms) is filled
			// exactly.
			for (int i = 0; i < sides; i++) {
				// t divides the full circle into equal steps. For 8 arms, i = 2 gives t = π/2,
				// which points down the screen because y grows downward.
				float t = i * 2 * (float) Math.PI / sides;
				points[3 * i] = new PointF(cx + x + s * (float) Math.cos(t),
				                           cy + y + s * (float) Math.sin(t));
				points[3 * i + 1] = new PointF(cx + x
				                              + hyp * (float) Math.cos(t + a - theta), cy + y + hyp
				                              * (float) Math.sin(t + a - theta));
				points[3 * i + 2] = new PointF(cx + x
				                              + hyp * (float) Math.cos(t + a + theta), cy + y + hyp
				                              * (float) Math.sin(t + a + theta));
			}
			break;
		}
		case Cross1: {
			// A plus sign with arms a third of the box wide; width 90 puts the inner edges at x 30
			// and 60. The 12 points run clockwise from the top-left corner of the upper arm.
			float innerLeft = cx + tw;
			float innerRight = cx + 2f * tw;
			float outerRight = cx + width;
			float innerTop = cy + th;
			float innerBottom = cy + 2f * th;
			float outerBottom = cy + height;
			points = new PointF[] { new PointF(innerLeft, cy), new PointF(innerRight, cy),
			                       new PointF(innerRight, innerTop), new PointF(outerRight, innerTop),
			                       new PointF(outerRight, innerBottom), new PointF(innerRight, innerBottom),
			                       new PointF(innerRight, outerBottom), new PointF(innerLeft, outerBottom),
			                       new PointF(innerLeft, innerBottom), new PointF(cx, innerBottom),
			                       new PointF(cx, innerTop), new PointF(innerLeft, innerTop), };
			break;
		}
		case Cross2: {
			// A plus sign with arms a quarter wide, from 3/8 to 5/8 of the box, each ending in a
			// point an eighth of the box long. Width 80 puts the arm edges at x 30 and 50 and the
			// start of the right tip's bevel at x 70.
			float innerLeft = cx + 3f * width / 8f;
			float innerRight = cx + 5f * width / 8f;
			float outerRight = cx + width;
			float innerTop = cy + 3f * height / 8f;
			float innerBottom = cy + 5f * height / 8f;
			float outerBottom = cy + height;
			float tipX = width / 8f;
			float tipY = height / 8f;
			points = new PointF[] { new PointF(innerLeft, cy + tipY), new PointF(cx + hw, cy),
			                       new PointF(innerRight, cy + tipY), new PointF(innerRight, innerTop),
			                       new PointF(outerRight - tipX, innerTop), new PointF(outerRight, cy + hh),
			                       new PointF(outerRight - tipX, innerBottom),
			                       new PointF(innerRight, innerBottom),
			                       new PointF(innerRight, outerBottom - tipY), new PointF(cx + hw, outerBottom),
			                       new PointF(innerLeft, outerBottom - tipY), new PointF(innerLeft, innerBottom),
			                       new PointF(cx + tipX, innerBottom), new PointF(cx, cy + hh),
			                       new PointF(cx + tipX, innerTop), new PointF(innerLeft, innerTop), };
			break;
		}
		case Cross3: {
			// The four arms run from the edges (fw to thrfw along the top and bottom, fh to thrfh
			// along the sides) in to a small square about the centre. Its corners sit a sixteenth
			// of the box off the centre, so width 160 puts them at x 70 and 90.
			float notchX = width / 16f;
			float notchY = height / 16f;
			points = new PointF[] { new PointF(cx + fw, cy), new PointF(cx + thrfw, cy),
			                       new PointF(cx + hw + notchX, cy + hh - notchY),
			                       new PointF(cx + width, cy + fh), new PointF(cx + width, cy + thrfh),
			                       new PointF(cx + hw + notchX, cy + hh + notchY),
			                       new PointF(cx + thrfw, cy + height), new PointF(cx + fw, cy + height),
			                       new PointF(cx + hw - notchX, cy + hh + notchY),
			                       new PointF(cx, cy + thrfh), new PointF(cx, cy + fh),
			                       new PointF(cx + hw - notchX, cy + hh - notchY), };
			break;
		}
		case Cross4:
		case Cross5: {
			// Both crosses are drawn on a grid of sevenths. Width 70 makes each step 10, so xsvn =
			// 10, xtthrd = 20, xthrfthr = 30, xfrsvn = 40, xfvsvn = 50 and xsvnsvn = 60.
			float xtthrd = width * 2f / 7f;
			float xfvsvn = width * 5f / 7f;
			float ytthrd = height * 2f / 7f;
			float yfvsvn = height * 5f / 7f;
			float xthrfthr = width * 3f / 7f;
			float xfrsvn = width * 4f / 7f;
			float ythrfthr = height * 3f / 7f;
			float yfrsvn = height * 4f / 7f;
			float xsvnsvn = width * 6f / 7f;
			float ysvnsvn = height * 6f / 7f;
			float xsvn = width / 7f;
			float ysvn = height / 7f;
			// Any shape here other than Cross4, that is Cross5, gets a 28-point outline. Each arm
			// ends in a bar 1/7 thick spanning 2/7 to 5/7 at the box edge, joined to the centre by
			// a stem between 3/7 and 4/7.
			if (shape != ShapeType.Cross4) {
				points = new PointF[] { new PointF(cx + xtthrd, cy + 0),
				                       new PointF(cx + xfvsvn, cy + 0), new PointF(cx + xfvsvn, cy + ysvn),
				                       new PointF(cx + xfrsvn, cy + ysvn),
				                       new PointF(cx + xfrsvn, cy + ythrfthr),
				                       new PointF(cx + xsvnsvn, cy + ythrfthr),
				                       new PointF(cx + xsvnsvn, cy + ytthrd),
				                       new PointF(cx + width, cy + ytthrd),
				                       new PointF(cx + width, cy + yfvsvn),
				                       new PointF(cx + xsvnsvn, cy + yfvsvn),
				                       new PointF(cx + xsvnsvn, cy + yfrsvn),
				                       new PointF(cx + xfrsvn, cy + yfrsvn),
				                       new PointF(cx + xfrsvn, cy + ysvnsvn),
				                       new PointF(cx + xfvsvn, cy + ysvnsvn),
				                       new PointF(cx + xfvsvn, cy + height),
				                       new PointF(cx + xtthrd, cy + height),
				                       new PointF(cx + xtthrd, cy + ysvnsvn),
				                       new PointF(cx + xthrfthr, cy + ysvnsvn),
				                       new PointF(cx + xthrfthr, cy + yfrsvn),
				                       new PointF(cx + xsvn, cy + yfrsvn),
				                       new PointF(cx + xsvn, cy + yfvsvn),
				                       new PointF(cx + 0, cy + yfvsvn),
				                       new PointF(cx + 0, cy + ytthrd),
				                       new PointF(cx + xsvn, cy + ytthrd),
				                       new PointF(cx + xsvn, cy + ythrfthr),
				                       new PointF(cx + xthrfthr, cy + ythrfthr),
				                       new PointF(cx + xthrfthr, cy + ysvn),
				                       new PointF(cx + xtthrd, cy + ysvn), };
			} else {
				// Cross4 traces 36 points on the same grid, with more steps near the centre than
				// Cross5. With a step of 10, the top arm's right side goes (40, 10), (40, 20),
				// (50, 20), (50, 30) before reaching the right arm at (60, 30).
				points = new PointF[] { new PointF(cx + xtthrd, cy + 0),
				                       new PointF(cx + xfvsvn, cy + 0), new PointF(cx + xfvsvn, cy + ysvn),
				                       new PointF(cx + xfrsvn, cy + ysvn),
				                       new PointF(cx + xfrsvn, cy + ytthrd),
				                       new PointF(cx + xfvsvn, cy + ytthrd),
				                       new PointF(cx + xfvsvn, cy + ythrfthr),
				                       new PointF(cx + xsvnsvn, cy + ythrfthr),
				                       new PointF(cx + xsvnsvn, cy + ytthrd),
				                       new PointF(cx + width, cy + ytthrd),
				                       new PointF(cx + width, cy + yfvsvn),
				                       new PointF(cx + xsvnsvn, cy + yfvsvn),
				                       new PointF(cx + xsvnsvn, cy + yfrsvn),
				                       new PointF(cx + xfvsvn, cy + yfrsvn),
				                       new PointF(cx + xfvsvn, cy + yfvsvn),
				                       new PointF(cx + xfrsvn, cy + yfvsvn),
				                       new PointF(cx + xfrsvn, cy + ysvnsvn),
				                       new PointF(cx + xfvsvn, cy + ysvnsvn),
				                       new PointF(cx + xfvsvn, cy + height),
				                       new PointF(cx + xtthrd, cy + height),
				                       new PointF(cx + xtthrd, cy + ysvnsvn),
				                       new PointF(cx + xthrfthr, cy + ysvnsvn),
				                       new PointF(cx + xthrfthr, cy + yfvsvn),
				                       new PointF(cx + xtthrd, cy + yfvsvn),
				                       new PointF(cx + xtthrd, cy + yfrsvn),
				                       new PointF(cx + xsvn, cy + yfrsvn),
				                       new PointF(cx + xsvn, cy + yfvsvn),
				                       new PointF(cx + 0, cy + yfvsvn),
				                       new PointF(cx + 0, cy + ytthrd),
				                       new PointF(cx + xsvn, cy + ytthrd),
				                       new PointF(cx + xsvn, cy + ythrfthr),
				                       new PointF(cx + xtthrd, cy + ythrfthr),
				                       new PointF(cx + xtthrd, cy + ytthrd),
				                       new PointF(cx + xthrfthr, cy + ytthrd),
				                       new PointF(cx + xthrfthr, cy + ysvn),
				                       new PointF(cx + xtthrd, cy + ysvn), };
			}
			break;
		}
		case Cross6:
			// Eight points are taken in turn from the top, left, bottom and right edges, so the
			// outline's edges cross each other inside the box. The WINDING fill type set in
			// createPath decides which of the resulting regions are filled.
			points = new PointF[] { new PointF(cx + fw, cy), new PointF(cx + thrfw, cy),
			                       new PointF(cx, cy + thrfh), new PointF(cx, cy + fh),
			                       new PointF(cx + thrfw, cy + height), new PointF(cx + fw, cy + height),
			                       new PointF(cx + width, cy + fh), new PointF(cx + width, cy + thrfh), };
			break;
		case Pinwheel1:
			// All blades meet in the shared centre point
			points = new PointF[12];
			// Each blade is a triangle from the centre to two box points. The first runs (hw, 0),
			// (width, 0), centre, the next (width, hh), (width, height), centre, and so on round
			// the box.
			points[0] = new PointF(cx + hw, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + hw, cy + hh);
			points[3] = new PointF(cx + width, cy + hh);
			points[4] = new PointF(cx + width, cy + height);
			// The centre is stored at indices 2, 5, 8 and 11 as one PointF object, so changing its
			// x or y through any index changes all four.
			points[5] = points[2];
			points[6] = new PointF(cx + hw, cy + height);
			points[7] = new PointF(cx, cy + height);
			points[8] = points[2];
			points[9] = new PointF(cx, cy + hh);
			points[10] = new PointF(cx, cy);
			points[11] = points[2];
			break;
		case Pinwheel2:
			// Sixteen points make four blades, each a right-angled piece that starts at the centre
			// and reaches a quarter of the box in from an edge. Width 100 puts the top blade's
			// edge at x 50 to 75.
			points = new PointF[16];
			points[0] = new PointF(cx + hw, cy);
			points[1] = new PointF(cx + thrfw, cy);
			points[2] = new PointF(cx + thrfw, cy + fh);
			points[3] = new PointF(cx + hw, cy + hh);
			points[4] = new PointF(cx + width, cy + hh);
			points[5] = new PointF(cx + width, cy + thrfh);
			points[6] = new PointF(cx + thrfw, cy + thrfh);
			// points[3] is reused at 7, 11 and 15 as the same object, so an in-place change to it
			// moves the centre corner of every blade.
			points[7] = points[3];
			points[8] = new PointF(cx + hw, cy + height);
			points[9] = new PointF(cx + fw, cy + height);
			points[10] = new PointF(cx + fw, cy + thrfh);
			points[11] = points[3];
			points[12] = new PointF(cx, cy + hh);
			points[13] = new PointF(cx, cy + fh);
			points[14] = new PointF(cx + fw, cy + fh);
			points[15] = points[3];
			break;
		case Crown1:
			// A crown with a flat base along the bottom edge and three peaks: the outer ones at a
			// third of the height at the sides and the middle one at an eighth at the centre.
			// Between the peaks the outline dips to half the height at fw and thrfw.
			points = new PointF[] { new PointF(cx, cy + height), new PointF(cx, cy + th),
			                       new PointF(cx + fw, cy + hh), new PointF(cx + hw, cy + height / 8f),
			                       new PointF(cx + thrfw, cy + hh), new PointF(cx + width, cy + th),
			                       new PointF(cx + width, cy + height), };
			break;
		case Crown2:
			// Crown1 with its base narrowed: the bottom corners move in to fw and width - width/4,
			// which equals thrfw.
			points = new PointF[7];
			points[0] = new PointF(cx + fw, cy + height);
			points[1] = new PointF(cx, cy + th);
			points[2] = new PointF(cx + fw, cy + hh);
			points[3] = new PointF(cx + hw, cy + height / 8f);
			points[4] = new PointF(cx + thrfw, cy + hh);
			points[5] = new PointF(cx + width, cy + th);
			points[6] = new PointF(cx + width - width / 4f, cy + height);
			break;
		case Dart: {
			// An arrowhead pointing right, with the tip at width - width/8, the tail corners at x
			// = width/8 on the top and bottom edges, and the notch at eighth + fw. Width 80 gives
			// the tip at 70, the tail at 10 and the notch at 30.
			float eighth = width / 8f;
			points = new PointF[] { new PointF(cx + eighth, cy), new PointF(cx + width - eighth, cy + hh),
			                       new PointF(cx + eighth, cy + height), new PointF(cx + eighth + fw, cy + hh), };
			break;
		}
		case Circles2: {
			// An ellipse filling the box, drawn as 360 straight edges, one per degree. It starts
			// at the right-hand middle and runs clockwise on screen; for a 100 by 60 box, i = 90
			// gives (cx + 50, cy + 60), the bottom middle.
			points = new PointF[360];
			float radiusx = width / 2f;
			float radiusy = height / 2f;
			for (int i = 0; i < 360; i++) {
				float theta = (float) (i * Math.PI / 180d);
				points[i] = new PointF(cx + radiusx + (float) Math.cos(theta) * radiusx,
				                       cy + radiusy + (float) Math.sin(theta) * radiusy);
			}
			break;
		}
		case Hexagon: {
			// 0.5235987755982988 rad is 30 degrees
			float inset = (width - (float) (width / (2d * Math.cos(0.5235987755982988)))) / 2f;
			points = new PointF[] { new PointF(cx + inset, cy), new PointF(cx + width - inset, cy),
			                       new PointF(cx + width, cy + hh), new PointF(cx + width - inset, cy + height),
			                       new PointF(cx + inset, cy + height), new PointF(cx, cy + hh), };
			break;
		}
		case Kite:
			// A four-point kite whose widest part is a quarter of the way down, at (0, fh) and
			// (width, fh), with its long point at the bottom centre.
			points = new PointF[] { new PointF(cx + hw, cy), new PointF(cx + width, cy + fh),
			                       new PointF(cx + hw, cy + height), new PointF(cx, cy + fh), };
			break;
		case Rectangle:
		case Square1:
		case Square2:
			// Square1 and Square2 use the box as given, so they are square only when width equals
			// height.
			points = new PointF[4];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + width, cy + height);
			points[3] = new PointF(cx, cy + height);
			break;
		case Lightning:
			// Seven points make the bolt: a top edge from 2/5 to 8/10 of the width, a step at 2/5
			// of the height, the point at (width/5, height), and a step back at mid-height.
			points = new PointF[] { new PointF(cx + 2f * width / 5f, cy), new PointF(cx + 8f * width / 10f, cy),
			                       new PointF(cx + hw, cy + 2f * height / 5f),
			                       new PointF(cx + 7f * width / 10f, cy + 2f * height / 5f),
			                       new PointF(cx + width / 5f, cy + height),
			                       new PointF(cx + 2f * width / 5f, cy + hh),
			                       new PointF(cx + width / 5f, cy + hh), };
			break;
		case Rhombus:
			// The four edge midpoints, starting at the left.
			points = new PointF[] { new PointF(cx, cy + height / 2f), new PointF(cx + width / 2f, cy),
			                       new PointF(cx + width, cy + height / 2f),
			                       new PointF(cx + width / 2f, cy + height), };
			break;
		case Pentagon: {
			// 0.3141592653589793 rad is 18 degrees, 0.9424777960769379 rad is 54 degrees
			int dx1 = (int) (hw * Math.cos(0.3141592653589793));
			int dy1 = (int) (hh * Math.sin(0.3141592653589793));
			int dx2 = (int) (hw * Math.cos(0.9424777960769379));
			int dy2 = (int) (hh * Math.sin(0.9424777960769379));
			// The top point comes first at (hw, 0), then the others clockwise. With the numbers
			// above, the vertices relative to (cx, cy) are (50, 0), (97, 35), (79, 90), (21, 90)
			// and (3, 35).
			points = new PointF[] { new PointF(cx + hw, cy), new PointF(cx + hw + dx1, cy + hh - dy1),
			                       new PointF(cx + hw + dx2, cy + hh + dy2),
			                       new PointF(cx + hw - dx2, cy + hh + dy2),
			                       new PointF(cx + hw - dx1, cy + hh - dy1), };
			break;
		}
		case Octagon: {
			// Each corner cut is (size - size/(1 + √2))/2, about 0.2929 of the size. Width 100
			// cuts 29.29 from each end, leaving a top edge of 41.42, the same length as each
			// diagonal edge (29.29·√2), so a square box gives a regular octagon.
			float xCornerCut = (float) ((width - width / (1 + Math.sqrt(2d))) / 2d);
			float yCornerCut = (float) ((height - height / (1 + Math.sqrt(2d))) / 2d);
			points = new PointF[8];
			points[0] = new PointF(cx + xCornerCut, cy + 0);
			points[1] = new PointF(cx + width - xCornerCut, cy + 0);
			points[2] = new PointF(cx + width, cy + yCornerCut);
			points[3] = new PointF(cx + width, cy + height - yCornerCut);
			points[4] = new PointF(cx + width - xCornerCut, cy + height);
			points[5] = new PointF(cx + xCornerCut, cy + height);
			points[6] = new PointF(cx + 0, cy + height - yCornerCut);
			points[7] = new PointF(cx + 0, cy + yCornerCut);
			break;
		}
		case RightTriangleBottom:
			// The right angle is at the bottom-left corner.
			points = new PointF[] { new PointF(cx + 0, cy + 0), new PointF(cx + width, cy + height),
			                       new PointF(cx + 0, cy + height) };
			break;
		case RightTriangleLeft:
			// The right angle is at the top-left corner.
			points = new PointF[3];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx, cy + height);
			break;
		case RightTriangleRight:
			// The right angle is at the bottom-right corner.
			points = new PointF[] { new PointF(cx + width, cy), new PointF(cx + width, cy + height),
			                       new PointF(cx, cy + height), };
			break;
		case RightTriangleTop:
			// The right angle is at the top-right corner.
			points = new PointF[3];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + width, cy + height);
			break;
		case SandGlass:
			// The points run top-left, top-right, bottom-left, bottom-right. The edge from
			// top-right to bottom-left and the closing edge from bottom-right to top-left cross at
			// the centre, so the outline forms two triangles meeting there.
			points = new PointF[] { new PointF(cx, cy), new PointF(cx + width, cy),
			                       new PointF(cx, cy + height), new PointF(cx + width, cy + height), };
			break;
		case Spiral1: {
			// A square spiral on a grid of fifths. For a 100 by 100 box the outline starts at (40,
			// 40), runs out to the right edge and round the whole border, then back in along a
			// band 20 wide to end at (40, 60). Closing the path joins that end to the start.
			float x1 = width / 5f;
			float x2 = 2f * width / 5f;
			float x3 = 3f * width / 5f;
			float x4 = 4f * width / 5f;
			float y1 = height / 5f;
			float y2 = 2f * height / 5f;
			float y3 = 3f * height / 5f;
			float y4 = 4f * height / 5f;
			points = new PointF[12];
			points[0] = new PointF(cx + x2, cy + y2);
			points[1] = new PointF(cx + width, cy + y2);
			points[2] = new PointF(cx + width, cy + height);
			points[3] = new PointF(cx, cy + height);
			points[4] = new PointF(cx, cy);
			points[5] = new PointF(cx + width, cy);
			points[6] = new PointF(cx + width, cy + y1);
			points[7] = new PointF(cx + x1, cy + y1);
			points[8] = new PointF(cx + x1, cy + y4);
			points[9] = new PointF(cx + x4, cy + y4);
			points[10] = new PointF(cx + x4, cy + y3);
			points[11] = new PointF(cx + x2, cy + y3);
			break;
		}
		case Spiral2: {
			// The same kind of spiral on sevenths, with one more turn and 16 points.
			float x1 = width / 7f;
			float x2 = 2f * width / 7f;
			float x3 = 3f * width / 7f;
			float x4 = 4f * width / 7f;
			float x5 = 5f * width / 7f;
			float x6 = 6f * width / 7f;
			float y1 = height / 7f;
			float y2 = 2f * height / 7f;
			float y3 = 3f * height / 7f;
			float y4 = 4f * height / 7f;
			float y6 = 6f * height / 7f;
			points = new PointF[16];
			points[0] = new PointF(cx + x2, cy + y2);
			points[1] = new PointF(cx + x5, cy + y2);
			points[2] = new PointF(cx + x5, cy + 5f * height / 7f);
			points[3] = new PointF(cx, cy + 5f * height / 7f);
			points[4] = new PointF(cx, cy);
			points[5] = new PointF(cx + width, cy);
			points[6] = new PointF(cx + width, cy + height);
			points[7] = new PointF(cx, cy + height);
			points[8] = new PointF(cx, cy + y6);
			points[9] = new PointF(cx + x6, cy + y6);
			points[10] = new PointF(cx + x6, cy + y1);
			points[11] = new PointF(cx + x1, cy + y1);
			points[12] = new PointF(cx + x1, cy + y4);
			points[13] = new PointF(cx + x4, cy + y4);
			points[14] = new PointF(cx + x4, cy + y3);
			points[15] = new PointF(cx + x2, cy + y3);
			break;
		}
		case Spiral3: {
			// The spiral on ninths, with 20 points.
			float x1 = width / 9f;
			float x2 = 2f * width / 9f;
			float x3 = 3f * width / 9f;
			float x4 = 4f * width / 9f;
			float x5 = 5f * width / 9f;
			float x6 = 6f * width / 9f;
			float x7 = 7f * width / 9f;
			float x8 = 8f * width / 9f;
			float y1 = height / 9f;
			float y2 = 2f * height / 9f;
			float y3 = 3f * height / 9f;
			float y4 = 4f * height / 9f;
			float y5 = 5f * height / 9f;
			float y6 = 6f * height / 9f;
			float y7 = 7f * height / 9f;
			float y8 = 8f * height / 9f;
			points = new PointF[20];
			points[0] = new PointF(cx + x4, cy + y4);
			points[1] = new PointF(cx + x7, cy + y4);
			points[2] = new PointF(cx + x7, cy + y7);
			points[3] = new PointF(cx + x2, cy + y7);
			points[4] = new PointF(cx + x2, cy + y2);
			points[5] = new PointF(cx + width, cy + y2);
			points[6] = new PointF(cx + width, cy + height);
			points[7] = new PointF(cx, cy + height);
			points[8] = new PointF(cx, cy);
			points[9] = new PointF(cx + width, cy);
			points[10] = new PointF(cx + width, cy + y1);
			points[11] = new PointF(cx + x1, cy + y1);
			points[12] = new PointF(cx + x1, cy + y8);
			points[13] = new PointF(cx + x8, cy + y8);
			points[14] = new PointF(cx + x8, cy + y3);
			points[15] = new PointF(cx + x3, cy + y3);
			points[16] = new PointF(cx + x3, cy + y6);
			points[17] = new PointF(cx + x6, cy + y6);
			points[18] = new PointF(cx + x6, cy + y5);
			points[19] = new PointF(cx + x4, cy + y5);
			break;
		}
		case Spiral4: {
			// The spiral on elevenths, with 24 points. Across Spiral1 to Spiral4, each extra turn
			// adds four points and two more grid divisions.
			float x1 = width / 11f;
			float x2 = 2f * width / 11f;
			float x3 = 3f * width / 11f;
			float x4 = 4f * width / 11f;
			float x5 = 5f * width / 11f;
			float x6 = 6f * width / 11f;
			float x7 = 7f * width / 11f;
			float x8 = 8f * width / 11f;
			float x9 = 9f * width / 11f;
			float x10 = 10f * width / 11f;
			float y1 = height / 11f;
			float y2 = 2f * height / 11f;
			float y3 = 3f * height / 11f;
			float y4 = 4f * height / 11f;
			float y5 = 5f * height / 11f;
			float y6 = 6f * height / 11f;
			float y7 = 7f * height / 11f;
			float y8 = 8f * height / 11f;
			float y10 = 10f * height / 11f;
			points = new PointF[24];
			points[0] = new PointF(cx + x4, cy + y4);
			points[1] = new PointF(cx + x7, cy + y4);
			points[2] = new PointF(cx + x7, cy + y7);
			points[3] = new PointF(cx + x2, cy + y7);
			points[4] = new PointF(cx + x2, cy + y2);
			points[5] = new PointF(cx + x9, cy + y2);
			points[6] = new PointF(cx + x9, cy + 9f * height / 11f);
			points[7] = new PointF(cx, cy + 9f * height / 11f);
			points[8] = new PointF(cx, cy);
			points[9] = new PointF(cx + width, cy);
			points[10] = new PointF(cx + width, cy + height);
			points[11] = new PointF(cx, cy + height);
			points[12] = new PointF(cx, cy + y10);
			points[13] = new PointF(cx + x10, cy + y10);
			points[14] = new PointF(cx + x10, cy + y1);
			points[15] = new PointF(cx + x1, cy + y1);
			points[16] = new PointF(cx + x1, cy + y8);
			points[17] = new PointF(cx + x8, cy + y8);
			points[18] = new PointF(cx + x8, cy + y3);
			points[19] = new PointF(cx + x3, cy + y3);
			points[20] = new PointF(cx + x3, cy + y6);
			points[21] = new PointF(cx + x6, cy + y6);
			points[22] = new PointF(cx + x6, cy + y5);
			points[23] = new PointF(cx + x4, cy + y5);
			break;
		}
		case Star6_Alternating:
		case Star8_Alternating:
		case Star16_Alternating:
		case Star24_Alternating:
		case Star32_Alternating: {
			// sides is the number of arms and xw and yh the inner radius. Every type in this group
			// sets sides, and Star6_Alternating keeps the one-sixth inner radius while the others
			// set their own, for example 8 arms and a quarter of the box for Star8_Alternating.
			int sides = 4;
			float xw = width / 6f;
			float yh = height / 6f;

			if (shape == ShapeType.Star6_Alternating) {
				sides = 6;
			} else if (shape == ShapeType.Star8_Alternating) {
				sides = 8;
				xw = width / 4f;
				yh = height / 4f;
			} else if (shape == ShapeType.Star16_Alternating) {
				sides = 16;
				xw = width / 8f;
				yh = height / 8f;
			} else if (shape == ShapeType.Star24_Alternating) {
				sides = 24;
				xw = width / 8f;
				yh = height / 8f;
			} else if (shape == ShapeType.Star32_Alternating) {
				sides = 32;
				xw = width / 8f;
				yh = height / 8f;
			}

			// Set points using algorithm to create an n-armed star
			points = new PointF[2 * sides];

			// These are the centre offsets, and also the radii a full arm reaches, so full arms
			// touch the box edges.
			float x = width / 2f;
			float y = height / 2f;
			for (int i = 0; i < sides; i++) {
				float t = i * 2 * (float) Math.PI / sides;
				// Inner vertex i sits at angle t on an ellipse of radii xw and yh; i = 0 lies on
				// the right of the centre.
				points[2 * i] = new PointF(cx + x + xw * (float) Math.cos(t),
				                           cy + y + yh * (float) Math.sin(t));
				// Each arm points half a step past its inner vertex. For a 100 by 100
				// Star8_Alternating, x = 50 and xw = 25, so even arms reach radius 50 and odd arms
				// reach (50 - 25)/2 + 25 = 37.5.
				float t1 = t + (float) Math.PI / sides;
				// Every other arm only reaches halfway between inner and outer radius
				points[2 * i + 1] = new PointF(cx + x + (i % 2 == 0 ? x : (x - xw) / 2f + xw)
				                                        * (float) Math.cos(t1), cy + y
				                              + (i % 2 == 0 ? y : (y - yh) / 2f + yh) * (float) Math.sin(t1));
			}
			break;
		}
		case Star3_1:
		case Star3_2:
		case Star4_1:
		case Star4_2:
		case Star5_2:
		case Star7_1:
		case Star7_2:
		case Star8:
		case Star16_1:
		case Star16_2:
		case Star24_1:
		case Star24_2:
		case Star32_1:
		case Star32_2: {
			// The defaults are three arms and an inner radius of one sixth. Star3_1 and Star4_2
			// keep that radius, and the other types set their own.
			int sides = 3;
			float xw = width / 6f;
			float yh = height / 6f;

			if (shape == ShapeType.Star3_1) {
				sides = 3;
			} else if (shape == ShapeType.Star3_2) {
				sides = 3;
				xw = width / 8f;
				yh = height / 8f;
			} else if (shape == ShapeType.Star4_1) {
				sides = 4;
				xw = width / 4f;
				yh = height / 4f;
			} else if (shape == ShapeType.Star4_2) {
				sides = 4;
			} else if (shape == ShapeType.Star5_2) {
				sides = 5;
				xw = width / 4f;
				yh = height / 4f;
			} else if (shape == ShapeType.Star7_1) {
				sides = 7;
				xw = width / 4f;
				yh = height / 4f;
			} else if (shape == ShapeType.Star7_2) {
				sides = 7;
				xw = width / 5f;
				yh = height / 5f;
			} else if (shape == ShapeType.Star8) {
				sides = 8;
				xw = width / 4f;
				yh = height / 4f;
			} else if (shape == ShapeType.Star16_1) {
				sides = 16;
				xw = width / 3f;
				yh = height / 3f;
			} else if (shape == ShapeType.Star16_2) {
				sides = 16;
				xw = width / 8f;
				yh = height / 8f;
			} else if (shape == ShapeType.Star24_1) {
				sides = 24;
				xw = 3f * width / 8f;
				yh = 3f * height / 8f;
			} else if (shape == ShapeType.Star24_2) {
				sides = 24;
				xw = width / 8f;
				yh = height / 8f;
			} else if (shape == ShapeType.Star32_1) {
				sides = 32;
				xw = 2f * width / 5f;
				yh = 2f * height / 5f;
			} else if (shape == ShapeType.Star32_2) {
				sides = 32;
				xw = width / 8f;
				yh = height / 8f;
			}

			// Set points using algorithm to create an n-armed star
			points = new PointF[2 * sides];

			float x = width / 2f;
			float y = height / 2f;
			// The layout matches the alternating stars, but every arm tip reaches the box edge.
			// Inner points lie on radii xw and yh at angle t, and tips lie on radii x and y at t +
			// π/sides.
			for (int i = 0; i < sides; i++) {
				float t = i * 2 * (float) Math.PI / sides;
				points[2 * i] = new PointF(cx + x + xw * (float) Math.cos(t),
				                           cy + y + yh * (float) Math.sin(t));
				float t1 = t + (float) Math.PI / sides;
				// For a 100 by 100 Star5_2, xw = 25, so i = 0 puts the inner point at (cx + 75, cy
				// + 50). The first tip is at 36 degrees, about (cx + 90.45, cy + 79.39), below the
				// middle because y grows downward.
				points[2 * i + 1] = new PointF(cx + x + x * (float) Math.cos(t1),
				                               cy + y + y * (float) Math.sin(t1));
			}
			break;
		}
		case Star5_1: {
			// 0.3141592653589793 rad is 18 degrees, 0.6283185307179586 rad is 36 degrees
			float radiusx = width / (2f * (float) Math.cos(0.3141592653589793));
			float radiusy = height / (2f * (float) Math.cos(0.3141592653589793));
			// These offsets are the sine of 18 and of 36 degrees times the radii; with both radii
			// about 52.57 they come to about 16.25 and 30.90.
			float dx18 = (float) Math.sin(0.3141592653589793) * radiusx;
			float dy18 = (float) Math.sin(0.3141592653589793) * radiusy;
			float dx36 = (float) Math.sin(0.6283185307179586) * radiusx;
			float dy36 = (float) Math.sin(0.6283185307179586) * radiusy;
			// one plus the golden ratio
			float ratio = 1f + (1f + (float) Math.sqrt(5d)) / 2f;
			// Ten points alternate between tips and inner corners, clockwise from the top tip,
			// with radiusy rather than hh as the vertical centre. For a 100 by 100 box, ratio ≈
			// 2.618: the side tips sit at y ≈ 36.32, the bottom tips at x ≈ 19.10 and 80.90, and
			// the first inner corner at about (61.80, 36.32).
			points = new PointF[] { new PointF(cx + hw, cy),
			                       new PointF(cx + hw + dx36 / ratio, cy + radiusy - dy18),
			                       new PointF(cx + width, cy + radiusy - dy18),
			                       new PointF(cx + hw + hw / ratio, cy + radiusy + dy18 / ratio),
			                       new PointF(cx + hw + dx36, cy + height),
			                       new PointF(cx + hw, cy + radiusy + radiusy / ratio),
			                       new PointF(cx + hw - dx36, cy + height),
			                       new PointF(cx + hw - hw / ratio, cy + radiusy + dy18 / ratio),
			                       new PointF(cx, cy + radiusy - dy18),
			                       new PointF(cx + hw - dx36 / ratio, cy + radiusy - dy18), };
			break;
		}
		case Star6: {
			// Six tips: one at the top centre, one at the bottom centre, and four on the side
			// edges a quarter and three quarters of the way down. The inner corners lie at 1/3 and
			// 2/3 of the width on those rows and at 1/6 and 5/6 at mid-height; width 120 puts them
			// at x 40, 80, 20 and 100.
			points = new PointF[] { new PointF(cx + hw, cy + 0), new PointF(cx + 2f * tw, cy + fh),
			                       new PointF(cx + width, cy + fh), new PointF(cx + 5f * width / 6f, cy + hh),
			                       new PointF(cx + width, cy + thrfh),
			                       new PointF(cx + 2f * tw, cy + thrfh),
			                       new PointF(cx + hw, cy + height), new PointF(cx + tw, cy + thrfh),
			                       new PointF(cx + 0f, cy + thrfh), new PointF(cx + width / 6f, cy + hh),
			                       new PointF(cx + 0f, cy + fh), new PointF(cx + tw, cy + fh), };
			break;
		}
		case Grid:
			// Twelve points outline a frame of four bars, each a quarter of the box thick: down
			// the left bar, along the bottom bar, up the right bar and back along the top bar. The
			// bars overlap at the corners and the edges cross, so the WINDING fill type set in
			// createPath decides what is filled.
			points = new PointF[] { new PointF(cx, cy), new PointF(cx + fw, cy),
			                       new PointF(cx + fw, cy + height), new PointF(cx, cy + height),
			                       new PointF(cx, cy + thrfh), new PointF(cx + width, cy + thrfh),
			                       new PointF(cx + width, cy + height), new PointF(cx + thrfw, cy + height),
			                       new PointF(cx + thrfw, cy), new PointF(cx + width, cy),
			                       new PointF(cx + width, cy + fh), new PointF(cx, cy + fh), };
			break;
		case TriangleBottom:
			// Apex at the top centre, base along the bottom edge.
			points = new PointF[] { new PointF(cx + 0f, cy + height), new PointF(cx + hw, cy + 0),
			                       new PointF(cx + width, cy + height), };
			break;
		case TriangleLeft:
			// Apex at the right-hand middle, base along the left edge.
			points = new PointF[] { new PointF(cx, cy), new PointF(cx + width, cy + hh),
			                       new PointF(cx, cy + height), };
			break;
		case TriangleRight:
			// Apex at the left-hand middle, base along the right edge.
			points = new PointF[] { new PointF(cx + width, cy), new PointF(cx + width, cy + height),
			                       new PointF(cx, cy + hh), };
			break;
		case TriangleTop:
			// Apex at the bottom centre, base along the top edge.
			points = new PointF[3];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + hw, cy + height);
			break;
		case Block1:
			// The edge from (hw, 0) down to (hw, height) crosses the edge from (width, hh) back to
			// (0, hh) at the box centre. The outline is therefore the top-left and bottom-right
			// quarters meeting at that point.
			points = new PointF[6];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + hw, cy);
			points[2] = new PointF(cx + hw, cy + height);
			points[3] = new PointF(cx + width, cy + height);
			points[4] = new PointF(cx + width, cy + hh);
			points[5] = new PointF(cx, cy + hh);
			break;
		case Block2:
			// The box with its top-right quarter removed.
			points = new PointF[6];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + hw, cy);
			points[2] = new PointF(cx + hw, cy + hh);
			points[3] = new PointF(cx + width, cy + hh);
			points[4] = new PointF(cx + width, cy + height);
			points[5] = new PointF(cx, cy + height);
			break;
		case Block3:
			// An L shape: a left column a third of the width wide, and a bottom row a third of the
			// height tall across the full width.
			points = new PointF[6];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + tw, cy);
			points[2] = new PointF(cx + tw, cy + 2f * th);
			points[3] = new PointF(cx + width, cy + th * 2f);
			points[4] = new PointF(cx + width, cy + height);
			points[5] = new PointF(cx, cy + height);
			break;
		case Block4:
			// The same L with quarter proportions: the column is fw wide and the row starts at
			// thrfh.
			points = new PointF[6];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + fw, cy);
			points[2] = new PointF(cx + fw, cy + thrfh);
			points[3] = new PointF(cx + width, cy + thrfh);
			points[4] = new PointF(cx + width, cy + height);
			points[5] = new PointF(cx, cy + height);
			break;
		case Block5:
			// A T shape: a top bar a third of the height tall, and a stem between tw and 2·tw that
			// ends at two thirds of the height.
			points = new PointF[8];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + width, cy + th);
			points[3] = new PointF(cx + 2f * tw, cy + th);
			points[4] = new PointF(cx + 2f * tw, cy + 2f * th);
			points[5] = new PointF(cx + tw, cy + 2f * th);
			points[6] = new PointF(cx + tw, cy + th);
			points[7] = new PointF(cx, cy + th);
			break;
		case Block6:
			// The same T, with the stem reaching the bottom edge.
			points = new PointF[8];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + width, cy + th);
			points[3] = new PointF(cx + 2f * tw, cy + th);
			points[4] = new PointF(cx + 2f * tw, cy + height);
			points[5] = new PointF(cx + tw, cy + height);
			points[6] = new PointF(cx + tw, cy + th);
			points[7] = new PointF(cx, cy + th);
			break;
		case Block7:
			// An L with a short foot: a left column tw wide and a bottom row from 2·th that stops
			// at 2·tw.
			points = new PointF[6];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + tw, cy);
			points[2] = new PointF(cx + tw, cy + 2f * th);
			points[3] = new PointF(cx + 2f * tw, cy + th * 2f);
			points[4] = new PointF(cx + tw * 2f, cy + height);
			points[5] = new PointF(cx, cy + height);
			break;
		case Block8:
			// Two overlapping columns: the left one from the top down to 2·th, and the middle one
			// from th down to the bottom.
			points = new PointF[8];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + tw, cy);
			points[2] = new PointF(cx + tw, cy + th);
			points[3] = new PointF(cx + 2f * tw, cy + th);
			points[4] = new PointF(cx + 2f * tw, cy + height);
			points[5] = new PointF(cx + tw, cy + height);
			points[6] = new PointF(cx + tw, cy + 2f * th);
			points[7] = new PointF(cx, cy + 2f * th);
			break;
		case Block9:
			// An arch: the full box with a slot between tw and 2·tw cut up from the bottom edge to
			// th.
			points = new PointF[8];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + width, cy);
			points[2] = new PointF(cx + width, cy + height);
			points[3] = new PointF(cx + 2f * tw, cy + height);
			points[4] = new PointF(cx + 2f * tw, cy + th);
			points[5] = new PointF(cx + tw, cy + th);
			points[6] = new PointF(cx + tw, cy + height);
			points[7] = new PointF(cx, cy + height);
			break;
		case Block10:
			// An H shape: two full-height side columns a third wide, joined by a middle bar from
			// th to 2·th.
			points = new PointF[12];
			points[0] = new PointF(cx, cy);
			points[1] = new PointF(cx + tw, cy);
			points[2] = new PointF(cx + tw, cy + th);
			points[3] = new PointF(cx + 2f * tw, cy + th);
			points[4] = new PointF(cx + 2f * tw, cy);
			points[5] = new PointF(cx + width, cy);
			points[6] = new PointF(cx + width, cy + height);
			points[7] = new PointF(cx + 2f * tw, cy + height);
			points[8] = new PointF(cx + 2f * tw, cy + 2f * th);
			points[9] = new PointF(cx + tw, cy + th * 2f);
			points[10] = new PointF(cx + tw, cy + height);
			points[11] = new PointF(cx, cy + height);
			break;
		// A shape not listed leaves points null, which createPath treats as no outline.
		default:
			break;
		}

		// Rotate around center of shape if necessary.
		if (needsRotation(shape, angle)) {
			// Each vertex is turned about the box centre: it is converted to an angle and a radius
			// about the centre, the angle is increased by angleRadians, and it is converted back.
			// Positive angles turn clockwise on screen because y grows downward. The PointF
			// objects in the array are changed in place.
			PointF center = new PointF(cx + hw, cy + hh);
			// For a 100 by 100 box at the origin the centre is (50, 50). With angle 90, the point
			// (100, 50) gets theta = 0 + π/2 and r = 50, so it moves to (50, 100).
			for (int i = 0; i < points.length; i++) {
				// atan2 takes both signs into account, so points in all four quadrants get the
				// right angle. A point at the centre has r = 0 and stays where it is.
				float theta = (float) (Math.atan2((points[i].y - center.y), (points[i].x - center.x)) + angleRadians);
				double r = Math.sqrt((points[i].x - center.x) * (points[i].x - center.x) + (points[i].y - center.y) * (points[i].y - center.y));
				points[i].x = (float) (center.x + r * Math.cos(theta));
				points[i].y = (float) (center.y + r * Math.sin(theta));
			}
			return points;
		}

		// Both returns hand back the same array; when no rotation is needed it holds the vertices
		// exactly as the switch built them.
		return points;
	}

}
