package com.nostra13.universalimageloader.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.ref.Reference;

/**
 * Image target wrapping a view: the library's ViewAware, with width, height, scale type and the
 * setting of images routed through the overridable a/b/c methods.
 */
public abstract class c extends ViewAware {

	/** The wrapped view, weakly held. */
	protected final Reference<View> a;

	public c(View view) {
		super(view);
		a = viewRef;
	}

	/** Width of the view in px, or 0 when not known. */
	public int a() {
		return super.getWidth();
	}

	/** Height of the view in px, or 0 when not known. */
	public int b() {
		return super.getHeight();
	}

	/** Scale type as a ViewScaleType ordinal. */
	public int c() {
		return super.getScaleType().ordinal();
	}

	@Override
	public int getWidth() {
		return a();
	}

	@Override
	public int getHeight() {
		return b();
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.values()[c()];
	}

	/** Sets the bitmap into the view (main thread). */
	protected abstract void a(Bitmap bitmap, View view);

	/** Sets the drawable into the view (main thread). */
	protected abstract void a(Drawable drawable, View view);

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		a(bitmap, view);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		a(drawable, view);
	}
}
