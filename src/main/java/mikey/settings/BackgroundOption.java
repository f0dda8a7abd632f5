package mikey.settings;

import android.graphics.Color;

public class BackgroundOption extends IntOption
{
	/**
	 * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
	 */
	public BackgroundOption()
	{
		//creates default background option (white bg)
		this(Color.WHITE);
	}

	public BackgroundOption(int backgroundColor)
	{
		super("Background", backgroundColor);
	}
}
