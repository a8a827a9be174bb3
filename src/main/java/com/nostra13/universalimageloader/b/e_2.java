package com.nostra13.universalimageloader.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * Loader configuration: the library's ImageLoaderConfiguration made from a filled-in {@link a_2}.
 */
public final class e_2 {

	final ImageLoaderConfiguration a;

	public e_2(a_2 builder, byte unused) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(builder.b)
				.taskExecutor(builder.c).taskExecutorForCachedImages(builder.d)
				.memoryCache(builder.n).diskCache(builder.o).imageDownloader(builder.q)
				.imageDecoder(builder.r).defaultDisplayImageOptions(builder.s.a);
		if (builder.t) {
			config.writeDebugLogs();
		}
		a = config.build();
	}

	/**
	 * Configuration builder; the caller sets the fields and fills in the defaults itself.
	 */
	public static class a_2 {
		public final Context b;
		/** Executors for loading and for images already cached, and whether they were custom. */
		public Executor c, d;
		public boolean e, f;
		/** Thread pool size and thread priority. */
		public int g_3 = 3, h = 3;
		/** Keep one size of each image in memory. */
		public boolean i;
		/** Task order, one of {@link com.nostra13.universalimageloader.b.a.g}. */
		public int j;
		/** Memory cache size in bytes (0 = default). */
		public int k;
		/** Disk cache size in bytes and file count (0 = unlimited). */
		public long l;
		public int m;
		public MemoryCache n;
		public DiskCache o;
		public FileNameGenerator p;
		public ImageDownloader q;
		public ImageDecoder r;
		public c_2 s;
		/** Write debug logs. */
		public boolean t;

		public a_2(Context context) {
			b = context.getApplicationContext();
		}
	}
}
