package com.tallelix.imagesticker;

/**
 * {@link TextStickerListener} implementation that adds a ready text sticker and redraws the canvas.
 */
final class ShapeChangeHandler implements TextStickerListener {

    final MainActivity activity;

    ShapeChangeHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextStickerReady(TextSticker textSticker) {
        // The sticker is added before invalidating, so the redraw already includes the new text
        // sticker.
        StickerManager.addSticker(textSticker);
        activity.canvasView.invalidate();
    }
}
