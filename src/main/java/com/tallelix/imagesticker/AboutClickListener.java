/*
 * Opens the about dialog when its view is clicked, with no picture or sticker check first,
 * building a new dialog on every click.
 */
package com.tallelix.imagesticker;

import android.view.View;

/**
 * {@link View.OnClickListener} implementation that shows the about dialog.
 */
final class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

    AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AboutDialog(this.activity).show();
    }
}
