// Stand-in for the colour picker's on-selected listener (obfuscated com.a.a.g): a(colour) is called
// when a tap on the wheel picks a colour.
package com.a.a;

public interface g {
	void a(int color);
}
