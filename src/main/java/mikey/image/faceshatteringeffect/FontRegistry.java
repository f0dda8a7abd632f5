/*
 * Keeps process-wide values in static fields: a catalog of text fonts and image size limits picked
 * from the heap the runtime allows. Each getter fills its field on the first call and returns the
 * stored value afterwards. Null in the font field and zero in the size fields mark a value not yet
 * computed.
 */
package mikey.image.faceshatteringeffect;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import mikey.grid.CollageTool;
import mikey.shapes.FontSource;
import mikey.shapes.PatternSet;

public class FontRegistry {
	/**
	 * Public static bitmap slots that every class reads and replaces in common; this class only
	 * starts them at null.
	 */
	public static Bitmap currentBitmap = null;
	public static Bitmap sourceBitmap = null;
	public static Bitmap resultBitmap = null;
	private static CollageTool collageTool = null;
	private static PatternSet[] patternSets = null;
	private static List fonts = null;
	private static int maxWidth = 0;
	private static int maxHeight = 0;

	public static List getFonts() {
		// Builds 29 entries in display order: four give a name only, the rest name asset files,
		// and two of those list four files each. Callers all get this same list object.
		if (fonts == null) {
			fonts = new ArrayList();
			fonts.add(new FontSource("Default"));
			fonts.add(new FontSource("Monospace"));
			fonts.add(new FontSource("Sans Serif"));
			fonts.add(new FontSource("Serif"));
			fonts.add(new FontSource("Alex Brush", "AlexBrush.ttf"));
			fonts.add(new FontSource("Badaboom", "BADABB__.TTF"));
			fonts.add(new FontSource("Bebas Neue", "BebasNeue.otf"));
			fonts.add(new FontSource("CarbonType", "carbon.ttf"));
			fonts.add(new FontSource("Caviar Dreams", "CaviarDreams.ttf",
					"CaviarDreams_Bold.ttf", "CaviarDreams_Italic.ttf",
					"CaviarDreams_Bold_Italic.ttf"));
			fonts.add(new FontSource("Chunk Five", "Chunkfive.otf"));
			fonts.add(new FontSource("Comic", "Laffayette_Comic_Pro.ttf"));
			fonts.add(new FontSource("Dancing Script OT",
					"DancingScript-Regular.otf"));
			fonts.add(new FontSource("Edo", "edo.ttf"));
			fonts.add(new FontSource("Foo", "foo.ttf"));
			fonts.add(new FontSource("Helsinki", "helsinki.ttf"));
			fonts.add(new FontSource("Impact", "impact.ttf"));
			fonts.add(new FontSource("Komika Axis", "KOMIKAX_.ttf"));
			fonts.add(new FontSource("Luckiest Guy", "LuckiestGuy.ttf"));
			fonts.add(new FontSource("Minecrafter Alt", "Minecrafter.Alt.ttf"));
			fonts.add(new FontSource("Minecrafter Reg", "Minecrafter.Reg.ttf"));
			fonts.add(new FontSource("Pacifico", "Pacifico.ttf"));
			fonts.add(new FontSource("Quicksand", "Quicksand.otf",
					"Quicksand_Bold.otf", "Quicksand_Italic.otf",
					"Quicksand_Bold_Italic.otf"));
			fonts.add(new FontSource("Redressed", "Redressed.ttf"));
			fonts.add(new FontSource("Sabo", "Sabo_Filled.otf"));
			fonts.add(new FontSource("Spicy Rice", "SpicyRice-Regular.otf"));
			fonts.add(new FontSource("Stencil", "STENCIL.TTF"));
			fonts.add(new FontSource("Streetwear", "Streetwear.otf"));
			fonts.add(new FontSource("Varela Round", "VarelaRound-Regular.otf"));
			fonts.add(new FontSource("Veggieburger", "VeggiMed.otf"));
		}
		return fonts;
	}

	// Maximum width chosen from the available heap size in MB
	public static int getMaxWidth() {
		// 1200 is stored before the probe, so a thrown exception still leaves a usable width; no
		// branch stores zero, so the probe runs only once.
		if (maxWidth == 0) {
			maxWidth = 1200;
			try {
				Runtime rtime = Runtime.getRuntime();
				// Dividing bytes by 1048576 gives whole megabytes, e.g. a 256 MB heap falls in the
				// third branch and gives 1200, while anything above 512 MB gives 3200.
				long maxMemory = rtime.maxMemory() / 1048576;

				if (maxMemory <= 96) {
					maxWidth = 800;
				} else if (maxMemory <= 192) {
					maxWidth = 1200;
				} else if (maxMemory <= 256) {
					maxWidth = 1200;
				} else if (maxMemory <= 512) {
					maxWidth = 2400;
				} else {
					maxWidth = 3200;
				}
			} catch (Exception e) {
			}
		}
		return maxWidth;
	}

	// Maximum height chosen from the available heap size in MB
	public static int getMaxHeight() {
		// Uses the same thresholds and fallback as the width, so the limits pair as 800x600,
		// 1200x800, 2400x1200 and 3200x1600.
		if (maxHeight == 0) {
			maxHeight = 1200;
			try {
				Runtime rtime = Runtime.getRuntime();
				long maxMemory = rtime.maxMemory() / 1048576;
				if (maxMemory <= 96) {
					maxHeight = 600;
				} else if (maxMemory <= 192) {
					maxHeight = 800;
				} else if (maxMemory <= 256) {
					maxHeight = 800;
				} else if (maxMemory <= 512) {
					maxHeight = 1200;
				} else {
					maxHeight = 1600;
				}
			} catch (Exception e) {
			}
		}
		return maxHeight;
	}
}
