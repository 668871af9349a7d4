package com.tallelix.imagesticker;

/**
 * Runnable class used to redraw the moved sticker on the UI thread.
 */
final class StickerMoverRedrawRunnable implements Runnable {

    /**
     * The current move runnable task.
     */
    final StickerMover mover;


    /**
     * Constructor.
     * @param task the runnable task.
     * */
    StickerMoverRedrawRunnable(final StickerMover task) {
        this.mover = task;
    }

    @Override
    public void run() {
      // Runs through runOnUiThread, because invalidate() must be called on the UI thread.
      this.mover.view.invalidate();
    }
}
