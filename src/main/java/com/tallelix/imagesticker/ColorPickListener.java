/*
 * Stores a picked color in the StripDialog and shows it on the color button.
 */
package com.tallelix.imagesticker;

final class ColorPickListener implements de.devmil.common.ui.color.e {
	final StripDialog owner;

	ColorPickListener(StripDialog dialog) {
		this.owner = dialog;
	}

	public void a(int color) {
		owner.colorButton.setBackgroundColor(color);
		// Every bit is inverted and alpha is forced to full, so the label contrasts with the
		// background: 0xffff0000 gives 0xff00ffff.
		owner.colorButton.setTextColor(-1 ^ color | 0xff000000);
		owner.selectedColor = color;
	}
}
