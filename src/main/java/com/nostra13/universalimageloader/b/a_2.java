package com.nostra13.universalimageloader.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/**
 * Default parts of the configuration, made by the library's DefaultConfigurationFactory.
 */
public final class a_2 {

	/** Task executor with the pool size, thread priority and task order ({@link com.nostra13.universalimageloader.b.a.g}). */
	public static Executor a(int poolSize, int priority, int order) {
		return DefaultConfigurationFactory.createExecutor(poolSize, priority,
				QueueProcessingType.values()[order]);
	}

	/** Disk cache in the app's cache folder, limited when size or count is positive. */
	public static DiskCache a(Context context, FileNameGenerator names, long size, int count) {
		return DefaultConfigurationFactory.createDiskCache(context, names, size, count);
	}
}
