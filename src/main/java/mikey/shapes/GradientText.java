/*
 * Turns a string into an outline path, stacking one glyph path per line downward, and fills it
 * with a vertical two-colour gradient. createPaint picks the typeface from the font index and the
 * bold and italic flags. createPath measures lines with that paint at the scaled size and records
 * the line count, which createShader reads to repeat the gradient once per line, so a path must be
 * built before the shader. renderOnto draws onto a mutable copy of the image, centred horizontally
 * on center.
 */
package mikey.shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.List;

import mikey.drawing.BitmapUtils;
import mikey.drawing.PathUtils;
import mikey.filter.FilterType;
import mikey.image.faceshatteringeffect.FontRegistry;
import mikey.settings.BooleanOption;
import mikey.settings.IntOption;
import mikey.settings.ListOption;
import mikey.settings.RangeOption;
import mikey.settings.StringOption;

public class GradientText extends PathTool {
	private Context context;
	/**
	 * Line count from the latest createPath, at least 1.
	 */
	private int lineCount;
	/**
	 * Built-in faces for font indexes 0 to 3; higher indexes load through FontRegistry.
	 */
	private Typeface[] typefaces;

	/**
	 * Text of the given size in pixels, shaded from topColor down to bottomColor. The font
	 * (listParams[0]) indexes FontRegistry's list, whose first four are the built-in typefaces;
	 * context opens the others from the assets. Bold, italic (booleanParams[7], [8]) and centred
	 * lines (booleanParams[10]) start off.
	 */
	public GradientText(Context context, String text, int textSize, int topColor, int bottomColor) {
		this.context = context;
		typefaces = new Typeface[] { Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF };
		filterType = FilterType.Text;
		rangeParams[0] = new RangeOption("Size", textSize, 1, Integer.MAX_VALUE);
		stringParams[0] = new StringOption();
		stringParams[0].setText(text);
		booleanParams[7] = new BooleanOption("Bold", false);
		booleanParams[8] = new BooleanOption("Italic", false);
		booleanParams[10] = new BooleanOption("Centre lines", false);
		// Names follow the registry's order, so the selected list index doubles as the index
		// createPaint uses into FontRegistry.getFonts().
		List fonts = FontRegistry.getFonts();
		String[] names = new String[fonts.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((FontSource) fonts.get(i)).name;
		listParams[0] = new ListOption("Font", 0, names, true);
		intParams[0] = new IntOption("Top", topColor);
		intParams[1] = new IntOption("Bottom", bottomColor);
	}
	
	@Override
	public Bitmap renderOnto(Bitmap image) {
		Bitmap result;
		try {
			result = BitmapUtils.copyToMutable(image);
			Canvas canvas = new Canvas(result);
			// The path is built at the origin only to measure its width; the text's left edge goes
			// half that width left of center.x. Any failure returns null instead of an image.
			Path p = createPath(0.0f, 0.0f, 1.0f, true);
			RectF bounds = PathUtils.getPathBounds(p);
			float xo = center.x - bounds.width() / 2.0f;
			float yo = center.y;
			drawAt(canvas, xo, yo, 1.0f);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

		
	@Override
	public Path createPath(float x, float y, float scale, boolean primary) {
		Path result = new Path();
		
		try {
			Paint paint = createPaint();
			paint.setTextSize(rangeParams[0].getValue()*scale);
			String sText = stringParams[0].getText();
			// Null or empty text is drawn as the word Text.
			if (sText == null || sText.length() == 0)
				sText = "Text";
			
			String sLines[] = sText.split("\n");			
			lineCount = sLines.length;
			lineCount = Math.max(1, lineCount);

			if (sLines.length > 1) {
				Path testPath = new Path();
				String glyphs = "ABCDEF";
				paint.getTextPath(glyphs, 0, glyphs.length(), x, y, testPath);
				RectF bounds = new RectF();
				testPath.computeBounds(bounds, true);
				// The pitch is 5/4 of the height of the sample ABCDEF at this size, so every line
				// gets the same spacing whatever its own glyphs are.
				float lineHeight = 5 * bounds.height()/4;
				
				paint.getTextPath(sLines[0], 0, sLines[0].length(), x, y, result);
				RectF lineBounds = new RectF();
				result.computeBounds(lineBounds, true);
				float lineWidth = lineBounds.width();
				float yo = lineHeight;
				for (int i = 1; i < sLines.length; i++) {
					Path p = new Path();
					paint.getTextPath(sLines[i], 0, sLines[i].length(), x, y, p);
					lineBounds = new RectF();
					p.computeBounds(lineBounds, true);
					// Each later line drops one more lineHeight. With Centre lines on, it shifts
					// right by half its width difference from the first line, not the widest: a
					// 200-wide first line and a 120-wide later line give a shift of 40.
					result.addPath(p, booleanParams[10].value  ? (lineWidth - lineBounds.width()) / 2.0f : 0.0f, yo);
					yo += lineHeight;
				}
			}
			else
				paint.getTextPath(sText, 0, sText.length(), x, y, result);
		}
		catch (Exception e) {
		}
		
		// An exception leaves whatever was built before it, so a partial or empty path can be
		// returned.
		return result;
	}
	
	@Override
	protected Shader createShader(RectF bounds) {
		Shader result;
		// multi-line text repeats the gradient once per line when not rotated sideways
		if (lineCount != 1 && getRotation() % 180 == 0)
			result = new LinearGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.top + bounds.height()/lineCount, 
					intParams[0].getValue(),
					intParams[1].getValue(), Shader.TileMode.REPEAT);
		else 
			result = new LinearGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.bottom, 
					intParams[0].getValue(),
					intParams[1].getValue(), Shader.TileMode.CLAMP);
		return result;
	}
	
	/**
	 * Indexes 0 to 3 apply the bold and italic style through Typeface.create; higher indexes load
	 * the font with the stored context. setFlags runs last and replaces all flags with
	 * anti-aliasing alone, so an exception before it leaves a plain Paint without anti-aliasing.
	 */
	public Paint createPaint() {
		Paint result = new Paint();
		
		try {
			int fontIndex = listParams[0].getIndex();
			boolean isBold = booleanParams[7].value;
			boolean isItalic = booleanParams[8].value;

			if (fontIndex < 4) {
				Typeface typeFaceSelected = typefaces[fontIndex];
				if (isBold && isItalic) {
					result.setTypeface(Typeface.create(typeFaceSelected, Typeface.BOLD_ITALIC));
				} else if (isBold) {
					result.setTypeface(Typeface.create(typeFaceSelected, Typeface.BOLD));
				} else if (isItalic) {
					result.setTypeface(Typeface.create(typeFaceSelected, Typeface.ITALIC));
				} else
					result.setTypeface(typeFaceSelected);

			} 
			else {
				FontSource fontSource = (FontSource) FontRegistry.getFonts().get(fontIndex);
				result.setTypeface(fontSource.loadTypeface(context, isBold, isItalic));
			}

			result.setFlags(Paint.ANTI_ALIAS_FLAG);
		}
		catch(Exception e) {
		}
		return result;
	}
	
}
