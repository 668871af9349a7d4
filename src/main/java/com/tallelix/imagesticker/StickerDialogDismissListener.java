package com.tallelix.imagesticker;

import android.content.DialogInterface;

/**
 * {@link DialogInterface.OnDismissListener} implementation that shows, once a sticker dialog
 * closes, what it added or changed.
 */
final class StickerDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    StickerDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.showStickers();
    }
}
