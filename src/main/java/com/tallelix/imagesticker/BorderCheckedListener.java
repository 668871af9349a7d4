/*
 * Checkbox listener for TextStickerDialog that hides the soft keyboard from the text input and
 * enables the border color button only while the box is checked.
 */
package com.tallelix.imagesticker;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

final class BorderCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TextStickerDialog dialog;
	
	BorderCheckedListener(TextStickerDialog tsd) {
		this.dialog = tsd;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean value) {
		InputMethodManager imm = ((InputMethodManager)this.dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(this.dialog.textInput.getWindowToken(), 0);

		// Unchecking disables the button, so no border color can be picked then.
		if (value) {
			this.dialog.borderColorButton.setEnabled(true);
		} else {
			this.dialog.borderColorButton.setEnabled(false);
		}
	}
}
