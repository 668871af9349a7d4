package com.tallelix.imagesticker;

/**
 * {@link StripCallback} implementation to invalidate the canvas when a strip is chosen.
 */
final class SelectionInvalidator implements StripCallback {

    final MainActivity activity;

    SelectionInvalidator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStripChosen(StripSticker strip) {
        // This only redraws; unlike SelectionHandler, the strip is not added here.
        activity.canvasView.invalidate();
    }
}
