// Stand-in for Universal Image Loader's display options (obfuscated com.b.a.b.d_2): holds the
// served library's DisplayImageOptions.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	public final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
