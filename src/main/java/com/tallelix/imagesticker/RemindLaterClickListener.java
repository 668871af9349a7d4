/*
 * Closes the rating prompt without touching preferences, so AppRater keeps counting and prompts
 * again five calls later.
 */
package com.tallelix.imagesticker;

import android.app.Dialog;
import android.view.View;

final class RemindLaterClickListener implements View.OnClickListener {
	final Dialog dialog;
	
	RemindLaterClickListener(Dialog d) {
		this.dialog = d;
	}
	
	@Override
	public final void onClick(View v) {
        dialog.dismiss();
	}
}
