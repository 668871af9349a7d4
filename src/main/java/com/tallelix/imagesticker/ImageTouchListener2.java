package com.tallelix.imagesticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * <p>
 * Custom OnTouchListener implementation
 */
final class ImageTouchListener2 implements View.OnTouchListener {

    final MainActivity activity;


    /**
     * Constructor.
     * @param activity The main activity.
     */
    ImageTouchListener2(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Touches on a control button go to handleGrowTouch. Other touches are always
     * consumed. On ACTION_DOWN with a nonzero imageHeight, a toast shows
     * umsg_nonselected_sticker if stickers exist, otherwise umsg_save_no_sticker.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        boolean eventHandled;

        if (activity.canHandleButtonClick(view)) {
            eventHandled = activity.handleGrowTouch(view, event);
        } else {
            // event is outsides button
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (StickerUtils.imageHeight != 0) {
                    if (StickerManager.count() != 0) {
                        activity.showToast(activity.getResources().getString(R.string.umsg_nonselected_sticker));
                    } else {
                        activity.showToast(activity.getResources().getString(R.string.umsg_save_no_sticker));
                    }
                }
            }
            eventHandled = true;
        }
        return eventHandled;
    }
}
