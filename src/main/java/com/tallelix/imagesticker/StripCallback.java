/*
 * Receives the strip confirmed by StripDialog's OK handler.
 */
package com.tallelix.imagesticker;

public interface StripCallback {
	public void onStripChosen(StripSticker sticker);
}
