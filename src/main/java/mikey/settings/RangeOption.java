/*
 * Int setting kept within min..max; every constructor stores the bounds before calling setValue,
 * so the starting value is clamped against them rather than the 0..100 defaults.
 */
package mikey.settings;

//int value kept within a minimum and maximum (0-100 by default)
public class RangeOption extends Option
{
	private int value = 0;
	public int min = 0;
	public int max = 100;

	protected boolean hidden = false;
	protected boolean locked = false;
	protected boolean changed = false;

	public RangeOption()
	{
		super();
	}

	public RangeOption(String name, int value, int min, int max)
	{
		super(name);
		this.min = min;
		this.max = max;
		setValue(value);
	}

	public RangeOption(String name, String subtitle, int value, int min, int max)
	{
		super(name, subtitle);
		this.min = min;
		this.max = max;
		setValue(value);
	}

	public RangeOption(String name, String subtitle, int value, int min, int max, boolean enabled)
	{
		super(name, subtitle, enabled);
		this.min = min;
		this.max = max;
		setValue(value);
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		//fits value within min/max range
		if (value < min)
		{
			value = min;
		}
		else if (value > max)
		{
			value = max;
		}

		this.value = value;
	}

	public int getMin()
	{
		return min;
	}

	public int getMax()
	{
		return max;
	}
}
