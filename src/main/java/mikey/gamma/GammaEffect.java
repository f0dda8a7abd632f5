/*
 * Applies gamma correction to ARGB pixels through a 256-entry lookup table built from one range
 * setting, where 100 means no change. The same table serves red, green and blue, and alpha is
 * kept.
 */
package mikey.gamma;

import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.settings.RangeOption;

public class GammaEffect extends ImageFilter {

	public GammaEffect() {
		setGamma(100);
	}
	public GammaEffect(int gamma) {
		setGamma(gamma);
	}

	private void setGamma(int gamma) {

		filterType = FilterType.GammaCorrection;

		rangeParams[0] = new RangeOption("Gamma", gamma, 10, 999);
	}
	
	// Pixels are modified in place; the return value is always null
	@Override
	public int[] filterPixels(int[] pixels, int width, int height) {
		
		try {
			double g = rangeParams[0].getValue();
			if (g == 100.0) return null;
			int table[] = new int[256]; 
			// A setting of 200 gives factor 0.5, so input 64 maps to (int)(sqrt(64/255)*255 + 0.5)
			// = 128, which brightens the midtones.
			double factor = 1.0 / (g / 100.0), m = 255.0;
			for (int i = 0; i < 256; i++)
				table[i] = Math.min(255, (int)(Math.pow(i / m, factor) * m + 0.5));
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = (pixels[i] & 0xff000000) |
					(table[(pixels[i] >> 16) & 0xff] << 16) & 0xff0000 |
					(table[(pixels[i] >> 8) & 0xff] << 8) & 0xff00 |
					table[pixels[i] & 0xff] & 0xff;
			}
		}
		catch (Exception e) {}

		return null;
	}
}
