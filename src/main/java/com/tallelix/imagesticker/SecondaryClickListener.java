package com.tallelix.imagesticker;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Adds a text sticker only when canHandleButtonClick allows this view; otherwise nothing
        // happens.
        if (this.activity.canHandleButtonClick(view)) {
            this.activity.addTextSticker();
        }

    }
}
