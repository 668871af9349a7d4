/*
 * Dialog for typing a text sticker and choosing text color, border flag and border color; the
 * color and checkbox listeners update its fields and TextStickerOkListener reads them. Given a
 * sticker it prefills from it for editing; given null, OK builds a new one.
 */
package com.tallelix.imagesticker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public final class TextStickerDialog extends Dialog {
	Activity activity = null;
	Button textColorButton = null;
	Button borderColorButton = null;
	private Button okButton = null;
	CheckBox borderCheckBox = null;
	EditText textInput;
	private Button cancelButton;
	int textColor = 0xffffffff;
	int borderColor = 0xffffffff;
	/**
	 * Null means a new sticker; otherwise OK changes this object in place.
	 */
	TextSticker sticker = null;
	TextStickerListener listener;
	
	public TextStickerDialog(Activity activity, TextSticker sticker, TextStickerListener tsListener) {
		super(activity);
		
		this.activity = activity;
		this.listener = tsListener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_text_sticker);

		textInput = (EditText) findViewById(R.id.edittxt_dialog_text);
		textColorButton = (Button) findViewById(R.id.btnTextColor);
		textColorButton.setOnClickListener(new TextColorClickListener(this));
		
		borderColorButton = (Button) findViewById(R.id.btnTexBorderColor);
		borderColorButton.setOnClickListener(new BorderColorClickListener(this));
		
		borderCheckBox = (CheckBox) findViewById(R.id.chkHasTextBorder);
		borderCheckBox.setOnCheckedChangeListener(new BorderCheckedListener(this));
		
		okButton = (Button) findViewById(R.id.btnDialogTextOK);
		okButton.setOnClickListener(new TextStickerOkListener(this));
		
		cancelButton = (Button) findViewById(R.id.btnDialogTextCancel);
		cancelButton.setOnClickListener(new TextStickerCancelListener(this));

		// Default values
		textColor = 0xffffffff;
		// Listeners are already attached, so checkbox changes made from here on run
		// BorderCheckedListener and set the border button's enabled state.
		borderColor = 0xff000000;
		textColorButton.setBackgroundColor(this.textColor);
		borderColorButton.setBackgroundColor(this.borderColor);
		borderCheckBox.setChecked(true);
		
		// Editing?
		this.sticker = sticker;
		if (sticker != null) {
			textInput.getText().append(sticker.text);
			textColorButton.setBackgroundColor(sticker.textColor);
			textColor = sticker.textColor;
			if (sticker.hasBorder) {
				borderCheckBox.setChecked(true);
				borderColorButton.setBackgroundColor(sticker.borderColor);
				borderColor = sticker.borderColor;
			} else {
				// After the earlier setChecked(true) this is a real change, so
				// BorderCheckedListener disables the border color button, and borderColor keeps
				// the black default.
				borderCheckBox.setChecked(false);
			}
		}
	}
}
