/*
 * Base for named settings: name, hint and subtitle start as empty strings and enabled as false;
 * each constructor fills only the fields it receives.
 */
package mikey.settings;

//base class for a named option
public class Option
{
	protected String name = "";
	protected String hint = "";
	protected String subtitle = "";
	public boolean enabled = false;

	public Option()
	{
	}

	public Option(String name)
	{
		this.name = name;
	}

	public Option(String name, String subtitle)
	{
		this.name = name;
		this.subtitle = subtitle;
	}

	public Option(String name, String subtitle, boolean enabled)
	{
		this.name = name;
		this.subtitle = subtitle;

		this.enabled = enabled;
	}
}
