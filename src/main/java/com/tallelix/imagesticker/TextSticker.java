/*
 * Text sticker sized by textSize: grow, shrink, stretch and transform change textSize and
 * position, and fitBounds places bounds from a measured text rectangle. stretch measures with
 * borderPaint or paint, which this class never assigns, and recentres on the old bounds.
 */
package com.tallelix.imagesticker;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class TextSticker extends StickerItem {
	public static int textCount = 0;

	public String text;
	public float textSize;
	public int textColor = 0xffffffff;
	public boolean hasBorder = true;
	public int borderWidth;
	public int borderColor = 0xff000000; 
	
	Paint paint = null;
	Paint borderPaint = null;
	Paint saveTextPaint = null;
	Paint saveBorderPaint = null;
	
	public TextSticker(String text) {
		super();

		textCount++;
		this.text = text;
		this.positionX = 0;
		this.positionY = 50;
		
		this.textSize = 60;
		this.textColor = 0xffffffff;
		// Overrides the true field default, so new stickers start unbordered.
		this.hasBorder = false;
		this.borderWidth = 2;
		this.borderColor = 0xff000000;
		
		label = "Text-" + textCount;
	}

	@Override
	public final void grow() {
		this.textSize += 1;
	}

	@Override
	public final void stretch(double amount) {
		float oldsize = this.textSize;
		// A quarter point per unit: amount 8 turns 60 into 62.
		this.textSize += amount/4.0;
		
		Paint p = (this.hasBorder ? this.borderPaint : this.paint);
		
		Rect r = new Rect();
		// Sets the new size on the chosen Paint itself, then measures; getTextBounds gives a
		// rectangle relative to the baseline origin, so top is negative.
		p.setTextSize(this.textSize);
		p.getTextBounds(this.text, 0, this.text.length(), r);
		
		RectF next = new RectF();
		
		next.top = (StickerUtils.verticalMargin() + this.positionY) + r.top;
		next.bottom = (StickerUtils.verticalMargin() + this.positionY) + r.bottom;
		next.left = (StickerUtils.horizontalMargin() + this.positionX) + r.left;
		next.right = (StickerUtils.horizontalMargin() + this.positionX) + r.right;

		// Accepted when either side exceeds 15 pixels, otherwise the old size returns.
		if (next.height() > 15 || next.width() > 15) {
			// Keep the sticker centred on its previous midpoint
			PointF p1 = StickerUtils.midpoint(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
			PointF p2 = StickerUtils.midpoint(next.left, next.top, next.right, next.bottom);
			
			this.positionX += (p1.x - p2.x);
			this.positionY += (p1.y - p2.y);
		} else {
			this.textSize = oldsize;
		}
	}

	@Override
	public final void move(float dx, float dy) {
		this.positionX += dx;
		this.positionY += dy;
	}

	@Override
	public final void transform(float factor, float offsetX, float offsetY) {
		this.positionX -= offsetX;
		this.positionX *= factor;

		this.positionY -= offsetY;
		this.positionY *= factor;
		
		this.textSize *= factor;
	}
	
	/**
	 * Expects the getTextBounds rectangle for the current text and size, and shifts it by margin
	 * plus position into screen bounds.
	 */
	public final void fitBounds(RectF rectF) {
		this.bounds.top = (StickerUtils.verticalMargin() + this.positionY) + rectF.top;
		this.bounds.bottom = (StickerUtils.verticalMargin() + this.positionY) + rectF.bottom;
		this.bounds.left = (StickerUtils.horizontalMargin() + this.positionX) + rectF.left;
		this.bounds.right = (StickerUtils.horizontalMargin() + this.positionX) + rectF.right;
	}

	@Override
	public final void shrink() {
		// Stops once textSize is 5 or less, e.g. 6 goes to 5 and then stays.
		if (this.textSize > 5) {
			this.textSize -= 1;
		}
	}
}
