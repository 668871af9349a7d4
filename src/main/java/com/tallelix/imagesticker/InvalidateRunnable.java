/*
 * AnimationTicker posts this to the UI thread, where it asks the ticker's view to redraw.
 */
package com.tallelix.imagesticker;

final class InvalidateRunnable implements Runnable {
	final AnimationTicker owner;

	InvalidateRunnable(AnimationTicker animationTicker) {
		this.owner = animationTicker;
	}

	@Override
	public void run() {
		this.owner.view.invalidate();
	}
}
