/*
 * Turns a sticker's rotation on a background thread until stop is called. Each tick of roughly 100
 * ms subtracts or adds one through ActionSwitchMap's cases 1 and 2, then posts an
 * InvalidateRunnable so the view redraws on the UI thread.
 */
package com.tallelix.imagesticker;

import android.app.Activity;
import android.view.View;

public final class AnimationTicker implements Runnable {
	private SvgSticker sticker;
	private int direction;
	private int state;
	View view;
	private Activity activity;

	public AnimationTicker(SvgSticker sticker, int direction, View view,
			Activity activity) {
		this.sticker = sticker;
		this.direction = direction;
		this.state = StickerMode.MODE_FIRST;
		this.view = view;
		this.activity = activity;
	}

	private boolean isRunning() {
		synchronized (this) {
			return (this.state == StickerMode.MODE_FIRST);
		}
	}

	public void stop() {
		synchronized (this) {
			// This is taken under the same lock as isRunning, so the looping thread sees the
			// change on its next check.
			this.state = StickerMode.MODE_SECOND;
		}
	}

	@Override
	public void run() {
		while (this.isRunning()) {
			switch (ActionSwitchMap.actionMap[this.direction - 1]) {
			case 1:
				this.sticker.rotation -= 1;
				break;
			case 2:
				this.sticker.rotation += 1;
				break;
			default:
				break;
			}

			this.activity.runOnUiThread(new InvalidateRunnable(this));

			try {
				Thread.sleep(100);
			} catch (Exception ex) { // stop ticking when the sleep fails
				break;
			}
		}
	}
}
