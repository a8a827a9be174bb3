package com.nostra13.universalimageloader.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Memory cache that drops the least recently used bitmaps beyond a size in bytes.
 */
public class b_2 extends LruMemoryCache {

	public b_2(int maxSize) {
		super(maxSize);
	}
}
