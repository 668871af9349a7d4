package com.tallelix.imagesticker;

import android.view.View;

final class TextStickerOkListener implements View.OnClickListener {
	final TextStickerDialog dialog;

	TextStickerOkListener(TextStickerDialog tsd) {
		this.dialog = tsd;
	}
	
	@Override
	public final void onClick(View v) {
		String newText = this.dialog.textInput.getText().toString();
		// Empty text keeps the dialog open and leaves an edited sticker as it was.
		if (newText.isEmpty())
			return;

		TextSticker tt = null;
		
		if (this.dialog.sticker == null) {
			tt = new TextSticker(newText);
		} else {
			// An edited sticker is changed in place.
			tt = this.dialog.sticker;
		}

		tt.textColor = this.dialog.textColor;
		tt.hasBorder = this.dialog.borderCheckBox.isChecked();
		// borderColor is copied even when the border is off.
		tt.borderColor = this.dialog.borderColor;
		tt.text = newText;
		if (this.dialog.listener != null) {
			this.dialog.listener.onTextStickerReady(tt);
			this.dialog.dismiss();
		}
	}
}
