/*
 * A movable, resizable crop rectangle stored as a position plus width and height. A pinch stretch
 * grows it about its centre and never shrinks it below a quarter of the image area, while
 * transform does nothing.
 */
package com.tallelix.imagesticker;

import static com.tallelix.imagesticker.StickerUtils.imageHeight;
import static com.tallelix.imagesticker.StickerUtils.imageWidth;

public class FrameSticker extends StickerItem {

     /**
      * Bitmask of the frame edges being dragged, set by the view on press.
      */
     public int handleFlags = 0;
    float width;
    float height;

    /**
     * Starts at the origin with half the crop area, imageWidth / 2 by imageHeight / 2.
     */
    public FrameSticker() {
        this.positionX = 0;
        this.positionY = 0;
        this.width = imageWidth / 2;
        this.height = imageHeight / 2;
        this.label = "___";

    }

    @Override
    public final void move(float x, float y) {
        this.positionX = this.positionX + x;
        this.positionY = this.positionY + y;
    }

    @Override
    public final void transform(float factor, float offsetX, float offsetY) {
    }

     @Override
     public final void stretch(double change) {
         // The size grows by change / 2 while each coordinate moves back by change / 4, which
         // keeps the centre fixed; a change of 40 adds 20 and shifts by 10. Below the quarter-size
         // minimum, the size is clamped and the old coordinate restored.
         float tempX = this.positionX;
         float tempY = this.positionY;

         height = (float) (height + change / 2);
         width = (float) (width + change / 2);

         this.positionX = (float) (this.positionX - change / 4);
         this.positionY = (float) (this.positionY - change / 4);

         int minX = (int) Math.ceil(imageWidth / 4);
         int minY = (int) Math.ceil(imageHeight / 4);
         if (width < minX)
         {
             width = minX;
             this.positionX = tempX;
         }
         if (height < minY)
         {
             height = minY;
             this.positionY = tempY;
         }
     }

     @Override
     public final void shrink() {
         // Unlike stretch, no minimum is applied here.
         height -= 5;
         width -= 5;
     }

     @Override
     public final void grow() {
         height += 5;
         width += 5;
     }
}
