/*
 * Callback that receives the index of a chosen row item, as RowClickListener reports it.
 */
package com.tallelix.imagesticker;

public interface ItemSelectListener {
	void onItemSelected(int index);
}
