package com.nostra13.universalimageloader.b.a;

/**
 * Order in which queued load tasks run.
 */
public final class g {
	/** Last in, first out. */
	public static final int b = 1;
}
