package mikey.settings;

//option holding a single int value
public class IntOption extends Option
{
	/**
	 * Defaults to -1. There is no setter, so the value is fixed at construction.
	 */
	private int value = -1;

	public IntOption()
	{
		super();
	}

	public IntOption(String name, int value)
	{
		super(name);

		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

}
