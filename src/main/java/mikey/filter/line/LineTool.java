/*
 * Keeps the geometry of the drawing tools in image pixels: a list of freehand strokes, one
 * straight line and one list of vertices. Each editing method changes that geometry and then
 * refreshes the view-pixel copies defined by setOffset's offset and scale, so the view and
 * polyline stay current. drawStrokes renders everything either onto the view or, through process,
 * into a copy of the picture, and createPaint picks the paint by filterType and by target.
 * findInsertIndex and the move handles serve the editor's touch handling.
 */
package mikey.filter.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;

import mikey.drawing.BitmapUtils;
import mikey.drawing.PaintUtils;
import mikey.drawing.PathUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.settings.BooleanOption;
import mikey.settings.IntOption;
import mikey.settings.RangeOption;
import mikey.stroke.PolylineData;

/**
 * The drawing tools, by filterType: freehand strokes (Pencil in colour, Eraser clearing the
 * picture, Effectbrush painting from the effect source), the straight Line, and the Polyline and
 * Polygon made of vertices. intParams[0] is the colour and rangeParams[0] the stroke width in image
 * pixels; with booleanParams[3] set the effect brush paints the edited picture back over the
 * effect.
 *
 * Everything is kept in image pixels. setOffset maps it to the view: view = offset + image *
 * scale. polyline holds the vertices in view pixels, where the editor draws and touches them.
 */
public class LineTool extends ImageFilter
{
  // How near to a side, in view pixels, a point must be to be inserted there
  private static final float NEAR = 30.0F;
  
  public Bitmap effectSource = null;
  public Bitmap eraserMask = null;
  /**
   * Its points array is the vertices' view-pixel array itself, reassigned on every updatePolyline,
   * so readers always see the vertices in view pixels.
   */
  public PolylineData polyline = new PolylineData();
  
  /**
   * The polyline or polygon vertices in image pixels; polyline is derived from them.
   */
  private PolylineData vertices = new PolylineData();
  /**
   * Freehand strokes in drawing order; addPoint always extends the last one.
   */
  private ArrayList<PolylineData> strokes = new ArrayList<PolylineData>();
  /**
   * lineStart and lineEnd are set and cleared together, so lineEnd is non-null whenever lineStart
   * is.
   */
  private PointF lineStart = null;
  private PointF lineEnd = null;
  
  private Bitmap scaledSource = null;
  private int sourceLeft = 0;
  private int sourceTop = 0;
  private int maskLeft = 0;
  private int maskTop = 0;
  
  private float offsetX = 0.0F;
  private float offsetY = 0.0F;
  private float viewScale = 1.0F;
  
  public LineTool(FilterType type, int color, int width)
  {
    this.filterType = type;
    this.intParams[0] = new IntOption("Color", color);
    this.rangeParams[0] = new RangeOption("Width", width, 1, 500);
    this.booleanParams[3] = new BooleanOption("Invert", false);
  }
  
  /**
   * source is the picture the effect brush paints from, at image size; scaled is the same at view
   * size, with its top-left corner at (left, top) in the view.
   */
  public void setEffectSource(Bitmap source, Bitmap scaled, int left, int top)
  {
    this.effectSource = source;
    this.scaledSource = scaled;
    this.sourceLeft = left;
    this.sourceTop = top;
  }
  
  // The tile the eraser shows in the view, laid from (left, top)
  public void setEraserMask(Bitmap mask, int left, int top)
  {
    this.eraserMask = mask;
    this.maskLeft = left;
    this.maskTop = top;
  }
  
  public void setOffset(float x, float y, float scale)
  {
    this.offsetX = x;
    this.offsetY = y;
    this.viewScale = scale;
    // Every stroke and the vertices are recomputed because view drawing and the move handles read
    // only the view-pixel copies; call this whenever the view pans or zooms.
    for (PolylineData stroke : this.strokes) {
      stroke.updateScaledPoints(x, y, scale);
    }
    updatePolyline();
  }
  
  private void updatePolyline()
  {
    this.vertices.updateScaledPoints(this.offsetX, this.offsetY, this.viewScale);
    // polyline takes the array itself, not a copy, so it shows the vertices' current view pixels
    // until the next update.
    this.polyline.points = this.vertices.scaledPoints;
    this.polyline.pointCount = this.vertices.pointCount;
  }
  
  private PointF toView(PointF p)
  {
    // Example: offset (100, 50), scale 2 and image point (10, 20) give view point (120, 90).
    return new PointF(this.offsetX + p.x * this.viewScale, this.offsetY + p.y * this.viewScale);
  }
  
