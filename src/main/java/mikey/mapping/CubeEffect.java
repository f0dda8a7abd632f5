/*
 * Renders the input as a cube by passing it to the cube projection. It can first tile a centred
 * square crop 2x2 so that every face shows the same picture. It then either keeps the transparent
 * surround or paints it with the chosen background colour. Any exception leaves the result null,
 * and the caller's bitmap is never recycled here.
 */
package mikey.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import mikey.drawing.BitmapUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.image.faceshatteringeffect.FontRegistry;
import mikey.settings.BackgroundOption;
import mikey.settings.BooleanOption;
import mikey.settings.TransparentOption;

public class CubeEffect extends ImageFilter {
	
	public CubeEffect() {
 		filterType = FilterType.Cube;
 		booleanParams[0] = new BooleanOption("Same image on each face", false);
 		booleanParams[1] = new TransparentOption(true);
 		intParams[0] = new BackgroundOption();
 	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		Bitmap returnBitmap = null, projected = null;
		if (bitmap != null) {
			try {
				int width = bitmap.getWidth(), height = bitmap.getHeight();
			
				ProjectionEffect projection = new ProjectionEffect(FilterType.MapCube1);
				
				if (booleanParams[0].value) {
					int sz = Math.min(width, height);
					// The tiled image is twice the square's side, so the side is capped at half of
					// FontRegistry.getMaxWidth(); a limit of 2048 caps it at 1024.
					if (sz * 2 > FontRegistry.getMaxWidth())
						sz = FontRegistry.getMaxWidth() / 2;
					Bitmap square = BitmapUtils.cropBitmap(bitmap, (width - sz) / 2, (height - sz) / 2, sz, sz);
					Bitmap tiled = BitmapUtils.createBlankBitmap(sz * 2, sz * 2);
					Canvas canvas = new Canvas(tiled);
					canvas.drawBitmap(square, 0.0f, 0.0f, null);
					canvas.drawBitmap(square, sz, 0.0f, null);
					canvas.drawBitmap(square, 0.0f, sz, null);
					canvas.drawBitmap(square, sz, sz, null);
					// Each intermediate bitmap is recycled as soon as it has been drawn or
					// projected.
					square.recycle();
					projected = projection.process(tiled);
					tiled.recycle();
				}
				else projected = projection.process(bitmap);
				if (booleanParams[1].value) returnBitmap = projected;
				else {
					// The projection is drawn over a new bitmap built from it and the background
					// option value, then the projection is recycled.
					Bitmap filled = BitmapUtils.createFilledBitmapLike(projected, intParams[0].getValue(), false);
					Canvas canvas = new Canvas(filled);
					canvas.drawBitmap(projected, 0.0f, 0.0f, null);
					projected.recycle();
					returnBitmap = filled;
				}
			}
			catch (Exception e) {
			}
		}
		
		return returnBitmap;
	}
	
}
