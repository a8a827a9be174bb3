package com.nostra13.universalimageloader.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.b.a.h;

import java.lang.reflect.Field;

/**
 * Image target that sets the image into a given {@link ImageView}.
 */
public final class b_2 extends c {

	public b_2(ImageView imageView) {
		super(imageView);
	}

	@Override
	protected void a(Bitmap bmp, View  imageView) {
		((ImageView) imageView).setImageBitmap(bmp);
	}

	@Override
	protected void a(Drawable wrapper, View  imageView) {
		 final ImageView img = (ImageView)imageView;
		 img.setImageDrawable(wrapper);
		 // An AnimationDrawable shows only its first frame until start() is called.
		 if (wrapper instanceof AnimationDrawable)
			 ((AnimationDrawable) wrapper).start();
	}
	
	/**
	 * Falls back to the ImageView's mMaxHeight when the base class gives no positive height.
	 */
	@Override
	public final int b() {
		int dim = super.b();
		if (dim <= 0) {
			final ImageView imageView = (ImageView) a.get();
			if (imageView != null) {
				dim = b_2.a(imageView, "mMaxHeight");
			}
		}
		return dim;
	}
	
	/**
	 * Falls back to the ImageView's mMaxWidth when the base class gives no positive width.
	 */
	@Override
	public final int a() {
		int dim = super.a();
		if (dim <= 0) {
			final ImageView imageView = (ImageView) a.get();
			if (imageView != null) {
				dim = b_2.a(imageView, "mMaxWidth");
			}
		}
		return dim;
	}

	@Override
	public final int c() {
		final ImageView imageView = (ImageView)a.get();
		// When a.get() returns null, the base class value is used.
		if(imageView==null)  return super.c();
		return h.a(imageView);
	}
	
	// Reads a private int field of ImageView by reflection; 0 if unset or unreadable.
	private static int a(Object field, String fieldName) {
		int dim = 0;
		try {
			final Field imageViewField = ImageView.class.getDeclaredField(fieldName);
			imageViewField.setAccessible(true);
			int fieldValue = (Integer) imageViewField.get(field);
			// Non-positive values and Integer.MAX_VALUE both leave the result at 0, so an
			// unbounded maximum counts as unset.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				dim = fieldValue;
			}
		} catch (Exception e) {
			com.nostra13.universalimageloader.c.c.a(e);
		}
		return dim;
	}
}
