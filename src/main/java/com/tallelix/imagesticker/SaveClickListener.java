package com.tallelix.imagesticker;

import android.view.View;

/**
 * {@link View.OnClickListener} implementation that saves the picture with its stickers.
 */
final class SaveClickListener implements View.OnClickListener {
    final MainActivity activity;

    SaveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.canHandleButtonClick(view)) {
            this.activity.saveImage();
        }
    }
}
