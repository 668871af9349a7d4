/*
 * Runs once, after the row's first layout. It unregisters itself, using
 * removeOnGlobalLayoutListener on Jelly Bean and later and removeGlobalOnLayoutListener before
 * that, then resizes the row's buttons.
 */
package com.tallelix.imagesticker;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class RowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SvgRowView row;

	RowLayoutListener(SvgRowView svgRowView) {
		this.row = svgRowView;
	}

	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		if (StickerUtils.sdkLevel >= Build.VERSION_CODES.JELLY_BEAN) {
			this.row.buttons[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			this.row.buttons[0].getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		SvgRowView.resizeButtons(this.row);
	}
}
