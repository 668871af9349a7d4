package com.tallelix.imagesticker;

import static com.tallelix.imagesticker.StickerUtils.imageHeight;

import android.view.MotionEvent;
import android.view.View;

final class TouchGuardListener implements View.OnTouchListener {
    final MainActivity activity;

    TouchGuardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Allowed views get move-up handling, and all other touches are consumed. On a press
        // with imageHeight nonzero, a toast explains why: nothing selected, or no stickers at all.
        if (this.activity.canHandleButtonClick(view)) {
            return this.activity.handleMoveUpTouch(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN && imageHeight != 0)
            {
                String message = StickerManager.count() != 0 ? this.activity.getResources().getString(R.string.umsg_nonselected_sticker) : this.activity.getResources().getString(R.string.umsg_save_no_sticker);
                this.activity.showToast(message);
            }
            return true;
        }
    }
}
