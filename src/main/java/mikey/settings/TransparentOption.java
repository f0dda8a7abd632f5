package mikey.settings;

public class TransparentOption extends BooleanOption
{
	//constructor that does not require explicit key
	public TransparentOption(boolean transparentBg)
	{
		// The name is always "Transparent"; only the flag comes from the caller.
		super("Transparent", transparentBg);
	}

}
