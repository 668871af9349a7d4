/*
 * Handles the rating prompt's decline button: stores "dontshowagain" so AppRater returns early
 * from then on, then closes the prompt.
 */
package com.tallelix.imagesticker;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksClickListener implements View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	NoThanksClickListener(SharedPreferences.Editor edit, Dialog d) {
		this.editor = edit;
		this.dialog = d;
	}
	
	@Override
	public final void onClick(View v) {
		// A null editor skips the write, but the prompt is still dismissed.
		if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
	}
}
