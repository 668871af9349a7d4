/*
 * Cancel handler: dismisses the text dialog without calling its listener, so no sticker is created
 * or changed.
 */
package com.tallelix.imagesticker;

import android.view.View;

final class TextStickerCancelListener implements View.OnClickListener {
	final TextStickerDialog dialog;
	
	TextStickerCancelListener(TextStickerDialog d) {
		this.dialog = d;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
