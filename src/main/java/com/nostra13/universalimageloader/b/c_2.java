package com.nostra13.universalimageloader.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for one load: the library's DisplayImageOptions.
 */
public final class c_2 {

	final DisplayImageOptions a;

	c_2(DisplayImageOptions options) {
		a = options;
	}

	/**
	 * Builder of the options; the public fields are set directly.
	 */
	public static class a_2 {
		/** Image resource shown while loading. */
		public int a;
		/** Image resource shown for an empty URI. */
		public int b;
		/** Image resource shown when loading fails. */
		public int c;
		/** Keep loaded images in the memory cache. */
		public boolean h;
		private boolean i;
		private Bitmap.Config k = Bitmap.Config.ARGB_8888;
		/** Rotate and flip images by their EXIF data. */
		public boolean m;

		/** Keeps downloaded images in the disk cache. */
		public final a_2 a() {
			i = true;
			return this;
		}

		/** Decodes images in the given bitmap config. */
		public final a_2 a(Bitmap.Config config) {
			k = config;
			return this;
		}

		public final c_2 b() {
			return new c_2(new DisplayImageOptions.Builder().showImageOnLoading(a)
					.showImageForEmptyUri(b).showImageOnFail(c).cacheInMemory(h).cacheOnDisk(i)
					.considerExifParams(m).bitmapConfig(k).build());
		}
	}
}
