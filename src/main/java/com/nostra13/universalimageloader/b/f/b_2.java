package com.nostra13.universalimageloader.b.f;

/**
 * Download progress of one image, on the main thread.
 */
public interface b_2 {

	/** Bytes loaded so far of the total. */
	void a(int current, int total);
}
