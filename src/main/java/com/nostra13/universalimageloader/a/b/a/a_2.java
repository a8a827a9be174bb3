package com.nostra13.universalimageloader.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/**
 * Memory cache that keeps one entry per group of keys the comparator calls equal, e.g. one size
 * per image.
 */
public class a_2 extends FuzzyKeyMemoryCache {

	public a_2(MemoryCache cache, Comparator<String> keyComparator) {
		super(cache, keyComparator);
	}
}
