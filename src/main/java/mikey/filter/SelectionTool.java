/*
 * Keeps one rectangular or oval selection in two independent forms: an image-pixel centre and size
 * that process crops with, and a view-pixel frame that place computes for display. The caller
 * keeps them in step, calling moveCenter with the image centre and place with the matching view
 * point whenever the selection or the view moves. scaleBy changes the shared size and puts the
 * frame back round its current middle at the last scale.
 */
package mikey.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import mikey.drawing.BitmapUtils;
import mikey.settings.BooleanOption;

/**
 * A selection of width x height image pixels round center (image pixels), an oval when
 * booleanParams[0] is set and a rectangle otherwise. frame is where the selection shows in the
 * view; process keeps only the selected part of the picture.
 */
public class SelectionTool extends ImageFilter
{
  public RectF frame = new RectF();
  /**
   * In image pixels; moveCenter stores the caller's PointF object itself, so later changes to that
   * object move the selection too.
   */
  private PointF center = new PointF();
  private float width;
  private float height;
  /**
   * The scale of the last place call, reused by scaleBy.
   */
  private float viewScale = 1.0F;
  
  public SelectionTool(boolean oval, float width, float height)
  {
    this.filterType = FilterType.Selection;
    this.booleanParams[0] = new BooleanOption("Oval", oval);
    this.width = width;
    this.height = height;
  }
  
  /**
   * Puts the frame round the view point (x, y); scale is view pixels per image pixel. The frame
   * is changed in place, so a caller holding it sees the new position.
   */
  public void place(float x, float y, float scale)
  {
    this.viewScale = scale;
    float halfWidth = this.width * scale / 2.0F;
    float halfHeight = this.height * scale / 2.0F;
    this.frame.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
  }
  
  public void moveCenter(PointF center)
  {
    this.center = center;
  }
  
  // Scales the selection by the two factors (at least one pixel a side); the frame follows at once.
  public void scaleBy(double scaleX, double scaleY)
  {
    // Example: width 10 and scaleX 0.05 give 0.5, which is raised to 1.
    this.width = (float)Math.max(1.0D, this.width * scaleX);
    this.height = (float)Math.max(1.0D, this.height * scaleY);
    place(this.frame.centerX(), this.frame.centerY(), this.viewScale);
  }
  
  /**
   * Returns the selected part of the bitmap: the selection's rectangle as far as it lies on the
   * picture, clear outside the oval for an oval selection. Null when it misses the picture.
   */
  @Override
  public Bitmap process(Bitmap bitmap)
  {
    // Example: centre (50, 50) and size 40 x 20 give the area (30, 40) to (70, 60), rounded to
    // whole pixels for the crop.
    RectF area = new RectF(this.center.x - this.width / 2.0F, this.center.y - this.height / 2.0F,
        this.center.x + this.width / 2.0F, this.center.y + this.height / 2.0F);
    Rect crop = BitmapUtils.intersectRectWithBitmap(bitmap, new Rect(Math.round(area.left),
        Math.round(area.top), Math.round(area.right), Math.round(area.bottom)));
    if (crop == null) {
      return null;
    }
    Bitmap result = BitmapUtils.cropBitmapToRect(bitmap, crop);
    if ((result != null) && (this.booleanParams[0].value))
    {
      // The oval is moved into the cropped bitmap's coordinates and keeps its full size, so when
      // the selection runs off the picture only the part of the oval inside the crop is kept.
      area.offset(-crop.left, -crop.top);
      Path outside = new Path();
      outside.addOval(area, Path.Direction.CW);
      // Inverse winding fills everything outside the oval, and the clear mode makes those pixels
      // transparent.
      outside.setFillType(Path.FillType.INVERSE_WINDING);
      Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
      clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      new Canvas(result).drawPath(outside, clear);
    }
    return result;
  }
}
