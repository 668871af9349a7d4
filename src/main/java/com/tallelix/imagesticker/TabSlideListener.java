/*
 * Slides tab contents when the selected tab changes: the old view moves out one parent width and
 * the new view moves in from the opposite side, over 240 ms with acceleration. previousView and
 * lastTab carry the previous call's view and index forward, and lastTab starts at 0.
 */
package com.tallelix.imagesticker;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

public final class TabSlideListener implements TabHost.OnTabChangeListener {
	private int lastTab;
	private View previousView;
	private View currentView;
	private TabHost tabHost;

	public TabSlideListener(TabHost tabHost) {
		this.tabHost = tabHost;
		this.previousView = tabHost.getCurrentView();
	}

	private static Animation configureAnimation(Animation animation) {
		animation.setDuration(240);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	@Override
	public void onTabChanged(String s) {
		currentView = tabHost.getCurrentView();

		// A higher index than before slides the old view out to the left (0 to -1 parent widths)
		// and brings the new view in from the right (1 to 0). An equal or lower index uses the
		// mirrored else branch.
		if (tabHost.getCurrentTab() > lastTab) {
			previousView.setAnimation(configureAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f)));
			currentView.setAnimation(configureAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f)));
		} else {
			if (previousView != null) {
				previousView.setAnimation(configureAnimation(new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f)));
			}
			if (currentView != null) {
				currentView.setAnimation(configureAnimation(new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f)));
			}
		}
		previousView = currentView;
		lastTab = tabHost.getCurrentTab();
	}
}
