package com.nostra13.universalimageloader.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Image decoder: the library's BaseImageDecoder.
 */
public class a_2 extends BaseImageDecoder {

	public a_2(boolean loggingEnabled) {
		super(loggingEnabled);
	}
}
