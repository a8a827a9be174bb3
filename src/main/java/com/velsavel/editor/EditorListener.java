package com.velsavel.editor;

public interface EditorListener {
	void onColorSelected(int colorResourceId);
	/**
	 * ColorStickerView passes colorable false for text stickers and true for all others.
	 */
	void onStickerTouched(int id, boolean colorable, String stickerTag);
}
