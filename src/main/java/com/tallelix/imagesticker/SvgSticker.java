/*
 * Sticker backed by an SVG resource: the constructor loads it with AndroidSVG, settles its view
 * box and document size, and caps its width at half of StickerUtils.imageWidth. Gestures then
 * change only scale and position, recentring on the old bounds when stretching, and mark the
 * sticker dirty. Ids come from a shared counter, and regenerateId hands out a fresh one and
 * re-sorts StickerManager.
 */
package com.tallelix.imagesticker;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class SvgSticker extends StickerItem {
	/**
	 * Counts constructions and numbers the label.
	 */
	public static int instanceCount = 0;
	/**
	 * Source of stickerId values; it only increases, so a later id is larger than every earlier
	 * one.
	 */
	private static Long idCounter = 0l;
	
	public SVG svgDocument = null; 
	public int rotation = 0;
	public Picture picture = null;
	public boolean dirty = false;
	public Long stickerId = 0l;

	private int resourceId;
	private Context context = null;

	public float width, height, scale; 

	public SvgSticker(Context context, int resourceId) {
		super();

		instanceCount++;
		idCounter++;
		this.resourceId = resourceId;
		this.stickerId = idCounter;
		this.context = context;
				
		// If parsing fails the error is logged, svgDocument stays null and width and height stay
		// 0, yet the sticker is still built with scale 1.
		try {
			svgDocument = SVG.getFromResource(this.context, resourceId);
			width = svgDocument.getDocumentWidth();
			height = svgDocument.getDocumentHeight();
			if (width > 0 && svgDocument.getDocumentViewBox() == null) {
				// give the document a view box matching its size
				svgDocument.setDocumentViewBox(0.0f, 0.0f, width, height);
			}
			
			// With no usable width, the size is taken from the view box and written back.
			if (width <= 0) {
				width = svgDocument.getDocumentViewBox().width();
				height = svgDocument.getDocumentViewBox().height();
				svgDocument.setDocumentWidth(width);
				svgDocument.setDocumentHeight(height);
			}
			// Caps width at half of imageWidth and keeps the aspect ratio: imageWidth 800 and width
			// 500 give ratio 0.8, so 400 wide.
			if (width > StickerUtils.imageWidth/2) {
				float ratio = (StickerUtils.imageWidth/2)/width;  // scale down to half of imageWidth
				svgDocument.setDocumentWidth(ratio*svgDocument.getDocumentWidth());
				svgDocument.setDocumentHeight(ratio*svgDocument.getDocumentHeight());
				width = svgDocument.getDocumentWidth();
				height = svgDocument.getDocumentHeight();
			}
		} catch (SVGParseException e) {
			Log.e("SvgSticker", e.getMessage());
		}
		
		this.scale = 1.0f;

		label = "Image-" + instanceCount;
	}

	@Override
	public final void grow() {
		scale += 0.01;
		dirty = true;
	}

    @Override
	public final void stretch(double amount) {
		boolean dimensionsGood = true;
		float oldscale = this.scale;
		
		// Each unit of amount changes scale by 0.005: amount 20 on scale 1 gives 1.1.
		this.scale += 0.005*amount;
		
		RectF next = new RectF((StickerUtils.horizontalMargin() + this.positionX),
				(StickerUtils.verticalMargin() + this.positionY),
				(StickerUtils.horizontalMargin() + this.positionX + this.width * this.scale),
				(StickerUtils.verticalMargin() + this.positionY + this.height * this.scale));

		// Rejects the step only when both sides would be 15 pixels or less, restoring the old
		// scale; one larger side is enough to keep it.
		if (next.height() <= 15 && next.width() <= 15) {
			dimensionsGood = false;
		}
		
		if (!dimensionsGood) {
			this.scale = oldscale;
		} else {
			// Keep the sticker centred on its previous midpoint
			PointF p1 = StickerUtils.midpoint(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
			PointF p2 = StickerUtils.midpoint(next.left, next.top, next.right, next.bottom);
			
			this.positionX += (p1.x - p2.x);
			this.positionY += (p1.y - p2.y);
		}
		
		dirty = true;
	}

	@Override
    public final void move(float dx, float dy) {
		this.positionX += dx;
		this.positionY += dy;
	}

	@Override
	public final void transform(float factor, float offsetX, float offsetY) {
		// Zooms about the offset point: positionX 100, offset 20 and factor 2 give (100-20)*2 =
		// 160, and scale doubles too.
		this.positionX -= offsetX;
		this.positionY -= offsetY;
		
		this.positionX *= factor;
		this.positionY *= factor;
		
		this.scale *= factor;
		
		dirty = true;
	}
	
	@Override
	public final void shrink() {
		// Tests the current bounds, not the result, so one step can take a side below 15; dirty is
		// set even when scale is unchanged.
		if (this.bounds.height() > 15 || this.bounds.width() > 15) {
			this.scale -= 0.01;
		}
		
		dirty = true;
	}
	
	/**
	 * Gives the sticker a new highest id, then re-sorts StickerManager's drawing order.
	 */
	public final void regenerateId() {
		idCounter++;
		this.stickerId = idCounter;
		StickerManager.sortForDrawing();
	}
}
