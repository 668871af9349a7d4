// Stand-in for the colour picker library's dialog (not served): a small picker built in code.
// It shows the initial colour, takes any colour as #RRGGBB or #AARRGGBB, previews it while it is
// typed, and hands it to the listener on OK.
package de.devmil.common.ui.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class a extends Dialog implements TextWatcher, View.OnClickListener {
    public final EditText hexInput;
    public final View preview;
    public final Button okButton;
    private final e listener;

    public a(Context context, e listener, int initialColor) {
        super(context);
        this.listener = listener;
        setTitle("Colour");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        preview.setBackgroundColor(initialColor);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        hexInput = new EditText(context);
        hexInput.setSingleLine(true);
        hexInput.setText(String.format("#%08X", initialColor));
        hexInput.addTextChangedListener(this);
        layout.addView(hexInput);
        okButton = new Button(context);
        okButton.setText("OK");
        okButton.setOnClickListener(this);
        layout.addView(okButton);
        setContentView(layout);
    }

    private Integer parsed() {
        try {
            return Color.parseColor(hexInput.getText().toString().trim());
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Integer color = parsed();
        if (color != null) {
            preview.setBackgroundColor(color);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** OK: a valid colour goes to the listener and closes the dialog; otherwise it stays open. */
    @Override
    public void onClick(View v) {
        Integer color = parsed();
        if (color == null) {
            hexInput.setError("#RRGGBB or #AARRGGBB");
            return;
        }
        listener.a(color);
        dismiss();
    }
}
