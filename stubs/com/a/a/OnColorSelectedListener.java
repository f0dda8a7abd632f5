// Stand-in for the colour picker's on-selected listener (com.a.a.OnColorSelectedListener): onColorSelected(colour) is called
// when a tap on the wheel picks a colour.
package com.a.a;

public interface OnColorSelectedListener {
	void onColorSelected(int color);
}
