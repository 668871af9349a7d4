package com.tallelix.imagesticker;

/**
 * {@link TextStickerListener} implementation to invalidate the canvas when a text sticker is ready.
 */
final class ShapeChangeInvalidator implements TextStickerListener {

    final MainActivity activity;

    ShapeChangeInvalidator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextStickerReady(TextSticker textSticker) {
        // This only redraws; unlike ShapeChangeHandler, the text sticker is not added here.
        activity.canvasView.invalidate();
    }
}
