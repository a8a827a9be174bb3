package com.nostra13.universalimageloader.b.a;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * How a view scales its image, as the ordinal of the library's ViewScaleType.
 */
public final class h {

	/** Scale type of the image view (fit inside or crop). */
	public static int a(ImageView imageView) {
		return ViewScaleType.fromImageView(imageView).ordinal();
	}
}
