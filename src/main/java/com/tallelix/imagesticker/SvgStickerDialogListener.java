package com.tallelix.imagesticker;

final class SvgStickerDialogListener implements ItemSelectListener {
	final SvgStickerDialog dialog;

	SvgStickerDialogListener(SvgStickerDialog tsd) {
		dialog = tsd;
	}
	
	@Override
	public final void onItemSelected(int resourceId) {
		// create the SVG sticker
		SvgSticker svg = new SvgSticker(dialog.context, resourceId);

		// The selected sticker is read before it is removed; the new sticker takes over its
		// position only, not its size.
		if (dialog.copyPosition) {
			// replace the currently selected sticker, keeping its position
			StickerItem selected = StickerManager.getSelected();
			StickerManager.removeSelected();
			svg.positionX = selected.positionX; 
			svg.positionY = selected.positionY;
		}
		
		// add the new sticker
		StickerManager.addSticker(svg);
		dialog.dismiss();
	}
}
