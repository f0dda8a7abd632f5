/*
 * Maps a square crop of an image onto a sphere, a cube or a cone, chosen by the filter type; any
 * other type yields null. Each mapping reads the crop into an int array and fills a blank output
 * array by sampling source coordinates with interpolate. It then shades or fades pixels for depth
 * and writes the array back. Exceptions are swallowed, so a mapping may return null or a partly
 * built bitmap.
 */
package mikey.mapping;

import android.graphics.Bitmap;

import mikey.drawing.BitmapUtils;
import mikey.filter.FilterType;
import mikey.filter.ImageFilter;

public class ProjectionEffect extends ImageFilter {
	/**
	 * Only the sphere mapping reads these: fadeEdges darkens toward the rim, and softEdges takes
	 * back three quarters of that darkening.
	 */
	public boolean fadeEdges = true, softEdges = false;
	
	public ProjectionEffect(FilterType type) {
 		filterType = type;
 	}
	
	private Bitmap cropSquare(Bitmap bitmap, int width, int height) {
		Bitmap returnBitmap = null;
		try {
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int x = 0, y = 0;
			
			// Centres the crop along the longer side; a 300x200 input cropped to 200x200 gives x =
			// 50.
			if (w>h) x = (w - width) / 2;
			else if (h>w) y = (h - height) / 2;
			returnBitmap = BitmapUtils.cropBitmap(bitmap, x, y, width, height);
		}
		catch (Exception e) {
		}
		
		// On failure the caller gets a mutable copy of the whole input instead of null.
		return (returnBitmap != null) ? returnBitmap : BitmapUtils.copyToMutable(bitmap);
	}

	private Bitmap mapSphere(Bitmap bitmap) {
		Bitmap returnBitmap = null;
		try {
			
			int isz = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// The crop side is treated as half the sphere's circumference, so the radius is
			// side/π. A 314 crop gives rz ≈ 99.9, rz_round 99 and an output 199 pixels wide.
			float rz = isz / (float)Math.PI;
			int rz_round = (int)rz;
			int rz_sqr1 = rz_round * rz_round;
			// Distances between rz_sqr2 and rz_sqr1 form the outermost one-pixel ring, whose alpha
			// is feathered.
			int rz_sqr2 = (rz_round - 1) * (rz_round - 1);
			int nsz = rz_round * 2 + 1;
			
			Bitmap cropped_bitmap = cropSquare(bitmap, isz, isz);
			int[] pixels = new int[isz * isz];
			cropped_bitmap.getPixels(pixels, 0, isz, 0, 0, isz, isz);
			returnBitmap = BitmapUtils.createBlankBitmap(nsz, nsz);
			int npixels[] = new int[nsz * nsz];
			returnBitmap.getPixels(npixels, 0, nsz, 0, 0, nsz, nsz);
			
			// The first pass only records the smallest sample coordinates so the second pass can
			// shift samples to start at zero. Both start at 0, so they change only if a sample
			// goes negative.
			float xmin = 0.0f, ymin = 0.0f;
			
			for (int fy = 0; fy < nsz; fy++) {
				for (int fx = 0; fx < nsz; fx++) {
					float dx = fx - rz, dy = fy - rz; // the distance from center
					float d = (dx * dx) + (dy * dy);
					if (d < rz_sqr1) {
						// asin turns distance on the disc into arc length on the sphere. At the
						// rim d = rz gives r = rz·π/2 = isz/2, the edge of the crop.
						float r = rz * (float)Math.asin((float)Math.sqrt(d) / rz);
						float theta = (float)Math.atan2(dy, dx);
						float fnx = rz + (float)Math.cos(theta) * r;
						float fny = rz + (float)Math.sin(theta) * r;
						if (fnx < xmin) xmin = fnx;
						if (fny < ymin) ymin = fny;
					}
				}
			}
	
			for (int fy = 0; fy < nsz; fy++) {
				for (int fx = 0; fx < nsz; fx++) {
					float dx = fx - rz, dy = fy - rz; // the distance from center
					float d = (dx * dx) + (dy * dy);
					if (d < rz_sqr1) {
						float r = rz * (float)Math.asin((float)Math.sqrt(d) / rz);
						float theta = (float)Math.atan2(dy, dx);
						float fnx = rz + (float)Math.cos(theta) * r - xmin;
						float fny = rz + (float)Math.sin(theta) * r - ymin;
						npixels[fy * nsz + fx] = interpolate(pixels, isz, isz, fnx, fny, npixels[fy * nsz + fx]);
						if (d >= rz_sqr2) {
							// Alpha is scaled by one minus the fractional distance, so at distance
							// 98.3 it keeps 70%.
							float distance = (float)Math.sqrt(d), fraction = distance - (int)distance;
							int c = npixels[fy * nsz + fx];
							npixels[fy * nsz + fx] = ((int)((c >> 24 & 255) * (1.0f - fraction)) << 24 & 0xff000000) | (c & 0xffffff);
						}

						// b starts at 1.1 and drops below 1 once r passes isz/17.5; at the rim, r
						// = isz/2 gives b = 0.225.
						float b = 1.1f - ((7.0f * r / 4.0f) / (float)isz);
						// With softEdges, 0.225 moves three quarters of the way to 1, to about
						// 0.81.
						if (softEdges) b += (3.0f * (1.0f - b) / 4.0f);
						
						if (fadeEdges && b >= 0.0 && b < 1.0) {
							int p = npixels[fy * nsz + fx];
							npixels[fy * nsz + fx] = (((p >> 24 & 0xff) << 24) & 0xff000000) |
													 (((int)((p >> 16 & 0xff) * (b)) << 16) & 0xff0000) |
													 (((int)((p >> 8 & 0xff) * (b)) << 8) & 0xff00) |
													 ((int)((p & 0xff) * b)) & 0xff;
						}
					}
				}
			}
			cropped_bitmap.recycle();
	
			returnBitmap.setPixels(npixels, 0, nsz, 0, 0, nsz, nsz);
		}
 		catch (Exception e) {
		}
		
		return returnBitmap;
 	}
	
