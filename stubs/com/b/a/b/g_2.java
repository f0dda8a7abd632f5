// Stand-in for Universal Image Loader's loader singleton (obfuscated com.b.a.b.g_2): hands on to
// the served library's ImageLoader.getInstance().
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 {
	private static final g_2 INSTANCE = new g_2();

	private g_2() {
	}

	public static g_2 a() {
		return INSTANCE;
	}

	/** Initialises the loader with the configuration. */
	public void a(h config) {
		ImageLoader.getInstance().init(config.configuration);
	}
}
