/*
 * SaveImageTask passes this client to MediaScannerConnection.scanFile. Both callbacks are empty,
 * so scan progress and results are ignored.
 */
package com.tallelix.imagesticker;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener2 implements MediaScannerConnection.MediaScannerConnectionClient {
	final SaveImageTask task;

	MediaScanListener2(SaveImageTask saveImageTask) {
		this.task = saveImageTask;
	}

	public void onMediaScannerConnected() {
	}

	public void onScanCompleted(String path, Uri uri) {
	}
}
