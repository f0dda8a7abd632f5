/*
 * Named text setting; text starts empty and setText stores its argument unchanged.
 */
package mikey.settings;

public class StringOption extends Option
{
	private String text = "";

	public StringOption()
	{
		super();
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
