/*
 * Connects a button to the file chooser: each click asks the activity whether it may act, and only
 * then prompts and opens the chooser.
 */
package com.tallelix.imagesticker;

import android.view.View;

/**
 * {@link View.OnClickListener} implementation that shows the file chooser.
 */
final class PrimaryButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    PrimaryButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canHandleButtonClick(v)) {
            activity.promptAndShowFileChooser();
        }
    }
}
