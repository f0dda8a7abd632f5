/*
 * Builds the shattered picture in two stages. First every pixel gets the index of its nearest seed
 * in a jittered grid, then every shard is copied to a shifted place on a background-filled result.
 * filterPixels computes the grid, the shard map and each shard's shift. drawShards does the
 * copying, once with an offset for the shadow and once for the picture, and blend mixes each
 * copied pixel over what is already there.
 */
package mikey.filter.sticker;

import mikey.filter.FilterType;
import mikey.filter.ImageFilter;
import mikey.settings.BackgroundOption;
import mikey.settings.BooleanOption;
import mikey.settings.RangeOption;

/**
 * Shatter effect of the editor: the picture is cut into shards over a background colour. The
 * shards are the cells of a jittered grid of seed points (each pixel belongs to its nearest
 * seed), so they tile the picture exactly. Each shard is moved away from the centre by its
 * seed's distance from the centre times spread / 400, which opens a gap between every pair of
 * neighbouring shards and never lets two shards overlap.
 */
public class StickerProvider extends ImageFilter {

	/**
	 * Fixed seed: the same settings give the same shards on every run, so a toggle does not
	 * reshuffle them.
	 */
	private static final long SEED = 20L;
	/**
	 * Half-transparent black, so the shadow darkens what is under it instead of hiding it.
	 */
	private static final int SHADOW_COLOR = 0x80000000;
	private static final int OUTLINE_COLOR = 0xFF000000;

	public StickerProvider() {
		filterType = FilterType.Shatter;
		rangeParams[0] = new RangeOption("Pieces", 20, 0, 100);
		rangeParams[1] = new RangeOption("Spread", 50, 0, 100);
		booleanParams[0] = new BooleanOption("Shadow", false);
		booleanParams[1] = new BooleanOption("Outline", false);
		intParams[0] = new BackgroundOption();
	}

	public void setShadow(boolean shadow) {
		booleanParams[0].value = shadow;
	}

	public void setOutline(boolean outline) {
		booleanParams[1].value = outline;
	}

	public void setBackgroundColor(int color) {
		intParams[0] = new BackgroundOption(color);
	}

	/**
	 * Returns new pixels of the same size. Pieces 0 gives 4 shards and 100 about 100; spread 0
	 * leaves every shard in place.
	 */
	@Override
	public int[] filterPixels(int[] pixels, int width, int height) {
		// Example: a 400 x 200 picture with Pieces 20 gives count 23, cols round(sqrt(46)) = 7 and
		// rows round(23 / 7) = 3, so 21 shards in cells of about 57 x 67 pixels.
		int count = 4 + rangeParams[0].getValue() * 96 / 100;
		int cols = Math.max(2, Math.round((float) Math.sqrt((double) count * width / height)));
		int rows = Math.max(2, Math.round((float) count / cols));
		float cellW = (float) width / cols, cellH = (float) height / rows;
		// Reseeding on every call, right before the seeds are drawn, is what restarts the same
		// sequence of random values.
		random.setSeed(SEED);
		// Each seed lies in the middle 60% of its cell, so neighbouring seeds are never too close.
		float[] seedX = new float[cols * rows], seedY = new float[cols * rows];
		for (int i = 0; i < seedX.length; i++) {
			seedX[i] = cellW * (i % cols + 0.2f + 0.6f * random.nextFloat());
			seedY[i] = cellH * (i / cols + 0.2f + 0.6f * random.nextFloat());
		}
		int[] shard = new int[width * height];
		for (int y = 0; y < height; y++) {
			int row = Math.min(rows - 1, (int) (y / cellH));
			for (int x = 0; x < width; x++) {
				int col = Math.min(cols - 1, (int) (x / cellW));
				float best = Float.MAX_VALUE;
				// The nearest seed is always within two cells of the pixel's own cell.
				for (int r = Math.max(0, row - 2); r <= Math.min(rows - 1, row + 2); r++) {
					for (int c = Math.max(0, col - 2); c <= Math.min(cols - 1, col + 2); c++) {
						float dx = x - seedX[r * cols + c], dy = y - seedY[r * cols + c];
						// Strict < keeps the first seed found on a tie.
						if (dx * dx + dy * dy < best) {
							best = dx * dx + dy * dy;
							shard[y * width + x] = r * cols + c;
						}
					}
				}
			}
		}
		// Example: Spread 50 gives 0.125, so a seed 150 pixels right of the centre moves its shard
		// about 19 pixels right.
		float spread = rangeParams[1].getValue() / 400f;
		int[] moveX = new int[seedX.length], moveY = new int[seedX.length];
		for (int i = 0; i < seedX.length; i++) {
			moveX[i] = Math.round((seedX[i] - width / 2f) * spread);
			moveY[i] = Math.round((seedY[i] - height / 2f) * spread);
		}
		int[] result = new int[width * height];
		// Background first: pixels shifted off the picture are dropped, and the gaps left between
		// shards show this colour.
		java.util.Arrays.fill(result, intParams[0].getValue());
		if (booleanParams[0].value) {
			// Example: 2 pixels for a 200-pixel side, 10 for a 1000-pixel side. The shadow is
			// drawn first so the picture pass covers it.
			int offset = Math.max(2, Math.min(width, height) / 100);
			drawShards(pixels, shard, moveX, moveY, offset, result, width, height, true);
		}
		drawShards(pixels, shard, moveX, moveY, 0, result, width, height, false);
		return result;
	}

	/**
	 * Copies every pixel to its shard's new place, plus offset on both axes, blending it over
	 * result: the shadow colour for a shadow, else the picture, with the shard edges stroked
	 * when outline is on.
	 */
	private void drawShards(int[] pixels, int[] shard, int[] moveX, int[] moveY, int offset,
			int[] result, int width, int height, boolean shadow) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x, s = shard[i];
				int tx = x + moveX[s] + offset, ty = y + moveY[s] + offset;
				if (tx < 0 || ty < 0 || tx >= width || ty >= height) {
					continue;
				}
				// In the outline test below, the edge checks come before the neighbour lookups, so
				// short-circuiting keeps i - 1, i + 1, i - width and i + width inside the array.
				int pixel = shadow ? SHADOW_COLOR : pixels[i];
				// A pixel whose neighbour belongs to another shard, or lies outside the picture, is
				// on the shard's edge.
				if (!shadow && booleanParams[1].value
						&& (x == 0 || y == 0 || x == width - 1 || y == height - 1 || shard[i - 1] != s
								|| shard[i + 1] != s || shard[i - width] != s || shard[i + width] != s)) {
					pixel = OUTLINE_COLOR;
				}
				// Blending lets the half-transparent shadow mix with what is below; an opaque
				// pixel simply replaces it.
				result[ty * width + tx] = blend(pixel, result[ty * width + tx]);
			}
		}
	}

	private static int blend(int top, int bottom) {
		// Source-over mixing by the top colour's alpha. Example: SHADOW_COLOR over opaque white
		// gives red (0 * 128 + 255 * 127) / 255 = 127 and alpha 128 + 127 = 255.
		int a = top >>> 24;
		if (a == 255) {
			return top;
		}
		int r = ((top >> 16 & 0xFF) * a + (bottom >> 16 & 0xFF) * (255 - a)) / 255;
		int g = ((top >> 8 & 0xFF) * a + (bottom >> 8 & 0xFF) * (255 - a)) / 255;
		int b = ((top & 0xFF) * a + (bottom & 0xFF) * (255 - a)) / 255;
		int alpha = a + (bottom >>> 24) * (255 - a) / 255;
		return alpha << 24 | r << 16 | g << 8 | b;
	}
}
