/*
 * A horizontal band sticker whose geometry is only positionY and size; x inputs are ignored. The
 * static count numbers the labels Strip-1, Strip-2 and so on, and is never lowered.
 */
package com.tallelix.imagesticker;

public class StripSticker extends StickerItem {
	public static int count = 0;
	
	public int color = 0xffff0000;
	public boolean removable = false;
	public int opacity;
	public float size;
	
	public StripSticker(int color) {
		StripSticker.count++;
		
		this.color = color;
		this.opacity = 0;
		this.size = 50.0f;
		this.positionX = 0.0f;
		this.positionY = 0.0f;
		this.label = "Strip-" + StripSticker.count;
	}
	
	public void grow() {
		this.size += 1.0f;
	}
	
	public void stretch(double delta) {
		float originalSize = this.size;
		// Growing by delta/2 while moving up by delta/4 keeps the center fixed. For example, size
		// 50 with delta 20 gives size 60 and lowers positionY by 5. A result of 5 or less is
		// undone.
		this.size += delta / 2.0f;
		if(this.size > 5.0f)
			this.positionY -= (delta / 4.0f);
		else
			this.size = originalSize;
	}
	
	public void move(float x, float y) {
		this.positionY += y;
	}
	
	public void transform(float factor, float offsetX, float offsetY) {
		this.positionY += -offsetY;
		this.positionY *= factor;
		this.size *= factor;
	}
	
	public void shrink() {
		if(this.size > 5.0f)
			this.size -= 1.0f;
	}
}
