// Stand-in for Universal Image Loader's configuration builder (obfuscated com.b.a.b.j): each call
// hands on to the served library's ImageLoaderConfiguration.Builder.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j {
	private final ImageLoaderConfiguration.Builder builder;

	public j(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Thread priority of the loading threads. */
	public j a(int threadPriority) {
		builder.threadPriority(threadPriority);
		return this;
	}

	/** Keep one cached size of each image in memory. */
	public j a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** Disk-cache file names (com.b.a.a.a.b.c is the md5 one). */
	public j a(FileNameGenerator generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	/** Order in which queued tasks run. */
	public j a(com.b.a.b.a.h order) {
		builder.tasksProcessingOrder(order.type);
		return this;
	}

	public h b() {
		return new h(builder.build());
	}
}
