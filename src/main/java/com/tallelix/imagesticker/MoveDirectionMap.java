/*
 * Maps the 1-based MoveDirection int constants to the case numbers switched on in StickerMover: UP
 * gives 1, DOWN 2, RIGHT 3 and LEFT 4. StickerMover indexes the table with direction - 1, so
 * direction LEFT reaches case 4 and lowers positionX by 2 on each step.
 */
package com.tallelix.imagesticker;

/**
 * Maps each MoveDirection constant to a switch index.
 */
final class MoveDirectionMap {

    static final int[] directionTable = new int[MoveDirection.values().length];

    static {
        try {
            directionTable[MoveDirection.UP - 1] = 1;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
          directionTable[MoveDirection.DOWN - 1] = 2;
        } catch (NoSuchFieldError e) {
          // ignored
        }

        try {
            directionTable[MoveDirection.RIGHT - 1] = 3;
        } catch (NoSuchFieldError e) {
          // ignored
        }

        try {
            directionTable[MoveDirection.LEFT - 1] = 4;
        } catch (NoSuchFieldError e) {
          // ignored
        }
    }
}
