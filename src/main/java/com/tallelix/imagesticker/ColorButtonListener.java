/*
 * On click, shows a de.devmil.common.ui.color.a built from the dialog's activity, a
 * ColorPickListener for the dialog and its current selectedColor.
 */
package com.tallelix.imagesticker;

import android.view.View;

final class ColorButtonListener implements android.view.View.OnClickListener {

	final StripDialog owner;

	ColorButtonListener(StripDialog dialog) {
		this.owner = dialog;
	}

	public void onClick(View view) {
		(new de.devmil.common.ui.color.a(owner.activity, new ColorPickListener(owner),
				owner.selectedColor)).show();
	}
}
