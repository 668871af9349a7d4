/*
 * Stores a chosen text color in the dialog and paints the text color button with it, labelled in
 * the fully opaque inverse.
 */
package com.tallelix.imagesticker;

final class TextColorPickListener implements de.devmil.common.ui.color.e {
	final TextStickerDialog dialog;
	
	TextColorPickListener(TextStickerDialog tsd) {
		this.dialog = tsd;
	}
	
	@Override
	public final void a(int color) {
		this.dialog.textColorButton.setBackgroundColor(color);
		this.dialog.textColorButton.setTextColor(0xff000000 | ~color);
		
		dialog.textColor = color;
	}
}
