/*
 * On a click, hides the soft keyboard from the dialog's text input, then builds an a from the
 * devmil color package with the activity, the dialog's textColor and a TextColorPickListener for
 * this dialog, and shows it.
 */
package com.tallelix.imagesticker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TextColorClickListener implements View.OnClickListener {
	final TextStickerDialog dialog;
	
	TextColorClickListener(TextStickerDialog d) {
		this.dialog = d;
	}
	@Override
	public final void onClick(View v) {
		InputMethodManager imm = ((InputMethodManager)dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(this.dialog.textInput.getWindowToken(), 0);
		
		de.devmil.common.ui.color.a cpd = new de.devmil.common.ui.color.a(this.dialog.activity, 
				new TextColorPickListener(this.dialog), this.dialog.textColor);
		cpd.show();
	}
}
