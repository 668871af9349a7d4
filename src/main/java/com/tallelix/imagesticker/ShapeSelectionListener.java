package com.tallelix.imagesticker;

import android.view.View;
import android.widget.AdapterView;

/**
 * {@link AdapterView.OnItemSelectedListener} implementation that selects a sticker and shows the
 * rotate buttons only for SVG stickers.
 */
final class ShapeSelectionListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    ShapeSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Any exception is swallowed, so the remaining steps are skipped silently and the
        // selection stays unreported.
        try {
            final StickerItem stickerItem = StickerManager.findByLabel((String) adapterView.getItemAtPosition(position));
            StickerManager.selectSticker(stickerItem);
            activity.canvasView.invalidate();
            // Exact class comparison, so subclasses of SvgSticker also get hidden rotate buttons.
            // The header finds no sticker and hides them too.
            int visibility = (stickerItem != null && stickerItem.getClass() == SvgSticker.class) ? View.VISIBLE : View.INVISIBLE;
            activity.rotateRightButton.setVisibility(visibility);
            activity.rotateLeftButton.setVisibility(visibility);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        // do nothing
    }
}
