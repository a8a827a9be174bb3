/*
 * Decodes an asset image at reduced resolution in two passes. The first reads only its pixel
 * dimensions, which together with the requested size pick a power-of-two sample factor. The asset
 * is then reopened and decoded with that factor.
 */
package com.velsavel.editor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public final class SampledBitmapLoader {

	public static String folderName="bgchanger";
	/**
	 * size is {width, height}. Returns null when the asset can't be opened or decoding runs out of
	 * memory.
	 */
	public static Bitmap loadSampledBitmap(final Context context, final int[] size,String assetImagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        // Set the hidden native allocation flag on older platforms.
	        try {
	            Field nativeAllocField = BitmapFactory.Options.class.getField("inNativeAlloc");
	            nativeAllocField.setBoolean(options, true);
	        } catch (Exception e) {
	        }
	    }
	    	
		
		// The bounds-only pass fills outWidth and outHeight without decoding pixels, and inScaled
		// false keeps them in raw pixels so they compare directly with size.
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		
		AssetManager assets = context.getAssets();
		
		InputStream is = null;
		try {
			is = assets.open(assetImagePath);
		    BitmapFactory.decodeStream(is, null, options);
		    is.close();
		} catch (final IOException e) {
			e.printStackTrace();
    	} catch (final OutOfMemoryError e) {
			try { is.close(); } catch (final IOException ignored) {}
		}
		
		int inSampleSize = 1;
		
		final int outWidth = options.outWidth;
		final int outHeight = options.outHeight;
	
		final int reqHeight = size[1];
		final int reqWidth = size[0];
		
		// E.g. a 4000x3000 image requested at 1000x750 gives halves of 2000x1500. Factor 1 passes
		// both tests, while factor 2 gives 750, not above 750, so 2 decodes 2000x1500, still at
		// least the request.
		if (outHeight > reqHeight || outWidth > reqWidth) {
			final int halfWidth = outWidth / 2;
			final int halfHeight = outHeight / 2;
			
			while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth)
				inSampleSize *= 2;
		}
		
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		
		Bitmap bitmap = null;

		// The asset is opened again because the first stream was read and closed. With the bounds
		// flag cleared, this pass returns pixels.
		try {
			is = assets.open(assetImagePath);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (final FileNotFoundException e) {
		} catch (final OutOfMemoryError e) {
			try { is.close(); } catch (final IOException ignored) {}
		} catch (final IOException e) {}
		
		return bitmap;
	}
}
