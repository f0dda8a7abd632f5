// Stand-in for the colour picker's OK listener (obfuscated com.a.a.a.a): a(dialog, picked colour,
// picked colours) is called when OK is pressed.
package com.a.a.a;

import android.content.DialogInterface;

public interface a {
	void a(DialogInterface dialog, int color, Integer[] allColors);
}
