// Stand-in for the colour picker's wheel type (com.a.a.WheelType); FLOWER: rings of dots.
package com.a.a;

public enum WheelType {
	FLOWER
}
