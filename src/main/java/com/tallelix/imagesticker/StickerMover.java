package com.tallelix.imagesticker;

import android.app.Activity;
import android.view.View;

/**
 * Implements the runnable Interface for stickers.
 * Runs as a separate thread independent of the UI thread.
 */
public final class StickerMover implements Runnable {

    private StickerItem target;
    private int direction;
    private int state;
    View view;
    private Activity activity;

    /**
     * Constructor.
     * @param target The target sticker.
     * @param direction The direction of move.
     * @param view The parent view.
     * @param act The parent activity.
     */
    public StickerMover(final StickerItem target, final int direction, final View view, final Activity act) {
        this.target = target;
        this.direction = direction;
        this.state = MoverState.RUNNING;
        this.view = view;
        this.activity = act;
    }

    /**
     * Is the move running?.
     *
     * @return bool
     */
    private boolean isRunning() {
        // state is read and written under the same lock, so a stop() from another thread is seen
        // by the loop.
        synchronized (this) {
            return (this.state == MoverState.RUNNING);
        }
    }

    /**
     * Stops the sticker move.
     */
    public void stop() {
        synchronized (this) {
            this.state = MoverState.STOPPED;
        }
    }

    @Override
    public void run() {

        // implementation of runnable interface, thread sleeps for 54 ms, moves the sticker,
        // then schedules a redraw on the UI thread.
        while (this.isRunning()) {
            // The thread sleeps first and then moves 2 px, about 18.5 steps or 37 px per second.
            // An interrupt ends the loop; stop() ends it after the current step.
            try {
                Thread.sleep(54);
            } catch (Exception e) {
                break;
            }

            // time to adjust the sticker
            switch (MoveDirectionMap.directionTable[this.direction - 1]) {
                case 1: // MoveDirection.UP
                    target.positionY -= 2;
                    break;
                case 2: // MoveDirection.DOWN
                    target.positionY += 2;
                    break;
                case 3: // MoveDirection.RIGHT
                    target.positionX += 2;
                    break;
                case 4: // MoveDirection.LEFT
                    target.positionX -= 2;
                    break;
                default:
                    // NA
            }

            // schedule for re-draw on the UI thread
            this.activity.runOnUiThread(new StickerMoverRedrawRunnable(this));
        }

    }
}
