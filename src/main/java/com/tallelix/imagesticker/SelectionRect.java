package com.tallelix.imagesticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * <p/>
 * <p/>
 * Rectangle outline drawn between its four corner points.
 */
public final class SelectionRect {

    /**
     * Two dimensional bound rect for drawing.
     */
    public RectF rect;

	PointF topLeft;
	PointF topRight;
	PointF bottomLeft;
	PointF bottomRight;


    /**
     * Constructor.
     *
     * @param bounds The bounds of the selection rectangle.
     */
    public SelectionRect(RectF bounds) {
        // Corner points are copied from bounds once, so later changes to rect do not move the
        // outline.
        this.rect = bounds;
        this.topLeft = new PointF(rect.left, rect.top);
        this.topRight = new PointF(rect.right, rect.top);
        this.bottomLeft = new PointF(rect.left, rect.bottom);
        this.bottomRight = new PointF(rect.right, rect.bottom);
    }

    /**
     * Constructor.
     */
    public SelectionRect() {
    }
    /**
     * Renders the rectangle in the verticies provided.
     * @param canvas the canvas to draw on.
     */
    public void draw(Canvas canvas) {
        // The lines join the four corner points in order, so a rotated or skewed set of corners is
        // drawn as given. A new 2 px stroke Paint is made on every call.
        Paint lines = new Paint(Paint.ANTI_ALIAS_FLAG);
        lines.setColor(Color.parseColor("#FF8D23"));
        lines.setStyle(Paint.Style.STROKE);
        lines.setStrokeWidth(2.f);
        canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, lines);
        canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, lines);
        canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, lines);
        canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, lines);
    }
}
