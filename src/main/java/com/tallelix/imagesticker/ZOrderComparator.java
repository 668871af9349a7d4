/*
 * Orders svg stickers by ascending stickerId. sortForDrawing uses it, so svgs with larger ids come
 * later in the list and are drawn over earlier ones.
 */
package com.tallelix.imagesticker;

import java.util.Comparator;

final class ZOrderComparator implements Comparator {
	public int compare(Object object, Object object1) {
		SvgSticker firstSvg = (SvgSticker) object;
		SvgSticker secondSvg = (SvgSticker) object1;
		if (firstSvg.stickerId.longValue() < secondSvg.stickerId.longValue())
			return -1;
		if (firstSvg.stickerId.longValue() > secondSvg.stickerId.longValue())
			return 1;
		else
			return 0;
	}
}
