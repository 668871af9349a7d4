package com.tallelix.imagesticker;

// maps rotation directions to the cases of the ticker's switch
final class ActionSwitchMap {
	/**
	 * Indexed by direction minus 1. Unset slots stay 0 and leave the angle unchanged.
	 */
	static final int[] actionMap = new int[RotationDirection.directions().length];

	static {
		try {
			actionMap[RotationDirection.COUNTER_CLOCKWISE - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			actionMap[RotationDirection.CLOCKWISE - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
