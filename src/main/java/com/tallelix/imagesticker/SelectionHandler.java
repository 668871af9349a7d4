package com.tallelix.imagesticker;

/**
 * {@link StripCallback} implementation that adds a chosen strip and redraws the canvas.
 */
final class SelectionHandler implements StripCallback {

    final MainActivity activity;

    SelectionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStripChosen(StripSticker strip) {
        // The strip is added first, so the scheduled redraw sees it among the stickers.
        StickerManager.addSticker(strip);
        activity.canvasView.invalidate();
    }
}
