/*
 * Confirms the StripDialog. It changes the existing strip's color in place, or makes a new
 * StripSticker when none was given, then hands the strip to the callback.
 */
package com.tallelix.imagesticker;

import android.view.View;

final class OkButtonListener implements android.view.View.OnClickListener {
	final StripDialog owner;

	OkButtonListener(StripDialog dialog) {
		this.owner = dialog;
	}

	public void onClick(View view) {
		StripSticker stripResult;
		if (owner.strip == null) {
			stripResult = new StripSticker(owner.selectedColor);
		} else {
			stripResult = owner.strip;
			stripResult.color = owner.selectedColor;
		}

		// Without a callback the dialog stays open and the result is dropped.
		if (owner.listener != null) {
			owner.listener.onStripChosen(stripResult);
			owner.dismiss();
		}
	}
}
