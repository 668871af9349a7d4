package com.tallelix.imagesticker;

/**
 * Int constants for sticker animation types.
 */
public final class AnimationType {
    public static final int GROW = 1;
    public static final int SHRINK = 2;

    private static final int[] values = new int[] {
            GROW, SHRINK
    };

    protected AnimationType() {
    }

    /**
     * All types; AnimationTypeMap sizes its table from this.
     */
    public static int[] values() {
        return values.clone();
    }
}
