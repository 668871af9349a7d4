package com.tallelix.imagesticker;

/**
 * Int constants for sticker move states.
 */
public final class MoverState {
    /**
     * The move is running.
     */
    public static final int RUNNING = 1;
    /**
     * The move has stopped running.
     */
    public static final int STOPPED = 2;

    private static final int[] values = new int[] {
            RUNNING, STOPPED
    };

    /**
     * Only the int constants are used; StickerMover compares its state field with them.
     */
    protected MoverState() {
    }

}
