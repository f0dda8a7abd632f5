// Stand-in for the colour picker's wheel type (obfuscated com.a.a.f); FLOWER: rings of dots.
package com.a.a;

public enum f {
	FLOWER
}