  private Paint createPaint(boolean inclusive, float scale)
  {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    // Width is kept in image pixels; scale turns it into target pixels: 1 for the picture, the
    // view scale on screen.
    paint.setStrokeWidth(this.rangeParams[0].getValue() * scale);
    paint.setColor(this.intParams[0].getValue());
    if (this.filterType == FilterType.Eraser)
    {
      // On the picture the eraser clears to transparent; on the view it paints with the eraser
      // mask tile instead.
      if (inclusive) {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      } else if (this.eraserMask != null) {
        PaintUtils.setBitmapShaderWithOffset(paint, this.eraserMask, this.maskLeft, this.maskTop);
      }
    }
    else if (this.filterType == FilterType.Effectbrush)
    {
      // The picture is painted from the image-size source at no offset, the view from the
      // view-size copy at its position, so the brush shows the effect source in both.
      if (inclusive && (this.effectSource != null)) {
        PaintUtils.setBitmapShaderWithOffset(paint, this.effectSource, 0.0F, 0.0F);
      } else if (!inclusive && (this.scaledSource != null)) {
        PaintUtils.setBitmapShaderWithOffset(paint, this.scaledSource, this.sourceLeft, this.sourceTop);
      }
    }
    return paint;
  }
  
  private void drawPoints(Canvas canvas, PointF[] points, int count, boolean closed, Paint paint)
  {
    // A one-point stroke is drawn as a point, so a tap still leaves a round dot of the stroke
    // width; zero points draw nothing.
    if (count == 1) {
      canvas.drawPoint(points[0].x, points[0].y, paint);
    } else if (count > 1) {
      canvas.drawPath(PathUtils.createPolygonPath(points, count, closed), paint);
    }
  }
  
  /**
   * Draws the strokes, the line and the polyline: in image pixels when inclusive (scale 1 burns
   * them into the picture), otherwise in view pixels as the last setOffset placed them.
   */
  public void drawStrokes(Canvas canvas, boolean inclusive, float scale)
  {
    Paint paint = createPaint(inclusive, scale);
    for (PolylineData stroke : this.strokes) {
      drawPoints(canvas, inclusive ? stroke.points : stroke.scaledPoints, stroke.pointCount, false, paint);
    }
    if (this.lineStart != null)
    {
      // The line is stored in image pixels, so on the view it is mapped through the current offset
      // and scale.
      PointF start = inclusive ? this.lineStart : toView(this.lineStart);
      PointF end = inclusive ? this.lineEnd : toView(this.lineEnd);
      canvas.drawLine(start.x, start.y, end.x, end.y, paint);
    }
    // Only a Polygon closes its path back to the first vertex.
    drawPoints(canvas, inclusive ? this.vertices.points : this.vertices.scaledPoints,
        this.vertices.pointCount, this.filterType == FilterType.Polygon, paint);
  }
  
  // Returns a copy of the bitmap with everything drawn burnt in, or null if that fails.
  @Override
  public Bitmap process(Bitmap bitmap)
  {
    Bitmap result = BitmapUtils.copyToMutable(bitmap);
    if (result != null) {
      // Scale 1, because everything is already in image pixels and the copy is at image size.
      drawStrokes(new Canvas(result), true, 1.0F);
    }
    return result;
  }
  
  public void startStroke()
  {
    this.strokes.add(new PolylineData());
  }
  
  // Adds an image point to the stroke in progress
  public void addPoint(PointF point)
  {
    // A point with no stroke started begins one, so the first stroke needs no explicit
    // startStroke.
    if (this.strokes.isEmpty()) {
      startStroke();
    }
    PolylineData stroke = this.strokes.get(this.strokes.size() - 1);
    stroke.addPoint(point.x, point.y, 0, 1.0F);
    // The view copy is refreshed at once so the stroke shows while it is being drawn.
    stroke.updateScaledPoints(this.offsetX, this.offsetY, this.viewScale);
  }
  
  // The line in view pixels, or null while there is none
  public LineSegment getLineSegment()
  {
    if (this.lineStart == null) {
      return null;
    }
    PointF start = toView(this.lineStart);
    PointF end = toView(this.lineEnd);
    return new LineSegment(start.x, start.y, end.x, end.y);
  }
  
  // The handle that moves the line: its middle, in view pixels
  public PointF getLineMoveHandle()
  {
    LineSegment segment = getLineSegment();
    if (segment == null) {
      return null;
    }
    return new PointF((segment.startX + segment.endX) / 2.0F, (segment.startY + segment.endY) / 2.0F);
  }
  
  // The handle that moves the polyline: the middle of its bounds, in view pixels
  public PointF getPolylineMoveHandle()
  {
    if (this.polyline.pointCount == 0) {
      return null;
    }
    // Bounds start inverted so the first point sets all four.
    float left = Float.MAX_VALUE;
    float top = Float.MAX_VALUE;
    float right = -Float.MAX_VALUE;
    float bottom = -Float.MAX_VALUE;
    for (int i = 0; i < this.polyline.pointCount; i++)
    {
      PointF p = this.polyline.points[i];
      left = Math.min(left, p.x);
      top = Math.min(top, p.y);
      right = Math.max(right, p.x);
      bottom = Math.max(bottom, p.y);
    }
    return new PointF((left + right) / 2.0F, (top + bottom) / 2.0F);
  }
  
