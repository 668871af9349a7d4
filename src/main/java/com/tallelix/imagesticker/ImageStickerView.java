/*
 * Shows the base bitmap centred in the view and draws stickers over it in fixed layers: strips,
 * then SVG pictures, then text, then the crop frame, so later layers cover earlier ones. Each draw
 * also clamps strips and the frame into the image area and records the drawn rectangle in the
 * sticker's bounds. Touches select stickers through StickerManager, drag the selection by
 * incremental deltas, stretch it by the change in two-finger distance, and in crop state 2 resize
 * the frame by the edge grabbed at press. Every handled touch ends with invalidate, so clamping
 * takes effect on the next draw.
 */
package com.tallelix.imagesticker;

import static com.tallelix.imagesticker.StickerUtils.cropState;
import static com.tallelix.imagesticker.StickerUtils.imageHeight;
import static com.tallelix.imagesticker.StickerUtils.handleMargin;
import static com.tallelix.imagesticker.StickerUtils.horizontalMargin;
import static com.tallelix.imagesticker.StickerUtils.lock;
import static com.tallelix.imagesticker.StickerUtils.verticalMargin;
import static com.tallelix.imagesticker.StickerUtils.imageWidth;
import static com.tallelix.imagesticker.StickerUtils.canvasWidth;
import static com.tallelix.imagesticker.StickerUtils.canvasHeight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public final class ImageStickerView extends View implements View.OnTouchListener {

    /**
     * Set when a second finger lifts; it blocks one-finger dragging until the next press, because
     * downX and downY would then be stale.
     */
    boolean multiTouch = false;
    private Bitmap bitmapSample = null;
    /**
     * Last position used for drag deltas; updated after every move so each move applies only the
     * new offset.
     */
    float downX;
    float downY;
    /**
     * Second pointer position recorded at POINTER_DOWN and used as a selection fallback.
     */
    float secondX;
    float secondY;
    /**
     * Finger distance at the last pinch step; replaced at each step so stretch receives
     * incremental changes.
     */
    double pinchDistance;
    /**
     * Counts within a single onTouch call and is reset to 0 at its end.
     */
    byte touchCounter = 0;

    public ImageStickerView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public final Bitmap getBitmapSample() {
        return bitmapSample;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing, stickers included, is drawn until a sample bitmap is set.
        if (this.bitmapSample != null) {
            // Offsets are half the difference between canvasWidth or canvasHeight and the bitmap
            // size.
            canvas.drawBitmap(this.bitmapSample, (canvasWidth - this.bitmapSample.getWidth()) / 2, (canvasHeight - this.bitmapSample.getHeight()) / 2, null);

            // strip
            for (StickerItem item : StickerManager.getAll()) {
                // Every layer checks the exact class, so subclasses of these sticker types are
                // drawn by none of them.
                if (item.getClass() == StripSticker.class) {
                    StripSticker strip = (StripSticker) item;
                    // A strip always spans the full width, from horizontalMargin() to
                    // horizontalMargin() + imageWidth, so any horizontal offset is discarded.
                    strip.positionX = 0;
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(strip.color);
                    // Sticker coordinates are relative to the image origin at horizontalMargin()
                    // and verticalMargin().
                    float left = horizontalMargin() + strip.positionX;
                    float top = verticalMargin() + strip.positionY;
                    float right = horizontalMargin() + imageWidth;
                    float bottom = verticalMargin() + strip.positionY + strip.size;
                    RectF rect = new RectF(left, top, right, bottom);
                    // 裁剪
                    if (rect.bottom > verticalMargin() + imageHeight) {
                        // Example: imageHeight 1000, positionY 980 and size 40 overflow by 20, so
                        // positionY is stored as 960. The shift is kept on the sticker, not only
                        // used for this draw.
                        float vo = rect.bottom - (verticalMargin() + imageHeight);
                        rect = new RectF(horizontalMargin() + strip.positionX, verticalMargin() + strip.positionY - vo,
                                horizontalMargin() + imageWidth, verticalMargin() + strip.positionY + strip.size - vo);
                        strip.positionY = strip.positionY - vo;
                    }
                    // The top check runs after the bottom one, so for a strip pushed past the top,
                    // the top edge wins. Example: positionY -15 gives vo 15, and positionY becomes
                    // 0.
                    if (rect.top < verticalMargin()) {
                        float vo = verticalMargin() - rect.top;
                        rect = new RectF(horizontalMargin() + strip.positionX, verticalMargin() + strip.positionY + vo,
                                horizontalMargin() + imageWidth, verticalMargin() + strip.positionY + strip.size + vo);
                        strip.positionY = strip.positionY + vo;
                    }
                    canvas.drawRect(rect, paint);
                    // selected
                    if (strip.selected) {
                        SelectionRect sRect = new SelectionRect(rect);
                        sRect.draw(canvas);
                    }
                    // bounds hold the clamped on-screen rect, margins included, not image
                    // coordinates.
                    strip.bounds = rect;
                }
            }

            // Picture
            for (StickerItem item : StickerManager.getAll()) {
                if (item.getClass() == SvgSticker.class) {

                    SvgSticker svgSticker = (SvgSticker) item;
                    com.caverock.androidsvg.SVG svg = svgSticker.svgDocument;
                    if (svg != null) {
                        Picture picture = null;
                        // A cached Picture is reused unless the sticker is dirty. Otherwise the
                        // document is sized to width and height times scale, re-rendered and
                        // cached, and dirty is cleared. Changing the scale or size without setting
                        // dirty keeps the old picture.
                        if (svgSticker.picture != null && !svgSticker.dirty) {
                            picture = svgSticker.picture;
                        } else {
                            svg.setDocumentWidth(svgSticker.width * svgSticker.scale);
                            svg.setDocumentHeight(svgSticker.height * svgSticker.scale);
                            picture = svg.renderToPicture();
                            svgSticker.dirty = false;
                            svgSticker.picture = picture;
                        }

                        float left = horizontalMargin() + svgSticker.positionX;
                        float top = verticalMargin() + svgSticker.positionY;
                        float right = horizontalMargin() + svgSticker.positionX + picture.getWidth();
                        float bottom = verticalMargin() + svgSticker.positionY + picture.getHeight();
                        RectF rect = new RectF(left, top, right, bottom);
                        // drawPicture
                        Bitmap bitmap = Bitmap.createBitmap((int)svg.getDocumentWidth(), (int) svg.getDocumentHeight(), Bitmap.Config.ARGB_8888);
                        // The ARGB_8888 bitmap above is allocated at the document size on every
                        // draw; the picture is painted into it here, and that bitmap is what gets
                        // drawn below.
                        Canvas c = new Canvas(bitmap);// 装载到bitmap
                        c.drawPicture(picture);

                        // rotate
                        Matrix matrix = new Matrix();
                        // The rotation, in degrees, turns about the picture centre, then
                        // moves to the rect origin.
                        matrix.setRotate(svgSticker.rotation, picture.getWidth( )/ 2, picture.getHeight( ) / 2);
                        matrix.postTranslate(rect.left, rect.top);

                        // selected
                        if (svgSticker.selected) {
                            SelectionRect sRect = new SelectionRect(rect);
                            // For a rotated sticker, the four selection corners are rotated by the
                            // same angle about the picture centre, so the handles follow the drawn
                            // image rather than the upright rect.
                            if (svgSticker.rotation != 0) {
                                float centerX = picture.getWidth() / 2 + rect.left;
                                float centerY = picture.getHeight() / 2 + rect.top;
                                PointF center = new PointF(centerX, centerY);
                                Matrix matrix2 = new Matrix();
                                matrix2.setRotate(svgSticker.rotation, center.x, center.y);
                                float[] src = new float[] { sRect.topLeft.x, sRect.topLeft.y };
                                float[] src1 = new float[] { sRect.topRight.x, sRect.topRight.y };
                                float[] src2 = new float[] { sRect.bottomLeft.x, sRect.bottomLeft.y };
                                float[] src3 = new float[] { sRect.bottomRight.x, sRect.bottomRight.y };
                                float[] dst = new float[2];
                                float[] dst1 = new float[2];
                                float[] dst2 = new float[2];
                                float[] dst3 = new float[2];
                                matrix2.mapPoints(dst, src);
                                matrix2.mapPoints(dst1, src1);
                                matrix2.mapPoints(dst2, src2);
                                matrix2.mapPoints(dst3, src3);
                                sRect.topLeft.x = dst[0];
                                sRect.topLeft.y = dst[1];
                                sRect.topRight.x = dst1[0];
                                sRect.topRight.y = dst1[1];
                                sRect.bottomLeft.x = dst2[0];
                                sRect.bottomLeft.y = dst2[1];
                                sRect.bottomRight.x = dst3[0];
                                sRect.bottomRight.y = dst3[1];
                            }
                            // The selection is drawn before the image, so the image covers it
                            // where they overlap.
                            sRect.draw(canvas);
                        }
                        // draw
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);// 锯齿
                        paint.setFilterBitmap(true);// 黑边
                        paint.setDither(true);// 光滑
                        // Unrotated stickers skip the matrix and are drawn at the rect origin.
                        if (svgSticker.rotation != 0) {
                            canvas.drawBitmap(bitmap, matrix, paint);
                        } else {
                            canvas.drawBitmap(bitmap, rect.left, rect.top, paint);
                        }
                        // bounds keep the upright rect even when the sticker is rotated.
                        svgSticker.bounds = rect;
                    }
                }
            }

            // Text
            for (StickerItem item : StickerManager.getAll()) {
                if (item.getClass() == TextSticker.class) {
                    TextSticker text = (TextSticker) item;
                    // The paint is created once per sticker and reused; its settings are reapplied
                    // on each draw so colour or size edits take effect.
                    if (text.paint == null) {
                        text.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    }
                    text.paint.setColor(text.textColor);// 画笔颜色
                    text.paint.setTextSize(text.textSize);// 设定字体大小
                    text.paint.setAntiAlias(true);// 锯齿
                    text.paint.setFilterBitmap(true);// 黑边
                    text.paint.setDither(true);// 光滑
                    Rect rect = new Rect();// 绘制文字的范围
                    // getTextBounds gives the box relative to the baseline origin, so top is
                    // normally negative; fitBounds receives it in that form.
                    text.paint.getTextBounds(text.text, 0, text.text.length(), rect);

                    text.fitBounds(new RectF(rect.left, rect.top, rect.right, rect.bottom));
                    // 描边
                    if (text.hasBorder) {
                        // With a border, the stroke pass is drawn first and the fill is drawn over
                        // it below, leaving an outline. Bounds are measured with the fill paint,
                        // which has the same text size.
                        if (text.borderPaint == null) {
                            text.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        }
                        text.borderPaint.setColor(text.borderColor);// 画笔颜色
                        text.borderPaint.setTextSize(text.textSize);// 设定字体大小
                        text.borderPaint.setStyle(Paint.Style.STROKE);
                        text.borderPaint.setStrokeWidth(text.borderWidth);
                        text.borderPaint.setAntiAlias(true);// 锯齿
                        text.borderPaint.setFilterBitmap(true);// 黑边
                        text.borderPaint.setDither(true);// 光滑
                        rect = new Rect();// 绘制文字的范围
                        text.paint.getTextBounds(text.text, 0, text.text.length(), rect);

                        text.fitBounds(new RectF(rect.left, rect.top, rect.right, rect.bottom));
                        canvas.drawText(text.text, text.positionX + horizontalMargin(), text.positionY + verticalMargin(), text.borderPaint);
                        // The selection box is the text bounds moved to the draw position and
                        // widened by 1 pixel on each side. This branch and the one below each draw
                        // it only in their own case, so it appears once.
                        if (text.selected) {
                            float left = rect.left + horizontalMargin() + text.positionX - 1;
                            float top = rect.top + verticalMargin() + text.positionY - 1;
                            float right = rect.right + horizontalMargin() + text.positionX + 1;
                            float bottom = rect.bottom + verticalMargin() + text.positionY + 1;
                            RectF textRect = new RectF(left, top, right, bottom);
                            SelectionRect sRect = new SelectionRect(textRect);
                            sRect.draw(canvas);
                        }
                    }
                    // Measured again with the fill paint before the fill pass; rect is reused from
                    // the border branch when there is one.
                    text.paint.getTextBounds(text.text, 0, text.text.length(), rect);
                    text.fitBounds(new RectF(rect.left, rect.top, rect.right, rect.bottom));
                    canvas.drawText(text.text, text.positionX + horizontalMargin(), text.positionY + verticalMargin(), text.paint);

                    if (text.selected && !text.hasBorder) {
                        float left = rect.left + horizontalMargin() + text.positionX - 1;
                        float top = rect.top + verticalMargin() + text.positionY - 1;
                        float right = rect.right + horizontalMargin() + text.positionX + 1;
                        float bottom = rect.bottom + verticalMargin() + text.positionY + 1;
                        RectF textRect = new RectF(left, top, right, bottom);
                        SelectionRect sRect = new SelectionRect(textRect);
                        sRect.draw(canvas);
                    }
                }
            }

            // frame
            for (StickerItem item : StickerManager.getAll()) {
                if (item.getClass() == FrameSticker.class) {
                    FrameSticker frame = (FrameSticker) item;
                    // Green, with a 3-pixel stroke and no fill, so the image shows through the
                    // frame.
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.parseColor("#45F731"));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    int left1 = horizontalMargin();
                    int top1 = verticalMargin();
                    // collision detection
                    if (frame.positionX < 0) {
                        // Clamping into the image: a negative origin moves to 0 and an oversize
                        // side is cut to the image size, then the far edges are pushed back in
                        // below.
                        frame.positionX = 0;
                        if (frame.width > imageWidth) {
                            frame.width = imageWidth;
                        }
                    }

                    if (frame.positionY < 0) {
                        frame.positionY = 0;
                        if (frame.height > imageHeight) {
                            frame.height = imageHeight;
                        }
                    }

                     // Example: imageWidth 800, width 300 and positionX 600 put the right edge at
                     // 900, so positionX becomes 500.
                     if (frame.positionX + frame.width > imageWidth) {
                        frame.positionX = imageWidth - frame.width;
                    }
                    if (frame.positionY + frame.height > imageHeight) {
                        frame.positionY = imageHeight - frame.height;
                    }
                    float left = left1 + frame.positionX;
                    float top = top1 + frame.positionY;
                    float right = left1 + frame.positionX + frame.width;
                    float bottom = top1 + frame.positionY + frame.height;
                    RectF rect = new RectF(left, top, right, bottom);
                    canvas.drawRect(rect, paint);
                    // These bounds feed the edge bands that ACTION_DOWN tests in crop state 2.
                    frame.bounds = rect;
                }
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        // While lock is non-null, touches are consumed but ignored.
        if (lock == null) {
            this.touchCounter++;
            switch (ev.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    // In crop state 2 only the frame can be selected. When no selection results,
                    // bands 2 * handleMargin wide around each frame edge decide which edges to
                    // drag; a press near the top-left corner hits two bands, giving flags 3.
                    if (cropState == 2) {
                        StickerManager.selectFrameAt(downX, downY);
                        if (StickerManager.getSelected() == null) {
                            FrameSticker item = StickerManager.findFrame();
                            RectF topBand = new RectF(item.bounds.left - handleMargin, item.bounds.top - handleMargin, item.bounds.right + handleMargin,
                                    item.bounds.top + handleMargin);
                            RectF bottomBand = new RectF(item.bounds.left - handleMargin, item.bounds.bottom - handleMargin, item.bounds.right
                                    + handleMargin,
                                    item.bounds.bottom + handleMargin);
                            RectF leftBand = new RectF(item.bounds.left - handleMargin, item.bounds.top - handleMargin, item.bounds.left + handleMargin,
                                    item.bounds.bottom + handleMargin);
                            RectF rightBand = new RectF(item.bounds.right - handleMargin, item.bounds.top - handleMargin, item.bounds.right + handleMargin,
                                    item.bounds.bottom + handleMargin);
                            PointF pt = new PointF(downX, downY);
                            boolean onLeft = StickerUtils.isPointInRect(pt, leftBand);
                            boolean onTop = StickerUtils.isPointInRect(pt, topBand);
                            boolean onRight = StickerUtils.isPointInRect(pt, rightBand);
                            boolean onBottom = StickerUtils.isPointInRect(pt, bottomBand);

                            // 边框拖动的边：左=1，上=2，右=4，下=8
                            item.handleFlags = (onLeft ? 1 : 0) + (onTop ? 2 : 0) + (onRight ? 4 : 0) + (onBottom ? 8 : 0);
                        }
                    } else {
                        StickerManager.selectAt(downX, downY);
                    }
                    // A new press always re-enables single-finger dragging.
                    multiTouch = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    multiTouch = false;
                    this.secondX = ev.getX(1);
                    this.secondY = ev.getY(1);
                    // The midpoint and baseline distance use the first finger's last stored
                    // position, not its current one.
                    PointF midp = StickerUtils.midpoint(this.downX, this.downY, this.secondX, this.secondY);
                    this.pinchDistance = StickerUtils.distanceBetween(this.downX, this.downY, this.secondX, this.secondY);
                    if (cropState == 2) {
                        // With nothing selected yet, the second finger is tried first, then the
                        // midpoint.
                        if (StickerManager.getSelected() == null) {
                            StickerManager.selectFrameAt(this.secondX, this.secondY);
                            if (StickerManager.getSelected() == null) {
                                StickerManager.selectFrameAt(midp.x, midp.y);
                            }
                        }
                    } else {
                        if (StickerManager.getSelected() == null) {
                            StickerManager.selectAt(this.secondX, this.secondY);
                            if (StickerManager.getSelected() == null) {
                                StickerManager.selectAt(midp.x, midp.y);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drag deltas are taken from the last stored point; pressing at 100 and moving
                    // to 110, then 115, moves the sticker by 10, then by 5.
                    if (ev.getPointerCount() == 1 && !multiTouch) {
                        StickerItem item = StickerManager.getSelected();
                        if (item != null) {
                            float curX = ev.getX();
                            float curY = ev.getY();
                            item.move(curX - this.downX, curY - this.downY);
                            this.downX = curX;
                            this.downY = curY;
                        } else {
                            // With no selection in crop state 2, the move resizes the frame along
                            // the edges set in handleFlags.
                            if (cropState == 2) {
                                float x = ev.getX();
                                float y = ev.getY();
                                FrameSticker frame = StickerManager.findFrame();

                                int edges = frame.handleFlags;
                                float offsetY = y - verticalMargin();
                                float offsetX = x - horizontalMargin();

                                // Resizing applies only while the finger is inside the crop area:
                                // 0 to imageWidth across and 0 to imageHeight down.
                                if (!(offsetX < 0 || offsetY < 0 || imageWidth - offsetX < 0
                                        || imageHeight - offsetY < 0)) {
                                    // Flag sums: 3 is top-left, 6 top-right, 12 bottom-right, 9
                                    // bottom-left, and 1, 2, 4 and 8 are single edges. Moving the
                                    // left or top edge shifts the origin and shrinks the size by
                                    // the same amount, so the opposite edge stays put; positionX
                                    // 100, width 300 and offsetX 150 give positionX 150 and width
                                    // 250. Other values, such as 0, change no edge.
                                    if (3 == edges) {
                                        float tempX = frame.positionX;
                                        float tempY = frame.positionY;
                                        frame.positionX = offsetX;
                                        frame.positionY = offsetY;
                                        frame.width = frame.width - (offsetX - tempX);
                                        frame.height = frame.height - (offsetY - tempY);
                                    } else if (6 == edges) {
                                        float tempY = frame.positionY;
                                        frame.positionY = offsetY;
                                        frame.height = frame.height - (offsetY - tempY);
                                        frame.width = offsetX - frame.positionX;
                                    } else if (12 == edges) {
                                        frame.height = (y - verticalMargin()) - frame.positionY;
                                        frame.width = (x - horizontalMargin()) - frame.positionX;
                                    } else if (9 == edges) {
                                        float tempX = frame.positionX;
                                        frame.positionX = offsetX;
                                        frame.height = offsetY - frame.positionY;
                                        frame.width = frame.width - (frame.positionX - tempX);
                                    } else if (1 == edges) {
                                        float tempX = frame.positionX;
                                        frame.positionX = offsetX;
                                        frame.width = frame.width - (offsetX - tempX);
                                    } else if (2 == edges) {
                                        float tempY = frame.positionY;
                                        frame.positionY = offsetY;
                                        frame.height = frame.height - (offsetY - tempY);
                                    } else if (4 == edges) {
                                        frame.width = x - horizontalMargin() - frame.positionX;
                                    } else if (8 == edges) {
                                        frame.height = y - verticalMargin() - frame.positionY;
                                    }

                                    // The frame never goes below a quarter of the area; imageWidth
                                    // 800 gives a minimum width of 200.
                                    int minX = (int) Math.ceil(imageWidth / 4);
                                    int minY = (int) Math.ceil(imageHeight / 4);
                                    if (frame.width < minX) {
                                        frame.width = minX;
                                    }
                                    if (frame.height < minY) {
                                        frame.height = minY;
                                    }
                                }
                            }
                        }

                        break;
                    }
                    else if (ev.getPointerCount() == 2)
                    {
                        // touchCounter is 0 on entry and incremented once at the top, so it is 2
                        // here on every two-finger move, and the stretch runs each time.
                        this.touchCounter++;
                        if (this.touchCounter == 10000) {
                            this.touchCounter = 0;
                        }
                        if (this.touchCounter % 2 == 0)
                        {
                            // change is the growth in finger distance since the last step: 200 to
                            // 220 gives 20, which FrameSticker.stretch turns into 10 more width
                            // and height.
                            double scale = StickerUtils.distanceBetween(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                            double change = scale - pinchDistance;
                            pinchDistance = scale;
                            StickerItem item = StickerManager.getSelected();
                            if (item != null)
                            {
                                item.stretch(change);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    multiTouch = true;
                    break;
                default:
                    break;
            }
            // Redraw after every event; onDraw then clamps the frame and strips into the image.
            this.invalidate();
            this.touchCounter = 0;
        }

        // Always true, so the view keeps receiving the whole gesture even while locked.
        return true;
    }

    public final void setBitmapSample(Bitmap bitmap) {
        this.bitmapSample = bitmap;
        // postInvalidate may be called off the UI thread; the redraw then happens on the UI
        // thread.
        postInvalidate();
    }

}
