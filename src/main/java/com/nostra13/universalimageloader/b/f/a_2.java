package com.nostra13.universalimageloader.b.f;

/**
 * Callbacks of one image load, on the main thread.
 */
public interface a_2 {

	/** Loading started. */
	void a();

	/** Loading failed. */
	void b();

	/** The image was loaded and shown. */
	void c();
}
