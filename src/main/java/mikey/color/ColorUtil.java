package mikey.color;

public class ColorUtil {

    /**
     * Convenient method to set the alpha component of an ARGB color.
     **/
    public static int withAlpha(int alpha, int color) {
        // Only alpha's low 8 bits survive the shift, e.g. 0x80 with 0xFF112233 gives 0x80112233.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

}
