package com.tallelix.imagesticker;

/**
 * Int constants for sticker animation states.
 */
public final class AnimationState {
    /**
     * The animation is running.
     */
    public static final int RUNNING = 1;
    /**
     * The animation is stopped.
     */
    public static final int STOPPED = 2;

    private static final int[] values = new int[] {
            RUNNING, STOPPED
    };

    /**
     * Only the int constants are used; AnimationRunnable compares its state field with them.
     */
    protected AnimationState() {
    }

}
