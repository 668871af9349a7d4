/*
 * Dialog whose content view is the about_dialog layout, set when it is built with the given
 * context.
 */
package com.tallelix.imagesticker;

import android.app.Dialog;
import android.content.Context;

/**
 * <p/>
 * The about dialog.
 */
public final class AboutDialog extends Dialog {
    public AboutDialog(final Context context) {
        super(context);
        setContentView(R.layout.about_dialog);
        findViewById(R.id.aboutll);
    }
}
