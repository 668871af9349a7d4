/*
 * Forwards clicks to addSticker on the activity, but only when canHandleButtonClick accepts the
 * clicked view.
 */
package com.tallelix.imagesticker;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    PrimaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.canHandleButtonClick(view)) {
            this.activity.addSticker();
        }

    }
}
