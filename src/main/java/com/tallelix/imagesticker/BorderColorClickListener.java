/*
 * On a click, hides the soft keyboard from the dialog's text input, then builds an a from the
 * devmil color package with the activity, the dialog's borderColor and a BorderColorPickListener
 * for this dialog, and shows it.
 */
package com.tallelix.imagesticker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class BorderColorClickListener implements View.OnClickListener {
	final TextStickerDialog dialog;
	
	BorderColorClickListener(TextStickerDialog d) {
		this.dialog = d;
	}
	@Override
	public final void onClick(View v) {
		InputMethodManager imm = ((InputMethodManager)dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(this.dialog.textInput.getWindowToken(), 0);

		de.devmil.common.ui.color.a cpd = new de.devmil.common.ui.color.a(this.dialog.activity, 
				new BorderColorPickListener(this.dialog), this.dialog.borderColor);
		cpd.show();
	}
}
