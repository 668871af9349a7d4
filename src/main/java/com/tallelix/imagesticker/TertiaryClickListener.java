/*
 * Forwards clicks to editSticker when canHandleButtonClick accepts the view.
 */
package com.tallelix.imagesticker;

import android.view.View;

// 编辑
final class TertiaryClickListener implements View.OnClickListener {
    final MainActivity activity;

    TertiaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.canHandleButtonClick(view)) {
            // Any exception from editing is printed and swallowed, so it never leaves the click
            // handler.
            try {
                this.activity.editSticker();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
