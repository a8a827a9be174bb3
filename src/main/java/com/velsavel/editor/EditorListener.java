package com.velsavel.editor;

public interface EditorListener {
	void onColorSelected(int colorResourceId);
	/**
	 * ColorStickerView passes isBackground false for text stickers and true for all others.
	 */
	void onStickerTouched(int id, boolean isBackground, String backgroundName);
}