  public void resetLine()
  {
    this.lineStart = null;
    this.lineEnd = null;
  }
  
  public void setLine(PointF start, PointF end)
  {
    this.lineStart = new PointF(start.x, start.y);
    this.lineEnd = new PointF(end.x, end.y);
  }
  
  public void moveLine(float dx, float dy)
  {
    if (this.lineStart != null)
    {
      // dx and dy are image pixels, as the line is stored in image pixels; with no line nothing
      // moves.
      this.lineStart.offset(dx, dy);
      this.lineEnd.offset(dx, dy);
    }
  }
  
  // Moves the start (end 0) or the end (end 1) of the line to an image point
  public void moveLineEnd(PointF point, int end)
  {
    if (this.lineStart != null) {
      (end == 0 ? this.lineStart : this.lineEnd).set(point.x, point.y);
    }
  }
  
  public void addVertex(PointF point)
  {
    this.vertices.addPoint(point.x, point.y, 0, 1.0F);
    updatePolyline();
  }
  
  // Puts an image point in as vertex index, moving the later ones on
  public void insertVertex(PointF point, int index)
  {
    // addPoint appends a slot, and the loop shifts later vertices up into it. Example: A, B, C
    // with index 1 becomes A, B, C, P', then A, B, B, C, then A, P, B, C.
    this.vertices.addPoint(point.x, point.y, 0, 1.0F);
    for (int i = this.vertices.pointCount - 1; i > index; i--) {
      this.vertices.points[i] = this.vertices.points[i - 1];
    }
    // A new PointF is needed because after the shift this slot and the next hold the same object,
    // so setting it in place would move the shifted vertex as well.
    this.vertices.points[index] = new PointF(point.x, point.y);
    updatePolyline();
  }
  
  public void removeVertex(int index)
  {
    // index must be below pointCount; the last slot keeps a stale reference past the new count.
    for (int i = index; i < this.vertices.pointCount - 1; i++) {
      this.vertices.points[i] = this.vertices.points[i + 1];
    }
    this.vertices.pointCount -= 1;
    updatePolyline();
  }
  
  public void moveVertex(PointF point, int index)
  {
    // index must be below pointCount; the stored point is changed in place.
    this.vertices.points[index].set(point.x, point.y);
    updatePolyline();
  }
  
  public void dragLastVertex(PointF point)
  {
    if (this.vertices.pointCount > 0) {
      moveVertex(point, this.vertices.pointCount - 1);
    }
  }
  
  public void movePolyline(float dx, float dy)
  {
    for (int i = 0; i < this.vertices.pointCount; i++) {
      this.vertices.points[i].offset(dx, dy);
    }
    updatePolyline();
  }
  
  /**
   * Returns where an image point goes in when it lies near a side: the index after the side's
   * first vertex (for a polygon's closing side, the vertex count). The nearest side wins; -1 when
   * no side is within NEAR view pixels.
   */
  public int findInsertIndex(PointF point)
  {
    // A polygon has a closing side from the last vertex to the first; an open polyline has one
    // side fewer, so with no vertices no side is tested.
    int sides = (this.filterType == FilterType.Polygon) ? this.vertices.pointCount : this.vertices.pointCount - 1;
    // The threshold is converted from view to image pixels: at scale 2, 30 view pixels are 15
    // image pixels. Each hit lowers it, so only a side at least as near can win later.
    float nearest = NEAR / this.viewScale;
    int index = -1;
    for (int i = 0; i < sides; i++)
    {
      PointF a = this.vertices.points[i];
      PointF b = this.vertices.points[(i + 1) % this.vertices.pointCount];
      float dx = b.x - a.x;
      float dy = b.y - a.y;
      float lengthSquared = dx * dx + dy * dy;
      // Position of the nearest point of the side, 0 at a and 1 at b
      float t = (lengthSquared == 0.0F) ? 0.0F : ((point.x - a.x) * dx + (point.y - a.y) * dy) / lengthSquared;
      // Clamping keeps the nearest point on the side itself. Example: side (0, 0) to (10, 0) and
      // point (4, 3) give t 0.4, nearest point (4, 0) and distance 3; a zero-length side measures
      // from a.
      t = Math.max(0.0F, Math.min(1.0F, t));
      float distance = (float)Math.hypot(point.x - (a.x + t * dx), point.y - (a.y + t * dy));
      // With <= a later side at equal distance replaces an earlier one.
      if (distance <= nearest)
      {
        nearest = distance;
        // For a polygon's closing side i is the last vertex, so i + 1 equals the vertex count and
        // the point goes in at the end.
        index = i + 1;
      }
    }
    return index;
  }
}
