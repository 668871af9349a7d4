/*
 * Keeps the single static list of stickers and mirrors it into MainActivity's label list and
 * spinner, so adding, removing and selecting also move the spinner. Hit tests pick one sticker by
 * priority: text first, then svgs from the end of the list, then strips. selectSticker and both
 * hit tests clear every flag before setting one. getAll hands out the live list, and
 * sortForDrawing replaces it with a new list.
 */
package com.tallelix.imagesticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class StickerManager {
	private static ArrayList stickers = new ArrayList();

	public static StickerItem findByLabel(String text) {
		StickerItem found = null;

		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem stickerItem = (StickerItem) iterator.next();
			// Labels are compared with ==, so only the same String object matches. When several
			// stickers match, the last one wins.
			if (stickerItem.label == text) {
				found = stickerItem;
			}
		}

		return found;
	}

	public static void selectAt(float x, float y) {
		clearSelection();

		boolean selectionFound = false;

		// forward pass over text items (text items are drawn on top)
		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem stickerItem = (StickerItem) iterator.next();
			if (stickerItem.getClass() == TextSticker.class) {
				TextSticker textItem = (TextSticker) stickerItem;
				RectF bnds = textItem.bounds;
				// The bounds test is strict, so a touch exactly on an edge misses.
				if (x > bnds.left && x < bnds.right && y > bnds.top
						&& y < bnds.bottom) {
					selectionFound = true;
					textItem.selected = true;
					int spinnerPosition = MainActivity.stickerLabels
							.indexOf(stickerItem.label);
					MainActivity.stickerSpinner.setSelection(spinnerPosition);
					MainActivity.stickerSpinner.invalidate();
					break;
				}
			}
		}

		if(selectionFound)
			return;

		// reverse pass over svg items (later svg items lie above earlier ones)
		for (int index = stickers.size() - 1; index >= 0; index--) {
			StickerItem stickerItem = (StickerItem) stickers.get(index);
			if (stickerItem.getClass() == SvgSticker.class) {
				// the svg is drawn rotated around its center, so the x/y
				// coordinates are adjusted to account for centering and rotation

				// invert the rotation on our point and check the bounds

				SvgSticker svgItem = (SvgSticker) stickerItem;

				float rotatedX = x;
				float rotatedY = y;

				if (svgItem.rotation != 0) {
					Matrix matrix = new Matrix();

					// Negates the rotation before the bounds test. For example, with rotation 90
					// and pivot (100, 100), the touch (100, 50) maps to (50, 100).
					float angle = svgItem.rotation * -1;
					// The pivot is the bounds corner offset by half of the document's width and height.
					PointF anchorPoint = new PointF(
							svgItem.bounds.left + svgItem.svgDocument.getDocumentWidth() / 2.0f,
							svgItem.bounds.top + svgItem.svgDocument.getDocumentHeight() / 2.0f);

					matrix.setRotate(angle, anchorPoint.x, anchorPoint.y);

					float[] destination = new float[] { x, y };
					matrix.mapPoints(destination);

					rotatedX = destination[0];
					rotatedY = destination[1];
				}

				RectF bnds = stickerItem.bounds;
				if (rotatedX > bnds.left && rotatedX < bnds.right
						&& rotatedY > bnds.top && rotatedY < bnds.bottom) {
					selectionFound = true;
					stickerItem.selected = true;
					((SvgSticker) stickerItem).regenerateId();
					int spinnerPosition = MainActivity.stickerLabels
							.indexOf(stickerItem.label);
					MainActivity.stickerSpinner.setSelection(spinnerPosition);
					MainActivity.stickerSpinner.invalidate();
					break;
				}
			}
		}

		if(selectionFound)
			return;

		// forward pass over strip items
		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem stickerItem = (StickerItem) iterator.next();
			if (stickerItem.getClass() == StripSticker.class) {
				StripSticker strip = (StripSticker) stickerItem;
				RectF bnds = strip.bounds;
				if (x > bnds.left && x < bnds.right && y > bnds.top
						&& y < bnds.bottom) {
					selectionFound = true;
					strip.selected = true;
					int spinnerPosition = MainActivity.stickerLabels
							.indexOf(stickerItem.label);
					MainActivity.stickerSpinner.setSelection(spinnerPosition);
					MainActivity.stickerSpinner.invalidate();
					break;
				}
			}
		}

		// When nothing is hit, the spinner returns to position 0.
		if(!selectionFound) {
			MainActivity.stickerSpinner.setSelection(0);
			MainActivity.stickerSpinner.invalidate();
		}
	}

	/**
	 * The sticker is appended to both lists and becomes the only selected one, and the spinner
	 * moves to its label.
	 */
	public static void addSticker(StickerItem sticker) {
		stickers.add(sticker);
		MainActivity.stickerLabels.add(sticker.label);
		selectSticker(sticker);
		int spinnerPosition = MainActivity.stickerLabels
				.indexOf(sticker.label);
		MainActivity.stickerSpinner.setSelection(spinnerPosition);
		MainActivity.stickerSpinner.invalidate();
	}

	public static boolean removeSelected() {
		// Expects a selected sticker; with none, sticker.label throws NullPointerException.
		// Returns whether the list held the sticker.
		StickerItem sticker = getSelected();
		MainActivity.stickerLabels.remove(sticker.label);
		return stickers.remove(sticker);
	}

	public static void removeHiddenStrips() {
		// walk backwards so removing an item does not skip the next one
		for (int index = stickers.size() - 1; index >= 0; index--) {
			StickerItem sticker = (StickerItem) stickers.get(index);
			if (sticker.getClass() == StripSticker.class
					&& ((StripSticker) sticker).removable)
				removeSticker(sticker);
		}
	}

	public static void selectFrameAt(float x, float y) {
		clearSelection();

		boolean selectionFound = false;
		float margin =  StickerUtils.handleMargin;

		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem stickerItem = (StickerItem) iterator.next();
			if (stickerItem.getClass() == FrameSticker.class) {
				FrameSticker frame = (FrameSticker) stickerItem;
				RectF bnds = frame.bounds;
				// The hit area is the frame's bounds shrunk by handleMargin on each side. For
				// example, bounds from 0 to 200 with margin 30 accept x only between 30 and 170.
				// Only the first frame hit in list order is selected.
				if (x > bnds.left + margin && x < bnds.right - margin && y > bnds.top + margin
						&& y < bnds.bottom - margin) {
					selectionFound = true;
					frame.selected = true;
					int spinnerPosition = MainActivity.stickerLabels
							.indexOf(stickerItem.label);
					MainActivity.stickerSpinner.setSelection(spinnerPosition);
					MainActivity.stickerSpinner.invalidate();
					break;
				}
			}
		}

		if(!selectionFound) {
			MainActivity.stickerSpinner.setSelection(0);
			MainActivity.stickerSpinner.invalidate();
		}
	}

	public static void removeSticker(StickerItem sticker) {
		stickers.remove(sticker);
		MainActivity.stickerLabels.remove(sticker.label);
	}

	public static StickerItem getSelected() {
		StickerItem selectedSticker = null;
		// Returns the first selected sticker in list order, or null if none is selected.
		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem sticker = (StickerItem) iterator.next();
			if (sticker.selected) {
				selectedSticker = sticker;
				break;
			}
		}

		return selectedSticker;
	}

	/**
	 * Every flag is cleared first, so afterwards only the given sticker is selected. The sticker
	 * need not be in the list.
	 */
	public static void selectSticker(StickerItem sticker) {
		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem s = (StickerItem) iterator.next();
			s.selected = false;
		}

		if(sticker.getClass() == SvgSticker.class) {
			((SvgSticker) sticker).regenerateId();
		}

		sticker.selected = true;
	}

	public static Iterable<StickerItem> getAll() {
		// This is the live list, not a copy. Callers see later changes, but a reference kept
		// across sortForDrawing still points at the old list.
		return stickers;
	}

	public static void clearSelection() {
		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem sticker = (StickerItem) iterator.next();
			sticker.selected = false;
		}
	}

	public static void clearAll() {
		// Only the sticker list is cleared; MainActivity's labels are left as they are.
		stickers.clear();
	}

	public static int count() {
		// trimToSize only shrinks the backing array and does not change the count.
		stickers.trimToSize();
		return stickers.size();
	}

	/**
	 * Returns the first FrameSticker in list order, or null when there is none.
	 */
	public static FrameSticker findFrame() {
		FrameSticker frame = null;

		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem sticker = (StickerItem) iterator.next();
			if (sticker.getClass() == FrameSticker.class) {
				frame = (FrameSticker) sticker;
				break;
			}
		}

		return frame;
	}

	public static void sortForDrawing() {
		// Non-svg stickers keep their relative order at the front, and svgs follow in ascending
		// stickerId. Collections.sort is stable, so svgs with equal ids keep their order.
		ArrayList sorted = new ArrayList();
		ArrayList svgs = new ArrayList();

		for (Iterator iterator = stickers.iterator(); iterator.hasNext();) {
			StickerItem sticker = (StickerItem) iterator.next();
			if (sticker.getClass() == SvgSticker.class) {
				svgs.add(sticker);
			} else {
				sorted.add(sticker);
			}
		}

		Collections.sort(svgs, new ZOrderComparator());

		for (Iterator iterator = svgs.iterator(); iterator.hasNext();) {
			sorted.add(iterator.next());
		}

		// Installs a new list object rather than reordering the old one in place.
		stickers = sorted;
	}
}
