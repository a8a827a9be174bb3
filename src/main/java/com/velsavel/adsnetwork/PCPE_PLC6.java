package com.velsavel.adsnetwork;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.b.a.g;
import com.nostra13.universalimageloader.b.c_2;
import com.nostra13.universalimageloader.b.d_2;
import com.nostra13.universalimageloader.b.e_2;
import com.nostra13.universalimageloader.c.c;
import com.nostra13.universalimageloader.c.d$1;

/**
 * Configures the image loader once per process, before any activity loads images through it.
 */
public class PCPE_PLC6 extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplicationContext();

		com.nostra13.universalimageloader.b.e_2.a_2 obj = new com.nostra13.universalimageloader.b.e_2.a_2(
				context);
		// This only logs a warning. The assignments below still run.
		if (obj.c != null || obj.d != null) {
			c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		obj.h = 3;
		obj.i = true;
		com.nostra13.universalimageloader.a.a.b.c fileNameGenerator = new com.nostra13.universalimageloader.a.a.b.c();
		if (obj.o != null) {
			c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		// Because this is set before the disk cache is built, the default generator inside the
		// fallback below is never used.
		obj.p = fileNameGenerator;
		if (obj.o != null) {
			c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		obj.l = 52428800L;
		int tasksOrder = g.b;
		if (obj.c != null || obj.d != null) {
			c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		obj.j = tasksOrder;
		obj.t = true;

		// fill in defaults for everything not configured above
		if (obj.c == null) {
			// Fields still null get defaults built from the values above, so those assignments
			// must come first.
			obj.c = com.nostra13.universalimageloader.b.a_2.a(obj.g_3, obj.h, obj.j);
		} else {
			obj.e = true;
		}
		if (obj.d == null) {
			obj.d = com.nostra13.universalimageloader.b.a_2.a(obj.g_3, obj.h, obj.j);
		} else {
			obj.f = true;
		}
		if (obj.o == null) {
			if (obj.p == null) {
				obj.p = new com.nostra13.universalimageloader.a.a.b.b_2();
			}
			obj.o = com.nostra13.universalimageloader.b.a_2.a(obj.b, obj.p, obj.l, obj.m);
		}
		if (obj.n == null) {
			Context builderContext = obj.b;
			int memoryCacheSize = obj.k;
			// Zero means no size was set. For example, a memory class of 64 gives 64 * 1048576 / 8
			// = 8388608 bytes.
			if (memoryCacheSize == 0) {
				ActivityManager activityManager = (ActivityManager) builderContext.getSystemService("activity");
				int memoryClass = activityManager.getMemoryClass();
				// True only from API 11 and when that bit is set in the application flags.
				boolean largeHeap = Build.VERSION.SDK_INT >= 11
						&& (builderContext.getApplicationInfo().flags & 0x100000) != 0;
				// an eighth of the available heap, in bytes
				memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
			}
			obj.n = new com.nostra13.universalimageloader.a.b.a.b_2(memoryCacheSize);
		}
		if (obj.i) {
			// obj.i is set to true above, so this wrap always happens here.
			obj.n = new com.nostra13.universalimageloader.a.b.a.a_2(obj.n, new d$1());
		}
		if (obj.q == null) {
			obj.q = new com.nostra13.universalimageloader.b.d.a_2(obj.b);
		}
		if (obj.r == null) {
			obj.r = new com.nostra13.universalimageloader.b.b.a_2(obj.t);
		}
		if (obj.s == null) {
			obj.s = new c_2.a_2().b();
		}
		e_2 config = new e_2(obj, (byte) 0);

		// Hands the finished config to the shared loader instance used by PCPE_AdnetworkE.
		d_2.a().a(config);
	}

}
