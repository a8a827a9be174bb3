/*
 * Holds the palette as two parallel arrays read by the same index, so entry i of colorDrawableIds
 * and entry i of colorHexValues describe one swatch. Both hold 30 entries and must keep the same
 * length and order, or ColorPalette pairs the wrong tint or indexes past the shorter array.
 */
package com.velsavel.editor;

import name.art.with.photos.com.pcpe.R;

public final class ColorResources {

	/**
	 * Each ColorStickerView increments this and uses the new value as its image's view id, so ids
	 * differ per sticker.
	 */
	public static int stickerIdCounter;
	
	/**
	 * These resource ids also become the swatch view ids, so onColorSelected reports one of these
	 * values.
	 */
	public static final int[] colorDrawableIds = { 
		R.drawable.editor_color_01, 
		R.drawable.editor_color_02, 
		R.drawable.editor_color_03,
		R.drawable.editor_color_04, 
		R.drawable.editor_color_05, 
		R.drawable.editor_color_06,
		R.drawable.editor_color_07, 
		R.drawable.editor_color_08, 
		R.drawable.editor_color_09,
		R.drawable.editor_color_10, 
		R.drawable.editor_color_11, 
		R.drawable.editor_color_12,
		R.drawable.editor_color_13, 
		R.drawable.editor_color_14, 
		R.drawable.editor_color_15,
		R.drawable.editor_color_16, 
		R.drawable.editor_color_17, 
		R.drawable.editor_color_18,
		R.drawable.editor_color_19, 
		R.drawable.editor_color_20, 
		R.drawable.editor_color_21,
		R.drawable.editor_color_22, 
		R.drawable.editor_color_23, 
		R.drawable.editor_color_24,
		R.drawable.editor_color_25, 
		R.drawable.editor_color_26, 
		R.drawable.editor_color_27,
		R.drawable.editor_color_28, 
		R.drawable.editor_color_29, 
		R.drawable.editor_color_30 };
	
	/**
	 * Each string goes to Color.parseColor, which throws IllegalArgumentException for text it
	 * can't parse.
	 */
	public static final String[] colorHexValues = {
		"#FF8000",
		"#F0E68C",
		"#00EEEE",
		"#FF83FA",
		"#E6CEA8",
		"#A56B46",
		"#B55239",
		"#FFAEB9",
		"#8D4A43",
		"#EEE9E9",
		"#91553D",
		"#EEE0E5",
		"#FF4040",
		"#D02090",
		"#8E8E38",
		"#71635A",
		"#D8BFD8",
		"#71C671",
		"#977961",
		"#7D9EC0",
		"#AB82FF",
		"#FFB90F",
		"#FFF5E1",
		"#4876FF",
		"#FFA07A",
		"#BCD2EE",
		"#7171C6",
		"#C1FFC1",
		"#B7A69E",
		"#000000"
		};
}
