package com.tallelix.imagesticker;

/**
 * Maps each AnimationType constant to a switch index.
 */
final class AnimationTypeMap {

    /**
     * Indexed by an AnimationType value minus one. Unset slots stay 0 and match no case in
     * AnimationRunnable.
     */
    static final int[] table = new int[AnimationType.values().length];

    static {
        try {
            table[AnimationType.GROW - 1] = 1;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
          table[AnimationType.SHRINK - 1] = 2;
        } catch (NoSuchFieldError e) {
          // ignored
        }
    }
}
