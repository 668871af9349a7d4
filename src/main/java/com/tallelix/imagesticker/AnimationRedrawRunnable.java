package com.tallelix.imagesticker;

/**
 * Runnable class used to redraw the animation code on the UI thread.
 */
final class AnimationRedrawRunnable implements Runnable {

    /**
     * The current animation runnable task.
     */
    final AnimationRunnable task;


    /**
     * Constructor.
     * @param task the runnable task.
     * */
    AnimationRedrawRunnable(final AnimationRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs through runOnUiThread, because invalidate() must be called on the UI thread.
        this.task.view.invalidate();
    }
}
