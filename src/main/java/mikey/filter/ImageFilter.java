/*
 * Base class for bitmap filters: process reads a bitmap's pixels into a packed ARGB int array,
 * passes it to filterPixels, and builds a new bitmap from what comes back. A subclass overrides
 * filterPixels and can return a full pixel array, or null to keep the input array as the output,
 * or a one-element opacity percentage that blends the input array over the original. Parameter
 * slots are held in fixed-length option arrays, which serializeParams flattens into one
 * comma-separated string. Static predicates sort FilterType values into tool groups, and the
 * instance predicates apply them to filterType.
 */
package mikey.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

import mikey.drawing.BitmapUtils;
import mikey.settings.BooleanOption;
import mikey.settings.IntOption;
import mikey.settings.ListOption;
import mikey.settings.RangeOption;
import mikey.settings.StringOption;

public abstract class ImageFilter
{
  /**
   * Written as the second field by serializeParams.
   */
  public int angle;
  public BooleanOption[] booleanParams;
  public RangeOption[] rangeParams;
  public ListOption[] listParams;
  /**
   * Null by default and then skipped by serializeParams; once set, every element must be non-null,
   * because serializeParams calls getValue on each one without a check.
   */
  public IntOption[] extraParams;
  public FilterType filterType;
  /**
   * Defaults to 1000 and is written as the first field by serializeParams.
   */
  public int intensity;
  public IntOption[] intParams;
  public boolean keepAlpha;
  public String presetName;
  /**
   * Unseeded, and shared by randomChance and any subclass that draws from it.
   */
  protected Random random;
  public int seedIndex;
  public StringOption[] stringParams;
  protected FilterType[] supportedTypes;
  
  public ImageFilter()
  {
    this.filterType = FilterType.None;
    this.angle = 0;
    this.intensity = 1000;
    // The array lengths fix the serialized layout: 2 leading fields plus 20 + 20 + 10 + 2 + 1
    // slots give 55 fields before any extras.
    this.rangeParams = new RangeOption[20];
    this.booleanParams = new BooleanOption[20];
    this.intParams = new IntOption[10];
    this.listParams = new ListOption[2];
    this.stringParams = new StringOption[1];
    this.extraParams = null;
    this.keepAlpha = false;
    this.presetName = null;
    this.seedIndex = -1;
    this.random = new Random();
    this.supportedTypes = new FilterType[] {
      FilterType.FourColorGradient, FilterType.BrooklynBridge1, FilterType.BrooklynBridge2, FilterType.BrooklynBridge3, 
      FilterType.Checkerboard, FilterType.Circles, FilterType.ClipArtBackground, FilterType.ClipArt2, 
      FilterType.Clouds, FilterType.CocaCola2, FilterType.ColoredCircles, FilterType.Colorize, 
      FilterType.ConicalGradient, FilterType.Curls, FilterType.Dots, FilterType.EdgePreservingBlur, 
      FilterType.Emboss, FilterType.Extrude, FilterType.ImageFill, FilterType.Fifties, 
      FilterType.Fire, FilterType.FrostedGlass, FilterType.GaussianBlur, FilterType.Glass, 
      FilterType.Glow, FilterType.Gradient, FilterType.MCGradientColorize, FilterType.Grayscale, 
      FilterType.Guns, FilterType.Holga1, FilterType.Holga2, 
      FilterType.Honeycomb, FilterType.InsideOut, FilterType.Invert, FilterType.InvertLuminance, 
      FilterType.Martini, FilterType.Mirror, FilterType.Mondriaan, FilterType.MondriaanMosaic, 
      FilterType.MotionBlur, FilterType.MCGradient, FilterType.NeonGlow, FilterType.OilPainting, 
      FilterType.OpArt, FilterType.Pixelate, FilterType.PolarInversion, FilterType.PopArtGirls, 
      FilterType.Posterize, FilterType.Psychedelic, FilterType.RadialGradient, FilterType.RandomSizedDots, 
      FilterType.Rays, FilterType.ReliefMap, FilterType.RetroPopCircles1, FilterType.Ripple, 
      FilterType.RotateColors, FilterType.Galatea, FilterType.Sachiko1, FilterType.Sachiko2,
      FilterType.Sand, FilterType.SandsOfTime, FilterType.Sepia, FilterType.Sharpen, 
      FilterType.Shatter, FilterType.SlidingPuzzle, FilterType.Snow, FilterType.Solarize, 
      FilterType.SpeedSkater1, FilterType.SpinBlur, FilterType.Stars, FilterType.Stripes, 
      FilterType.Swirl, FilterType.TechnoDots, FilterType.Threshold, FilterType.TimeWarp, 
      FilterType.Twist, FilterType.UrbanInk, FilterType.ValentineStripes, FilterType.Vignette, 
      FilterType.WaterDrops, FilterType.WovenPhoto, FilterType.YesWeCan, FilterType.ZoomBlur };
  }
  
