/*
 * Dialog for choosing a strip's color. The constructor wires the Color, OK and Cancel buttons to
 * listeners that read and write this dialog's package-private fields, and OK applies whatever
 * selectedColor holds.
 */
package com.tallelix.imagesticker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

public final class StripDialog extends Dialog {
	Activity activity = null;
	StripSticker strip;
	private Button okButton = null;
	private Button cancelButton = null;
	Button colorButton = null;
	int selectedColor = 0xffffffff;
	StripCallback listener = null;

	public StripDialog(Activity activity, StripSticker strip,
			StripCallback stickerCallback) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_stript_sticker);
		listener = stickerCallback;
		this.colorButton = (Button) findViewById(R.id.btnStripBackgroundColor);
		colorButton.setOnClickListener(new ColorButtonListener(this));
		this.okButton = (Button) findViewById(R.id.btnDialogStickerOK);
		okButton.setOnClickListener(new OkButtonListener(this));
		this.cancelButton = (Button) findViewById(R.id.btnDialogStickerCancel);
		cancelButton.setOnClickListener(new CancelButtonListener(this));
		// A new strip defaults to red, overriding the field's white initializer; an existing strip
		// then replaces red with its own color.
		colorButton.setBackgroundColor(0xffff0000);
		selectedColor = 0xffff0000;
		this.activity = activity;
		this.strip = strip;

		if (strip != null) {
			colorButton.setBackgroundColor(strip.color);
			selectedColor = strip.color;
		}
	}
}
