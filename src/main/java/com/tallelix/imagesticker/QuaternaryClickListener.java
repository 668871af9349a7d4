package com.tallelix.imagesticker;

import android.view.View;

final class QuaternaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    QuaternaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Adds a strip only when canHandleButtonClick allows this view; otherwise the click is
        // ignored.
        if (this.activity.canHandleButtonClick(view)) {
            this.activity.addStripSticker();
        }

    }
}
