package com.tallelix.imagesticker;

/**
 * Int constants for sticker move directions.
 */
public final class MoveDirection {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int RIGHT = 3;
    public static final int LEFT = 4;

    private static final int[] values = new int[] {
            UP, DOWN, RIGHT, LEFT
    };

    protected MoveDirection() {
    }

    /**
     * All directions; MoveDirectionMap sizes its table from this.
     */
    public static int[] values() {
        return values.clone();
    }
}
