/*
 * Receives the TextSticker that the text dialog's OK button created or edited.
 */
package com.tallelix.imagesticker;

public interface TextStickerListener {
	void onTextStickerReady(TextSticker ts);
}
