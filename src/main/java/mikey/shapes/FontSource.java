package mikey.shapes;

import android.content.Context;
import android.graphics.Typeface;

//a data structure for a font with different asset files for different variations (regular, bold, italic, bold-italic)
//fonts are loaded via a regular blocking call when file names and a context are provided
public class FontSource
{
	public String name = "";

	private String regularFile = "";
	private String boldFile = "";
	private String italicFile = "";
	private String boldItalicFile = "";

	/**
	 * Each typeface is cached after its first load and reused by later calls.
	 */
	private Typeface regularFont = null;
	private Typeface boldFont = null;
	private Typeface italicFont = null;
	private Typeface boldItalicFont = null;

	public FontSource(String name)
	{
		this.name = name;
	}

	public FontSource(String name, String regularFile)
	{
		this.name = name;
		this.regularFile = regularFile;
	}

	public FontSource(String name, String regularFile, String boldFile, String italicFile, String boldItalicFile)
	{
		this.name = name;
		this.regularFile = regularFile;
		this.boldFile = boldFile;
		this.italicFile = italicFile;
		this.boldItalicFile = boldItalicFile;
	}

	//asset file of the regular style; empty for the built-in fonts
	public String getRegularFile()
	{
		return regularFile;
	}

	/*Loads the typeface for the requested style.
	 Falls back to Regular when no specific style can be found */
	public Typeface loadTypeface(Context context, boolean bold, boolean italic)
	{
		Typeface loaded = null;
		// A style file that cannot be loaded is passed over, so the next style is tried.
		try
		{
			if (bold && italic)
			{
				if (boldItalicFile.length() > 0)
				{
					if (boldItalicFont == null)
					{
						boldItalicFont = Typeface.createFromAsset(context.getAssets(), boldItalicFile);
					}
					loaded = boldItalicFont;
				}
			}
		}
		catch (Exception ex)
		{
		}
		//if not loaded try bold text next
		try
		{
			if (loaded == null && bold && boldFile.length() > 0)
			{
				if (boldFont == null)
				{
					boldFont = Typeface.createFromAsset(context.getAssets(), boldFile);
				}
				loaded = boldFont;
			}
		}
		catch (Exception ex)
		{
		}

		//if not loaded try italic next
		try
		{
			if (loaded == null && italic && italicFile.length() > 0)
			{
				if (italicFont == null)
				{
					italicFont = Typeface.createFromAsset(context.getAssets(), italicFile);
				}
				loaded = italicFont;
			}
		}
		catch (Exception ex)
		{
		}

		//fall back to regular font
		try
		{
			if (loaded == null && regularFile.length() > 0)
			{
				if (regularFont == null)
				{
					regularFont = Typeface.createFromAsset(context.getAssets(), regularFile);
				}
				loaded = regularFont;
			}
		}
		catch (Exception ex)
		{
		}

		// Nothing could be loaded: the default typeface is cached as the regular one and returned.
		if (loaded == null)
		{
			loaded = regularFont = Typeface.DEFAULT;
		}

		return loaded;
	}
}