  /**
   * True for exactly five types; any other value, including null, gives false.
   */
  public static boolean isBrushType(FilterType type)
  {
    return (type == FilterType.Brush) || (type == FilterType.Effectbrush) || 
      (type == FilterType.ColorAccent) || (type == FilterType.Eraser) ||
      (type == FilterType.ToolsMagicPen);
  }
  
  public static boolean isClipArtType(FilterType type)
  {
    return (type == FilterType.ClipArt1) || (type == FilterType.ClipArtD3Effect) || 
      (type == FilterType.ClipArtGlowEffect) || (type == FilterType.ClipArtOutline) || 
      (type == FilterType.ClipArtOutlineTool) || (type == FilterType.ClipArtShadow);
  }
  
  public static boolean isShapeType(FilterType type)
  {
    return (type == FilterType.Shape1) || (type == FilterType.ShapeD3Effect) || 
      (type == FilterType.ShapeGlowEffect) || (type == FilterType.ShapeOutline) || 
      (type == FilterType.ShapeOutlineTool) || (type == FilterType.ShapeShadow);
  }
  
  public static boolean isSpeechBubbleType(FilterType type)
  {
    return (type == FilterType.SpeechBubble) || (type == FilterType.SpeechBubbleOutline) || 
      (type == FilterType.SpeechBubbleShadow);
  }
  
  public static boolean isTextType(FilterType type)
  {
    return (type == FilterType.Text) || (type == FilterType.TextStyle) || 
      (type == FilterType.TextOutline) || (type == FilterType.TextShadow) || 
      (type == FilterType.TextOutlineTool) || (type == FilterType.TextD3Effect) || 
      (type == FilterType.TextGlowEffect);
  }
  
