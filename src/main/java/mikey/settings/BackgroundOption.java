package mikey.settings;

public class BackgroundOption extends IntOption
{
	/**
	 * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
	 */
	public BackgroundOption()
	{
		//creates default background option (white bg)
		this(-1);
	}

	public BackgroundOption(int backgroundRgb)
	{
		super("Background", backgroundRgb);
	}
}
