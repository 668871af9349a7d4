package com.tallelix.imagesticker;

import android.view.View;

final class QuinaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    QuinaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Crops only when canHandleButtonClick allows this view; otherwise the click is
        // ignored.
        if (this.activity.canHandleButtonClick(view)) {
            this.activity.cropImage();
        }

    }
}