	private Bitmap mapCube(Bitmap bitmap) {
		Bitmap returnBitmap = null;
		try {
			int isz = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// The division is done in integers, so with a 600 crop cz = 300, g = 100 and the
			// output is 400 square.
			float cz = isz / 2;
			int nsz = isz * 4 / 6;
			float g = isz / 6;
	
			Bitmap cropped_bitmap = cropSquare(bitmap, isz, isz);
			int[] pixels = new int[isz * isz];
			cropped_bitmap.getPixels(pixels, 0, isz, 0, 0, isz, isz);
			returnBitmap = BitmapUtils.createBlankBitmap(nsz, nsz);
			int npixels[] = new int[nsz * nsz];
			returnBitmap.getPixels(npixels, 0, nsz, 0, 0, nsz, nsz);
	
			for (int y = 0; y < nsz; y++) {
				for (int x = 0; x < nsz; x++) {
					// The left face copies source columns unchanged and shifts rows by cz - g, so
					// output row g reads source row cz.
					if (x < cz && y >= g) { // Left face
						npixels[y * nsz + x] = interpolate(pixels, isz, isz, x, cz + (y - g), npixels[y * nsz + x]);
					}
					else if (y >= g - x && y <= isz + g - x) { // Front face
						float fnx = -1, fny = -1; // sampling coordinates for intepolation
						float b = 1.0f;
						// The right part stretches each output column back by cz/g and shades from
						// 2/3 upward. With cz 300 and g 100, x = 350 gives fnx 450 and b ≈ 0.83.
						if (x >= cz) { fnx = cz + ((x - cz) * cz / g); fny = y - g + x; b = (2.0f + (x - cz) / g) / 3.0f; }
						// The top face overrides above row g, stretching g rows onto cz source
						// rows and shading from 1 at y = 0 to 2/3 at y = g.
						if (y < g && x + y < nsz) { // Top face
							fnx = x - g + y; fny = y * cz / g;
							b = (2.0f + (g - y) / g) / 3.0f;
						}
						// Pixels left at -1 by both branches, or whose sample lies outside the
						// crop, keep the blank value.
						if (fnx >=0 && fnx < isz && fny >=0 && fny < isz) {
							npixels[y * nsz + x] = interpolate(pixels, isz, isz, fnx, fny, npixels[y * nsz + x]);
						}					
						if (b >= 0.0 && b < 1.0) {
							int p = npixels[y * nsz + x];
							npixels[y * nsz + x] = (((p >> 24 & 0xff) << 24) & 0xff000000) |
													 (((int)((p >> 16 & 0xff) * (b)) << 16) & 0xff0000) |
													 (((int)((p >> 8 & 0xff) * (b)) << 8) & 0xff00) |
													 ((int)((p & 0xff) * b)) & 0xff;
						}
					}
				}
			}
			
			cropped_bitmap.recycle();
	
			returnBitmap.setPixels(npixels, 0, nsz, 0, 0, nsz, nsz);
		}
 		catch (Exception e) {
		}
		
		return returnBitmap;
 	}
	
