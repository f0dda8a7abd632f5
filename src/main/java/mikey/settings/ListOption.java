/*
 * Holds a string list and a selected index kept within min..max; the constructor derives max from
 * the list length.
 */
package mikey.settings;

//option selecting an index into a list of strings
public class ListOption extends Option
{
	private int index = 0;
	public int min = 0;
	public int max = 0;
	public String[] values = null;

	public boolean wrap = false;

	public ListOption()
	{
	}

	public ListOption(String name, int index, String[] values, boolean enabled)
	{
		super(name, "", enabled);

		if (values != null && values.length > 0)
		{
			this.values = values;

			// max is set before setIndex so clamping uses the real bound, e.g. three values give
			// max 2 and index 5 becomes 2.
			max = values.length - 1;
			setIndex(index);
		}
		else
		{
			// A null or empty list leaves max at 0, so the index stays 0.
			this.values = new String[0];
		}
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		//fit index within range
		if (index < min)
		{
			index = min;
		}
		else if (index > max)
		{
			index = max;
		}

		this.index = index;
	}
}
