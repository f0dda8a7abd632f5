package mikey.settings;

import android.graphics.Color;

public class BackgroundOption extends IntOption
{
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
