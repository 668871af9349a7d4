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

		TextSticker sticker;
		
		if (this.dialog.sticker == null) {
			sticker = new TextSticker(newText);
		} else {
			// An edited sticker is changed in place.
			sticker = this.dialog.sticker;
		}

		sticker.textColor = this.dialog.textColor;
		sticker.hasBorder = this.dialog.borderCheckBox.isChecked();
		// borderColor is copied even when the border is off.
		sticker.borderColor = this.dialog.borderColor;
		sticker.text = newText;
		if (this.dialog.listener != null) {
			this.dialog.listener.onTextStickerReady(sticker);
			this.dialog.dismiss();
		}
	}
}
