package com.tallelix.imagesticker;

import android.app.Activity;
import android.view.View;

/**
 * Implements the runnable Interface for animations.
 * Runs as a separate thread independent of the UI thread.
 */
public final class AnimationRunnable implements Runnable {

    private StickerItem target;
    private int direction;
    private int state;
    View view;
    private Activity activity;

    /**
     * Constructor.
     * @param target The target sticker.
     * @param direction The direction of animation.
     * @param view The parent view.
     * @param act The parent activity.
     */
    public AnimationRunnable(final StickerItem target, final int direction, final View view, final Activity act) {
        this.target = target;
        this.direction = direction;
        this.state = AnimationState.RUNNING;
        this.view = view;
        this.activity = act;
    }

    /**
     * Is the animation running?.
     * 
     * @return bool
     */
    private boolean isRunning() {
        // state is read and written under the same lock, so a stop() from another thread is seen
        // by the loop.
        synchronized (this) {
            return (this.state == AnimationState.RUNNING);
        }
    }

    /**
     * Stops the sticker animation.
     */
    public void stop() {
        synchronized (this) {
            this.state = AnimationState.STOPPED;
        }
    }

    @Override
    public void run() {

        // implementation of runnable interface, thread adjusts the sticker, schedules a redraw
        // on the UI thread, then sleeps for 50 ms.
        while (this.isRunning()) {

        // time to adjust the sticker
        switch (AnimationTypeMap.table[this.direction - 1]) {
            case 1: // AnimationType.GROW
                target.grow();
                break;
            case 2: // AnimationType.SHRINK
                target.shrink();
                break;
        }
        // schedule for re-draw on the UI thread
        this.activity.runOnUiThread(new AnimationRedrawRunnable(this));
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                break;
            }
        }

    }
}
