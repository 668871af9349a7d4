/*
 * Dialog button handler that, on the positive button, wipes all sticker state and closes the main
 * activity. The negative button and any other button value do nothing.
 */
package com.tallelix.imagesticker;

import android.content.DialogInterface;

/**
 * <p>
 * Custom OnClickListener implementation
 */
final class ResetClickListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;


    /**
     * Constructor.
     * @param activity The main activity.
     */
    ResetClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The shared StickerUtils state is reset first, then every sticker in
                // StickerManager is cleared. After that the text, strip and SVG counters go back
                // to zero, so new stickers count from zero. finish() runs last.
                StickerUtils.resetState();
                // reset sticker data
                StickerManager.clearAll();
                TextSticker.textCount = 0;
                StripSticker.count = 0;
                SvgSticker.instanceCount = 0;
                this.activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
