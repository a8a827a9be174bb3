package com.nostra13.universalimageloader.c;

import com.nostra13.universalimageloader.utils.L;

/**
 * The image loader's log.
 */
public final class c {

	/** Logs an error. */
	public static void a(Throwable e) {
		L.e(e);
	}

	/** Logs a warning. */
	public static void c(String message) {
		L.w(message);
	}
}