	private Bitmap mapCone(Bitmap bitmap) {
		Bitmap returnBitmap = null;
		try {
			// Passing the image's own size gives a crop covering the whole image, so the cone uses
			// all of it.
			Bitmap cropped_bitmap = cropSquare(bitmap, bitmap.getWidth(), bitmap.getHeight());
			int w = cropped_bitmap.getWidth();
			int h = cropped_bitmap.getHeight();
			int pixels[] = new int[w * h];
			cropped_bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			
			// The width is the base circumference, so z = w/π; for w = 628, z ≈ 199.9, nw = 399
			// and nh = h + 134.
			float z = w / (float)Math.PI;
			float g = 2.0f * z / 3.0f;
			int nw = (int)z * 2 + 1;
			int nh = (int)g + h + 1;
			
			returnBitmap = BitmapUtils.createBlankBitmap(nw, nh);
			int npixels[] = new int[nw * nh];
			returnBitmap.getPixels(npixels, 0, nw, 0, 0, nw, nh);
			
			for (int y = 0; y < nh; y++) {
				for (int x = 0; x < nw; x++) {
					// w1 and w2 are the slanted sides, meeting at the apex (nw/2, 0) and reaching
					// the bottom corners. Pixels more than a pixel above either side are skipped,
					// and the one-pixel margin is feathered below.
					float w1 = nh - (float)nh * x / (nw / 2), w2 = -nh + (float)nh * x / (nw / 2);
					if (y < w1 - 1 || y < w2 - 1) continue; // outside of interpolator
					
					// The slice radius grows linearly from 0 at the apex to z on the last row.
					float r = z * (float)y / (nh - 1);
					// theta is the angle around the axis, 0 at the slice's left edge; min keeps
					// acos at 0 where the ratio passes 1.
					float theta = (float)Math.acos(Math.min(1.0f, (z - x)/r)); // find angle w.r.t the circumference
					// Rows are lifted most where sin(theta) peaks, at the middle of the slice,
					// which curves the base.
					float fny = (float)(y - Math.abs(g * y / (nh - 1) * Math.sin(theta)));
					if (fny < 0 || fny >= h) continue;
						
					// The source span starts half of a scaled width left of w/2 and advances by
					// the arc length theta·r.
					float fnx = (w / 2.0f) - (float)w * y / 2.0f / (nh - 1) + theta * r;
					
					npixels[y * nw + x] = interpolate(pixels, w, h, fnx, fny, npixels[y * nw + x]);
	
					// Shading uses the cube of the offset from the axis and then gives back a
					// third of the loss; c = 0.5 gives b ≈ 0.92.
					float c = (float)Math.abs(z - x) / r;
					float b = 1.0f - c * c * c; // sample interpolation over the circle
					b += ((1.0f - b) / 3.0f);
	
					// aa is the fraction of alpha kept, for the margin outside the sides and for
					// samples past the source's last row.
					float aa = 1.0f;
					if (x < z && y < w1) {
						aa = 1.0f - (w1 - y);
					}
					else if (x > z && y < w2) {
						aa = 1.0f - (w2 - y);
					}
					else if (fny > h-1) {
						aa = h - fny;
					}
					
					if (aa >= 0.0 && aa < 1.0) {
						int pixel = npixels[y * nw + x];
						int red = pixel >> 16 & 0xff,
							green = pixel >> 8 & 0xff,
							blue = pixel & 0xff,
							alpha = pixel >> 24 & 0xff;
	
						alpha = (int)((float)alpha * aa);
						
						if (b >= 0.0 && b < 1.0) {
							red = (int)((float)red * b);
							green = (int)((float)green * b);
							blue = (int)((float)blue * b);
						}
	
						npixels[y * nw + x] = ((alpha << 24) & 0xff000000) |
										 ((red << 16) & 0xff0000) |
										 ((green << 8) & 0xff00) |
										 blue & 0xff;
					}
					else if (b >= 0.0 && b < 1.0) {
						// Fully covered pixels keep their alpha and take only the shading.
						int pixel = npixels[y * nw + x];
						npixels[y * nw + x] = (((pixel >> 24 & 0xff) << 24) & 0xff000000) |
												 (((int)((pixel >> 16 & 0xff) * b) << 16) & 0xff0000) |
												 (((int)((pixel >> 8 & 0xff) * b) << 8) & 0xff00) |
												 ((int)((pixel & 0xff) * b)) & 0xff;
					}
				} 
			}
			
			cropped_bitmap.recycle();
	
			returnBitmap.setPixels(npixels, 0, nw, 0, 0, nw, nh);
		}
 		catch (Exception e) {
		}
		
		return returnBitmap;
 	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return mapWith(bitmap, filterType);
	}
	
	/**
	 * Uses the given type rather than filterType, so one instance can render any of the three
	 * shapes.
	 */
	public Bitmap mapWith(Bitmap bitmap, FilterType type) {
		return (type == FilterType.MapSphere) ? mapSphere(bitmap) : ((type == FilterType.MapCone1) ? mapCone(bitmap) : ((type == FilterType.MapCube1) ? mapCube(bitmap) : null));
	}

 }