  // Bilinear sample of the pixel at (x, y); returns defaultColor when the point lies outside the image.
  protected int interpolate(int[] pixels, int width, int height, float x, float y, int defaultColor)
  {
    // The bounds check runs before any cast, so x0 and y0 always index real pixels; x equal to
    // width already counts as outside.
    if ((x < 0.0F) || (y < 0.0F) || (x >= width) || (y >= height)) {
      return defaultColor;
    }
    int x0 = (int)x;
    int y0 = (int)y;
    int x1;
    // On the last column the right neighbour is clamped to the same pixel, so the read stays in
    // bounds and both horizontal weights fall on one value.
    if (x0 == width - 1) {
      x1 = x0;
    } else {
      x1 = x0 + 1;
    }
    int y1;
    // Same clamp for the bottom row.
    if (y0 == height - 1) {
      y1 = y0;
    } else {
      y1 = y0 + 1;
    }
    float fracX = x - x0;
    if (fracX < 0.0F) {
      fracX = 0.0F;
    }
    float invFracX = 1.0F - fracX;
    float fracY = y - y0;
    if (fracY < 0.0F) {
      fracY = 0.0F;
    }
    float invFracY = 1.0F - fracY;
    int topLeft = pixels[y0 * width + x0];
    int topRight = pixels[y0 * width + x1];
    int bottomLeft = pixels[x0 + y1 * width];
    int bottomRight = pixels[y1 * width + x1];
    // Each channel is blended across the top and bottom rows, and the two results are then blended
    // vertically. Example: fracX 0.25 between values 0 and 200 on a row gives 0*0.75 + 200*0.25 =
    // 50. The shift binds before the mask, so the value is shifted into place and then masked.
    int alpha = 0xFF000000 & (int)(((topLeft >> 24 & 0xFF) * invFracX + (topRight >> 24 & 0xFF) * fracX) * invFracY
        + ((bottomLeft >> 24 & 0xFF) * invFracX + (bottomRight >> 24 & 0xFF) * fracX) * fracY) << 24;
    int red = 0xFF0000 & (int)(((topLeft >> 16 & 0xFF) * invFracX + (topRight >> 16 & 0xFF) * fracX) * invFracY
        + ((bottomLeft >> 16 & 0xFF) * invFracX + (bottomRight >> 16 & 0xFF) * fracX) * fracY) << 16;
    int green = 0xFF00 & (int)(((topLeft >> 8 & 0xFF) * invFracX + (topRight >> 8 & 0xFF) * fracX) * invFracY
        + ((bottomLeft >> 8 & 0xFF) * invFracX + (bottomRight >> 8 & 0xFF) * fracX) * fracY) << 8;
    // Blue needs no shift and is masked to its low byte only.
    int blue = (int)(fracY * (fracX * (bottomRight & 0xFF) + (bottomLeft & 0xFF) * invFracX)
        + ((topRight & 0xFF) * fracX + (topLeft & 0xFF) * invFracX) * invFracY) & 0xFF;
    return alpha | red | green | blue;
  }
  
