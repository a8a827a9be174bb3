package com.nostra13.universalimageloader.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/**
 * Compares memory cache keys by image URI only, ignoring the size part.
 */
public final class d$1 implements Comparator<String> {

	private final Comparator<String> a = MemoryCacheUtils.createFuzzyKeyComparator();

	@Override
	public int compare(String key1, String key2) {
		return a.compare(key1, key2);
	}
}
