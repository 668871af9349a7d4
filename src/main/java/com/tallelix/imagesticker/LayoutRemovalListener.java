/*
 * Runs the activity's SVG setup once, after the first layout pass, by unregistering itself before
 * calling initSvgs.
 */
package com.tallelix.imagesticker;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * {@link ViewTreeObserver.OnGlobalLayoutListener} that initialises the SVGs once after the first layout.
 */
final class LayoutRemovalListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;

    LayoutRemovalListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first stops later layout passes from repeating the setup; the method name
        // changed at API 16, so older levels use the deprecated one.
        if (StickerUtils.sdkLevel >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.relativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        activity.initSvgs();
    }
}
