/*
 * Closes the owning StripDialog when Cancel is clicked, without reporting any strip to its
 * callback.
 */
package com.tallelix.imagesticker;

import android.view.View;

final class CancelButtonListener implements android.view.View.OnClickListener {

	final StripDialog owner;

	CancelButtonListener(StripDialog stripdialog) {
		owner = stripdialog;
	}

	public void onClick(View view) {
		owner.dismiss();
	}
}
