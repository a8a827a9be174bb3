/*
 * As an Application subclass, it sets up the Universal Image Loader singleton in onCreate, so
 * later displayImage calls use a 50 MB disk cache, MD5 file names and last-in-first-out task
 * order.
 */
package com.velsavel.adsnetwork;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class PCPE_PLC6 extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		// build() fills in the library's defaults for everything not configured here.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();

		// init must run before any displayImage call uses the singleton.
		ImageLoader.getInstance().init(config);
	}

}
