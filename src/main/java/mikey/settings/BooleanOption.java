/*
 * Named on/off setting; the public value starts false.
 */
package mikey.settings;

//on/off option
public class BooleanOption extends Option
{
	public boolean value = false;

	public BooleanOption()
	{
	}

	public BooleanOption(String name, Boolean value)
	{
		super(name);

		// Unboxes the Boolean, so a null argument throws NullPointerException.
		this.value = value;
	}
}
