package com.nostra13.universalimageloader.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * The shared image loader: the library's ImageLoader with the project's call forms.
 */
public class d_2 extends ImageLoader {

	private static final d_2 a = new d_2();

	/** The one instance. */
	public static d_2 a() {
		return a;
	}

	/** Initialises the loader with the configuration; later calls keep the first one. */
	public final void a(e_2 config) {
		init(config.a);
	}

	/**
	 * Loads the image at the URI into the view with the options, reporting to the listener and
	 * the progress listener on the main thread.
	 */
	public final void a(String uri, ImageView imageView, c_2 options, final a_2 listener,
			final com.nostra13.universalimageloader.b.f.b_2 progressListener) {
		displayImage(uri, new com.nostra13.universalimageloader.b.e.b_2(imageView), options.a,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						listener.a();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						listener.b();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						listener.c();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						progressListener.a(current, total);
					}
				});
	}
}
