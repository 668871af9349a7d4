/*
 * Stores a chosen border color in the dialog and paints the border button with it.
 */
package com.tallelix.imagesticker;

final class BorderColorPickListener implements de.devmil.common.ui.color.e {
	final TextStickerDialog dialog;
	
	BorderColorPickListener(TextStickerDialog tsd) {
		this.dialog = tsd;
	}
	
	@Override
	public final void a(int color) {
		this.dialog.borderColorButton.setBackgroundColor(color);
		// Inverts RGB and forces full alpha: 0xff336699 becomes 0xffcc9966.
		this.dialog.borderColorButton.setTextColor(0xff000000 | ~color);
		this.dialog.borderColor = color;
	}
}
