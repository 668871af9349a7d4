/*
 * Common state for every sticker kind: position, hit-test bounds, the label used to find it in the
 * spinner and a selection flag, plus editing operations that each subclass defines.
 */
package com.tallelix.imagesticker;

import android.graphics.RectF;

public abstract class StickerItem {
	public float positionX;
	public float positionY;
	public RectF bounds = new RectF();
	public String label;
	public boolean selected = false;

	StickerItem() {
	}

	public abstract void transform(float factor, float offsetX, float offsetY);

	public abstract void stretch(double stretch);

	public abstract void move(float x, float y);

	public abstract void grow();

	public abstract void shrink();
}
