package mikey.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import mikey.drawing.BitmapUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.settings.BooleanOption;
import mikey.settings.RangeOption;

/**
 * Flip state lives in booleanParams[0] (horizontal) and [1] (vertical); rangeParams[0] is opacity
 * in percent and rangeParams[1] is rotation in degrees.
 */
public class Sticker extends ImageFilter
{
	protected PointF center;
	public RectF bounds;
	public PointF originalSize;
	public PointF currentSize;

	private int animStep;
	private boolean bouncingX;
	private boolean bouncingY;

	private Paint paint;
	private Bitmap image;

	/**
	 * The image is drawn at its own size, fully opaque, unrotated and unflipped, centred on
	 * center (image pixels).
	 */
	public Sticker(Bitmap image, PointF center)
	{
		super();
		this.image = image;
		this.center = center;
		filterType = FilterType.Sticker;
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		originalSize = new PointF(image.getWidth(), image.getHeight());
		currentSize = new PointF(image.getWidth(), image.getHeight());
		rangeParams[0] = new RangeOption("Opacity", 100, 0, 100);
		rangeParams[1] = new RangeOption("Rotation", 0, 0, 360);
		booleanParams[0] = new BooleanOption("Flip horizontal", false);
		booleanParams[1] = new BooleanOption("Flip vertical", false);
	}

	@Override
	public Bitmap process(Bitmap source)
	{
		Bitmap output = null;
		try
		{
			output = BitmapUtils.copyToMutable(source);

			Canvas canvas = new Canvas(output);
			draw(canvas, true);
		}
		catch (Exception ex)
		{
			// A failed copy gives null. draw catches its own errors, so they never reach this
			// catch.
			output = null;
		}
		return output;
	}

	//scales the current size and toggles the flips when a side shrinks below the animation step
	public void animate(double multX, double multY)
	{
		// Each side is floored at 1, so the aspect ratios below never divide by zero.
		currentSize = new PointF(
				(float)Math.max(1, currentSize.x * multX),
				(float)Math.max(1, currentSize.y * multY));

		float currentRatio = currentSize.x / currentSize.y;
		float originalRatio = originalSize.x / originalSize.y;
		// Within 0.1 of the original ratio, the height snaps back to that ratio so repeated
		// scaling does not drift. Example: original 200x100 and current 150x76 gives a ratio near
		// 1.97, so the height becomes 75.
		if (currentRatio >= originalRatio - 0.1f && currentRatio <= originalRatio + 0.1f)
		{
			currentSize.y = Math.max(1, (currentSize.x * originalSize.y / originalSize.x));
		}

		//handle bouncing horizontal
		if (bouncingX && currentSize.x < animStep)
		{
			BooleanOption hor = booleanParams[0];
			hor.value = !hor.value;
			bouncingX = false;
		}
		else if (currentSize.x >= animStep)
		{
			bouncingX = true;
		}

		//handle bouncing vertical
		if (bouncingY && currentSize.y < animStep)
		{
			BooleanOption ver = booleanParams[1];
			ver.value = !ver.value;
			bouncingY = false;
		}
		else if (currentSize.y >= animStep)
		{
			bouncingY = true;
		}
	}

	//updates the sticker bounds around a center point
	public void updateBounds(float x, float y, float scale)
	{
		float swidth = currentSize.x * scale;
		float sheight = currentSize.y * scale;

		bounds = new RectF(x - swidth/2, y - sheight/2, x + swidth/2, y + sheight/2);
	}

	//sets rotation in degrees
	public void setRotation(int rotation)
	{
		rangeParams[1].setValue(rotation);
	}

	@Override
	public void onSizeChanged(int finalWidth, int finalHeight)
	{
		//animation step is 4% of the average side, at least 1
		animStep = Math.max(1, (finalWidth + finalHeight) / 2 * 40 / 1000);
	}

	//draws the sticker on the canvas
	//fromCenter determines where the image gets drawn from (center point or bounds)
	public void draw(Canvas canvas, boolean fromCenter)
	{
		try
		{
			if (image == null) return;

			int opacity = rangeParams[0].getValue();
			if (opacity == 100)
			{
				paint.setAlpha(255);
			}
			else
			{
				// Integer math, so 50 percent gives alpha 127.
				paint.setAlpha(255 * opacity / 100);
			}

			Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
			Rect dst;
			if (fromCenter)
			{
				//offset by half current width/height to center sticker
				dst = new Rect(
						(int)(center.x - currentSize.x / 2),
						(int)(center.y - currentSize.y / 2),
						(int)(center.x + currentSize.x / 2),
						(int)(center.y + currentSize.y / 2));
			}
			else
			{
				//fit image to sticker bounds
				dst = new Rect(
						(int)bounds.left,
						(int)bounds.top,
						(int)bounds.right,
						(int)bounds.bottom);
			}

			int degrees = getRotation();
			canvas.save();
			// Scaling by -1 mirrors around the canvas origin. dst is mirrored into negative space
			// so the image lands in its old place: left 10 and width 40 become left -50 and right
			// -10. Each flip reverses the rotation direction, so two flips cancel.
			if (isFlippedHorizontal() || isFlippedVertical())
			{
				float scaleX = (isFlippedHorizontal()) ? -1 : 1;
				float scaleY = (isFlippedVertical()) ? -1 : 1;
				canvas.scale(scaleX, scaleY);

				//flip transform coordinates based on direction flipping (must invert rotation)
				Rect transDst = new Rect(dst);

				if (isFlippedHorizontal())
				{
					dst.left = -transDst.left - transDst.width();
					dst.right = -transDst.left;
					degrees = -degrees;
				}
				if (isFlippedVertical())
				{
					dst.top = -transDst.top - transDst.height();
					dst.bottom = -transDst.top;
					degrees = -degrees;
				}
			}

			if (degrees != 0 && degrees != 360)
			{
				canvas.rotate(degrees, dst.centerX(), dst.centerY());
			}

			canvas.drawBitmap(image, src, dst, paint);
			canvas.restore();
		}
		catch (Exception ex)
		{
		}
	}

	public void setCenter(PointF center)
	{
		this.center = center;
	}

	public int getRotation()
	{
		return rangeParams[1].getValue();
	}

	protected boolean isFlippedHorizontal()
	{
		return booleanParams[0].value;
	}

	protected boolean isFlippedVertical()
	{
		return booleanParams[1].value;
	}
}
