/*
 * When the interstitial closes, requests the next ad, then resumes the action in pendingAdAction:
 * "back" confirms exit and "pick" opens image picking.
 */
package com.tallelix.imagesticker;

import com.google.android.gms.ads.AdListener;

/**
 * 广告监听回调
 */
final class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Load the next interstitial.
        this.activity.loadAdRequest();
        if (this.activity.pendingAdAction.equals("back")) {
            this.activity.confirmExit();
        }
        if (this.activity.pendingAdAction.equals("pick")) {
            this.activity.pickImage();
        }

    }
}
