package com.tallelix.imagesticker;

/**
 * Int constants for sticker rotation directions.
 */
public final class RotationDirection {
    public static final int COUNTER_CLOCKWISE = 1;
    public static final int CLOCKWISE = 2;

    private static final int[] directions = new int[] {
            COUNTER_CLOCKWISE, CLOCKWISE
    };

    protected RotationDirection() {
    }

    /**
     * All directions; ActionSwitchMap sizes its table from this.
     */
    public static int[] directions() {
        return directions.clone();
    }
}
