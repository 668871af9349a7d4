package com.tallelix.imagesticker;

import android.view.View;

/**
 * {@link View.OnClickListener} implementation that takes a photo.
 */
final class SecondaryButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondaryButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity decides whether this click may act; the camera starts only when it agrees.
        if (activity.canHandleButtonClick(view)) {
            activity.promptAndTakePhoto();
        }
    }
}
