/*
 * Fills a LinearLayout with one square ImageView per palette swatch and reports taps to an
 * EditorListener. The view at index i shows drawable i of ColorResources.colorDrawableIds,
 * multiplied by hex colour i, and takes that drawable id as its view id, which is the value
 * onColorSelected receives.
 */
package com.velsavel.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import name.art.with.photos.com.pcpe.R;

public final class ColorPalette {

	public static void populate(final Context context, LinearLayout container, final EditorListener listener) {

		Resources resources = context.getResources();

		final int imageSize = (int) resources.getDimension(R.dimen.editor_size_view); 

		int[] drawableIds = ColorResources.colorDrawableIds;

		// Clearing first keeps repeated calls from stacking a second set of swatches.
		if (container != null)
			container.removeAllViewsInLayout();

		LinearLayout.LayoutParams params = null;
		ImageView img;
		for (int counter = 0; counter < drawableIds.length; counter++) {
			params = new LinearLayout.LayoutParams(imageSize, imageSize);
			params.setMargins(5, 5, 5, 5);
			img = new ImageView(context);
			img.setLayoutParams(params);
			img.setImageResource(drawableIds[counter]);
			img.setId(drawableIds[counter]);
			img.setColorFilter(Color.parseColor(ColorResources.colorHexValues[counter]), android.graphics.PorterDuff.Mode.MULTIPLY);
			
			
		// The listener needs a final copy because img is reassigned on each pass of the loop.
		final ImageView imageView = img;	
			img.setOnClickListener( new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					listener.onColorSelected(imageView.getId());

				}
		});
			container.addView(img);
		}
	}
}
