/*
 * Holds its values in static fields, so they last for the life of the process and any screen can
 * read or overwrite them. Nothing here copies or clears them.
 */
package mikey.image.faceshatteringeffect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Static values handed from one screen to the next: the picked or captured image, the crop, the
 * chosen sticker or frame asset and the text sticker's settings.
 */
public class AppSettings {
	public static File tempFile;
	public static String galleryPath;
	public static Uri imageUri;
	public static Bitmap croppedBitmap;
	public static String cameraSource;
	public static String assetPath;
	/**
	 * EditTextActivity's Done writes textValue, textFontPath and textColor together.
	 */
	public static String textFontPath = "";
	public static int textColor = Color.BLACK;
	public static String textValue = "";
	public static boolean frameEnabled;
	public static int frameWidth;
	public static int frameHeight;
	/**
	 * Display fonts that have no digits, so FontTextWatcher refuses digits while one is chosen.
	 */
	public static List<String> styledFonts = Arrays.asList("Alex Brush", "Edo", "Minecrafter Alt",
			"Minecrafter Reg", "Sabo");
}
