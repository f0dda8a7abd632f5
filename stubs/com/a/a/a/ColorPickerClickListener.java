// Stand-in for the colour picker's OK listener (com.a.a.a.ColorPickerClickListener): onClick(dialog, picked colour,
// picked colours) is called when OK is pressed.
package com.a.a.a;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
	void onClick(DialogInterface dialog, int color, Integer[] allColors);
}
