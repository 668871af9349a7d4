/*
 * Forwards a click on a row button to the row's onStickerApprovedListener, using the Integer
 * stored as the button's tag as the index.
 */
package com.tallelix.imagesticker;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
	final SvgRowView row;

	RowClickListener(SvgRowView svgRowView) {
		this.row = svgRowView;
	}

	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		if (row.onStickerApprovedListener != null) {
			row.onStickerApprovedListener.onItemSelected(index);
		}
	}
}
