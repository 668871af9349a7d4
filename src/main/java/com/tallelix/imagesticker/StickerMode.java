/*
 * An enum with no constants that holds AnimationTicker's int states: MODE_FIRST means running,
 * MODE_SECOND means stopped.
 */
package com.tallelix.imagesticker;

public enum StickerMode {
	;
	public final static int MODE_FIRST = 1;
	public final static int MODE_SECOND = 2;
	private final static int[] MODES = new int[] { MODE_FIRST, MODE_SECOND };
}