  public Bitmap process(Bitmap bitmap)
  {
    // A null input yields null, not an empty bitmap.
    if (bitmap == null) {
      return null;
    }
    Bitmap result;
    int width;
    int height;
    int[] pixels;
    try
    {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
      pixels = new int[width * height];
      // Fills the array row by row with a stride of width, so a pixel sits at y * width + x.
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      // filterPixels may change pixels in place, and the branches below read that array again.
      int[] filtered = filterPixels(pixels, width, height);
      if (filtered != null)
      {
        // A single-value result is an opacity percentage for blending the processed pixels over the original.
        if ((filtered.length == 1) && (width * height > 1))
        {
          // The original stays underneath, and the possibly changed input array is drawn over it
          // at alpha filtered[0] * 255 / 100; for example, 40 gives 102.
          result = BitmapUtils.copyToMutable(bitmap);
          Bitmap overlay = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
          Paint paint = new Paint();
          paint.setAlpha(filtered[0] * 255 / 100);
          new Canvas(result).drawBitmap(overlay, 0.0F, 0.0F, paint);
          // Only the pixels drawn onto the result are kept, so the overlay is freed right away.
          overlay.recycle();
          return result;
        }
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(filtered, 0, width, 0, 0, width, height);
        return result;
      }
      // A null result means the output is built from the input array, carrying any in-place
      // changes made by filterPixels.
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    catch (Exception e)
    {
      // Any failure while reading, filtering or allocating gives null.
      return null;
    }
    try
    {
      // A failure here is swallowed, and the new bitmap is returned without these pixels.
      result.setPixels(pixels, 0, width, 0, 0, width, height);
    }
    catch (Exception e) {}
    return result;
  }
  
  protected RectF createRect(float left, float top, float width, float height)
  {
    // Converts a size into the right and bottom edges that RectF expects; for example, left 10 and
    // width 5 give right 15.
    return new RectF(left, top, left + width, top + height);
  }
  
  protected boolean randomChance(int percent)
  {
    // nextInt(100) yields 0 to 99, so 0 never passes and 100 or more always passes; 30 passes for
    // 30 of the 100 values.
    return this.random.nextInt(100) < percent;
  }
  
  /**
   * Copies the source's alpha onto the target only where the source is not fully opaque, keeping
   * the target's RGB; it returns without changes if the source reports no alpha, if the sizes
   * differ, or on any exception.
   */
  protected void copyAlphaChannel(Bitmap source, Bitmap target)
  {
    int row = 0;
    try
    {
      if (!source.hasAlpha()) {
        return;
      }
      int width = source.getWidth();
      int height = source.getHeight();
      if ((width != target.getWidth()) || (height != target.getHeight())) {
        return;
      }
      int[] pixels = new int[width * height];
      target.getPixels(pixels, 0, width, 0, 0, width, height);
      while (row < height)
      {
        for (int column = 0; column < width; column++)
        {
          int alphaBits = source.getPixel(column, row) & 0xFF000000;
          // Opaque source pixels leave the target's own alpha untouched.
          if ((alphaBits >>> 24) < 255)
          {
            int index = row * width + column;
            pixels[index] = (alphaBits | pixels[index] & 0xFFFFFF);
          }
        }
        row++;
      }
      // Written back in one call only after every pixel is done, so an exception part-way leaves
      // the target unchanged.
      target.setPixels(pixels, 0, width, 0, 0, width, height);
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * A no-op hook for subclasses to override.
   */
  public void onSizeChanged(int width, int height) {}
  
  // Comma-separated list of all parameters; commas inside text are escaped.
  public String serializeParams()
  {
    // Field order is intensity, angle, then each option array in the order below, with a comma
    // after every field, the last one included.
    String result = Integer.toString(this.intensity) + "," + Integer.toString(this.angle) + ",";
    for (int i = 0; i < this.rangeParams.length; i++) {
      // Empty slots become a placeholder token, so slot positions stay fixed.
      result = result + (this.rangeParams[i] == null ? "[<NULL>]" : Integer.toString(this.rangeParams[i].getValue())) + ",";
    }
    for (int i = 0; i < this.booleanParams.length; i++) {
      result = result + (this.booleanParams[i] == null ? "[<NULL>]" : Boolean.toString(this.booleanParams[i].value)) + ",";
    }
    for (int i = 0; i < this.intParams.length; i++) {
      result = result + (this.intParams[i] == null ? "[<NULL>]" : Integer.toString(this.intParams[i].getValue())) + ",";
    }
    for (int i = 0; i < this.listParams.length; i++) {
      result = result + (this.listParams[i] == null ? "[<NULL>]" : Integer.toString(this.listParams[i].getIndex())) + ",";
    }
    for (int i = 0; i < this.stringParams.length; i++) {
      // Empty text is written as the same placeholder as a null slot, so the two cannot be told
      // apart in the output; commas inside text are swapped for a token so they do not split
      // fields.
      result = result + ((this.stringParams[i] != null) && (this.stringParams[i].getText().length() != 0)
          ? this.stringParams[i].getText().replace(",", "[<COMMA>]") : "[<NULL>]") + ",";
    }
    if (this.extraParams != null) {
      for (int i = 0; i < this.extraParams.length; i++) {
        result = result + this.extraParams[i].getValue() + ",";
      }
    }
    return result;
  }
  
  /**
   * The base result is null, which process treats as keeping the pixel array as it is.
   */
  public int[] filterPixels(int[] pixels, int width, int height)
  {
    return null;
  }
  
  public int getDefaultValue()
  {
    return 0;
  }
  
  public int getSecondaryValue()
  {
    return 0;
  }
  
  public int getVersion()
  {
    return 0;
  }
  
  /**
   * This and the four predicates below apply the static type checks to this filter's filterType.
   */
  public boolean isBrushTool()
  {
    return isBrushType(this.filterType);
  }
  
  public boolean isClipArtTool()
  {
    return isClipArtType(this.filterType);
  }
  
  public boolean isShapeTool()
  {
    return isShapeType(this.filterType);
  }
  
  public boolean isSpeechBubbleTool()
  {
    return isSpeechBubbleType(this.filterType);
  }
  
  public boolean isTextTool()
  {
    return isTextType(this.filterType);
  }
}
