/*
 * Media scanner client that holds the main activity. Both callbacks, on connection and on scan
 * completion, have empty bodies, so a scan that reports to it starts no further work here.
 */
package com.tallelix.imagesticker;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * <p>
 * Custom MediaScannerConnectionClient implementation
 */
final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    final MainActivity activity;

    /**
     * Constructor.
     *
     * @param activity The main activity.
     */
    MediaScanListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
    }
}
