/*
 * Gives a dialog a click listener that takes no action, whichever button or index it receives.
 */
package com.tallelix.imagesticker;

import android.content.DialogInterface;

/**
 * {@link DialogInterface.OnClickListener} implementation that does nothing.
 */
final class DialogNoOpClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button index i is ignored here, so the click triggers no work of its own.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //Do-Nothing
    }
}
