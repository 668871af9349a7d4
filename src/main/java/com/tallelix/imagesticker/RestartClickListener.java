/*
 * Dialog button handler that restarts the main activity on the positive button. It releases the
 * current image, finishes the activity and starts it again with the intent it was launched with;
 * any other button does nothing.
 */
package com.tallelix.imagesticker;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * <p>
 * Custom OnClickListener implementation
 */
final class RestartClickListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    /**
     * Constructor.
     * @param activity The main activity.
     */
    RestartClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.currentImage.release();

                // reset sticker data
                Intent intent = this.activity.getIntent();
                // The intent is read before finish(), and startActivity reuses that same object,
                // so the new instance gets the same launch data as the old one.
                this.activity.finish();
                this.activity.startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
