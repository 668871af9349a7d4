/*
 * Robolectric tests of stickers placed over an opened picture: image stickers chosen from a
 * swiped, tabbed picker, text stickers with colours and a border, coloured strips, editing in
 * place, touch selection, dragging and pinching, and hold-to-repeat buttons. Before each test a
 * 1200 by 800 picture is opened, since sticker buttons need one. The helpers drive the dialogs and
 * return StickerManager.getSelected(), which relies on every newly added sticker becoming the
 * selection. Sticker bounds are read only after screen() has drawn a fresh frame, because pixel
 * and size checks compare those bounds with the rendered bitmap. StickerManager and the
 * MainActivity spinner and label list are static, so their state is shared across the activity.
 */
package com.tallelix.imagesticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StickerTest extends AppTest {

    @Before
    public void pictureShows() throws Exception {
        start();
        openPicture(1200, 800);
    }

    /** Picks through the colour picker that a dialog's colour button opens. */
    static void pickColour(Dialog owner, int buttonId, String hex) {
        clickIn(owner, buttonId);
        // The colour button opens a picker dialog of this class; the colour is typed as hex into
        // its input and accepted with its OK button, and idle() lets the choice reach the owner
        // dialog.
        de.devmil.common.ui.color.a picker = (de.devmil.common.ui.color.a) dialog();
        picker.hexInput.setText(hex);
        picker.okButton.performClick();
        idle();
    }

    /** Opens the image picker, swipes by dx and clicks a button of a row. */
    SvgSticker addImage(float dx, int rowId, int button) {
        click(R.id.btnAddSticker);
        Dialog picker = dialog();
        // A horizontal swipe of dx from (200, 300) changes the tab. For example, dx -150 moves on
        // to the second tab (row svgView21), +150 wraps round to the last tab (svgView41), and 0
        // stays on the first tab (svgView11).
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 300));
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200 + dx, 300));
        picker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200 + dx, 300));
        ((SvgRowView) picker.findViewById(rowId)).buttons[button].performClick();
        idle();
        // Choosing a picture must close the picker.
        assertFalse(picker.isShowing());
        return (SvgSticker) StickerManager.getSelected();
    }

    TextSticker addText(String text) {
        click(R.id.btnAddText);
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edittxt_dialog_text)).setText(text);
        clickIn(dialog, R.id.btnDialogTextOK);
        return (TextSticker) StickerManager.getSelected();
    }

    int atCentre(StickerItem sticker) {
        // screen() is evaluated before the bounds are read, so the centre comes from the frame
        // just drawn.
        return screen().getPixel((int) sticker.bounds.centerX(), (int) sticker.bounds.centerY());
    }

    @Test
    public void imageStickersFromTwoTabsShowAtTheirSize() {
        click(R.id.btnAddSticker);
        SvgRowView row = (SvgRowView) dialog().findViewById(R.id.svgView21);
        ImageButton button = row.buttons[0];
        // Each picker button carries its raw SVG resource id as its tag, and its background is a
        // rendered preview whose centre pixel is checked.
        assertEquals(R.raw.svg_green_circle, button.getTag());
        Bitmap preview = ((BitmapDrawable) button.getBackground()).getBitmap();
        assertEquals(0xff00c000, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
        dialog().dismiss();

        SvgSticker green = addImage(-150, R.id.svgView21, 0);
        // The first image sticker is labelled Image-1, and that label is added to the spinner's
        // label list.
        assertEquals("Image-1", green.label);
        assertTrue(MainActivity.stickerLabels.contains("Image-1"));
        assertEquals(0xff00c000, atCentre(green));

        // a swipe the other way wraps round to the last tab, whose fourth SVG is 200 by 100
        SvgSticker wide = addImage(150, R.id.svgView41, 3);
        assertNotSame(green, wide);
        assertEquals(2, StickerManager.count());
        screen();
        // The drawn bounds equal the SVG size times scale to within half a pixel, so an image 200
        // wide and 100 high gives a width twice its height.
        assertEquals(wide.width * wide.scale, wide.bounds.width(), 0.5f);
        assertEquals(wide.height * wide.scale, wide.bounds.height(), 0.5f);
        assertEquals(2 * wide.bounds.height(), wide.bounds.width(), 1f);
        assertTrue(isBlue(atCentre(wide)));
    }

    @Test
    public void textStickerTakesColoursAndBorderButNotEmptyText() {
        click(R.id.btnAddText);
        Dialog dialog = dialog();
        // OK with empty text keeps the dialog open and adds no sticker.
        clickIn(dialog, R.id.btnDialogTextOK);
        assertTrue(dialog.isShowing());
        assertEquals(0, StickerManager.count());

        ((EditText) dialog.findViewById(R.id.edittxt_dialog_text)).setText("Hello");
        pickColour(dialog, R.id.btnTextColor, "#FF00FF00");
        // A six-digit hex colour comes back opaque: #0000FF is read as 0xff0000ff, as the border
        // check below expects.
        pickColour(dialog, R.id.btnTexBorderColor, "#0000FF");
        clickIn(dialog, R.id.btnDialogTextOK);
        assertFalse(dialog.isShowing());
        TextSticker text = (TextSticker) StickerManager.getSelected();
        assertEquals("Hello", text.text);
        assertEquals(0xff00ff00, text.textColor);
        assertTrue(text.hasBorder);
        assertEquals(0xff0000ff, text.borderColor);
        Bitmap screen = screen();
        boolean green = false;
        boolean blue = false;
        // Every pixel inside the text bounds is scanned, and both a strong green from the text and
        // a blue from the border must appear.
        for (int x = (int) text.bounds.left; x < text.bounds.right; x++) {
            for (int y = (int) text.bounds.top; y < text.bounds.bottom; y++) {
                int pixel = screen.getPixel(x, y);
                green |= Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
                blue |= isBlue(pixel);
            }
        }
        assertTrue(green && blue);
    }

    @Test
    public void stripIsDrawnInThePickedColour() {
        click(R.id.btnAddStrip);
        Dialog dialog = dialog();
        pickColour(dialog, R.id.btnStripBackgroundColor, "#FF00FF00");
        clickIn(dialog, R.id.btnDialogStickerOK);
        StripSticker strip = (StripSticker) StickerManager.getSelected();
        assertEquals(0xff00ff00, strip.color);
        // A point 10 pixels right of and 25 pixels below the margins must fall inside the strip
        // and show its colour.
        assertEquals(0xff00ff00, screen().getPixel(StickerUtils.horizontalMargin() + 10,
                StickerUtils.verticalMargin() + 25));
    }

    void select(StickerItem sticker) {
        // Spinner positions follow the indices of stickerLabels, so choosing a sticker's label
        // index makes that sticker the selection.
        MainActivity.stickerSpinner.setSelection(MainActivity.stickerLabels.indexOf(sticker.label));
        idle();
        assertSame(sticker, StickerManager.getSelected());
    }

    @Test
    public void editChangesEachKindInPlace() {
        TextSticker text = addText("Hi");
        click(R.id.btnAddStrip);
        clickIn(dialog(), R.id.btnDialogStickerOK);
        StripSticker strip = (StripSticker) StickerManager.getSelected();
        SvgSticker image = addImage(0, R.id.svgView11, 0);
        // The position is set by hand so the replacement can be checked to keep it.
        image.positionX = 40;

        select(text);
        click(R.id.btnEdit);
        Dialog dialog = dialog();
        EditText input = (EditText) dialog.findViewById(R.id.edittxt_dialog_text);
        assertEquals("Hi", input.getText().toString());
        input.setText("Bye");
        clickIn(dialog, R.id.btnDialogTextOK);
        assertEquals("Bye", text.text);
        click(R.id.btnEdit);
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edittxt_dialog_text)).setText("");
        clickIn(dialog, R.id.btnDialogTextOK);
        clickIn(dialog, R.id.btnDialogTextCancel);
        assertEquals("Bye", text.text);

        select(strip);
        click(R.id.btnEdit);
        dialog = dialog();
        pickColour(dialog, R.id.btnStripBackgroundColor, "#FF0000FF");
        clickIn(dialog, R.id.btnDialogStickerOK);
        assertEquals(0xff0000ff, strip.color);

        select(image);
        click(R.id.btnEdit);
        // Editing an image sticker opens the picker directly; the chosen picture becomes a new
        // sticker at the old position, the old label is dropped, and the count stays at 3.
        SvgSticker replaced = addImageFromOpenPicker(R.id.svgView12, 1);
        assertNotSame(image, replaced);
        assertEquals(40, replaced.positionX, 0);
        assertFalse(MainActivity.stickerLabels.contains(image.label));
        assertEquals(3, StickerManager.count());
        assertEquals(0xff00c000, atCentre(replaced));
    }

    SvgSticker addImageFromOpenPicker(int rowId, int button) {
        ((SvgRowView) dialog().findViewById(rowId)).buttons[button].performClick();
        idle();
        return (SvgSticker) StickerManager.getSelected();
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1 at the given points and precision 1 on
     * both axes, as needed for pinch gestures.
     */
    static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchSelectsDragMovesAndPinchResizes() {
        SvgSticker image = addImage(0, R.id.svgView11, 0);
        screen();
        float x = image.bounds.centerX();
        float y = image.bounds.centerY();
        // A tap 100 pixels beyond the bottom-right corner clears the selection and sets the
        // spinner back to position 0.
        drag(image.bounds.right + 100, image.bounds.bottom + 100, 0, 0);
        assertNull(StickerManager.getSelected());
        assertEquals(0, MainActivity.stickerSpinner.getSelectedItemPosition());

        // A drag from the centre by (30, 20) selects the sticker, which starts at position 0, and
        // moves it to (30, 20); the rotate buttons then become visible.
        drag(x, y, 30, 20);
        assertSame(image, StickerManager.getSelected());
        assertEquals(View.VISIBLE, activity.rotateRightButton.getVisibility());
        assertEquals(30, image.positionX, 0.01);
        assertEquals(20, image.positionY, 0.01);

        screen();
        float width = image.bounds.width();
        View view = activity.canvasView;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // The second finger goes down at pointer index 1, 40 pixels right of the first; moving it
        // to 100 pixels apart must widen the sticker by more than 20 pixels.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 40, y));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, x + 100, y));
        screen();
        assertTrue(image.bounds.width() > width + 20);
    }

    /** Holds a button until the value changes, then lets go; returns the change. */
    float hold(int id, Supplier<Float> value) throws InterruptedException {
        View button = activity.findViewById(id);
        float before = value.get();
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        // Polls every 20 ms, up to 100 times (about two seconds), until the value first changes.
        for (int i = 0; i < 100 && value.get() == before; i++) {
            Thread.sleep(20);
        }
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        // After release, the value read at 300 ms must still be the same 200 ms later, which shows
        // the repeat stopped; the signed change is returned.
        Thread.sleep(300);
        float after = value.get();
        Thread.sleep(200);
        assertEquals(after, value.get(), 0);
        idle();
        return after - before;
    }

    @Test
    public void holdButtonsMoveResizeAndTurnTheSelection() throws Exception {
        SvgSticker image = addImage(0, R.id.svgView11, 0);
        screen();
        // Up lowers positionY, Down raises it, and the other buttons are checked in opposite pairs
        // by sign.
        assertTrue(hold(R.id.btnUp, () -> image.positionY) < 0);
        assertTrue(hold(R.id.btnDown, () -> image.positionY) > 0);
        assertTrue(hold(R.id.btnRight, () -> image.positionX) > 0);
        assertTrue(hold(R.id.btnLeft, () -> image.positionX) < 0);
        assertTrue(hold(R.id.btnGrow, () -> image.scale) > 0);
        assertTrue(hold(R.id.btnShrink, () -> image.scale) < 0);
        assertTrue(hold(R.id.btnRotateLeft, () -> (float) image.rotation) < 0);
        assertTrue(hold(R.id.btnRotateRight, () -> (float) image.rotation) > 0);
    }

    @Test
    public void holdButtonsWithoutSelectionOnlyExplain() throws Exception {
        View grow = activity.findViewById(R.id.btnGrow);
        grow.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        // With no sticker at all, pressing Grow only shows a toast.
        assertEquals(activity.getString(R.string.umsg_save_no_sticker), ShadowToast.getTextOfLatestToast());

        click(R.id.btnAddStrip);
        clickIn(dialog(), R.id.btnDialogStickerOK);
        StripSticker strip = (StripSticker) StickerManager.getSelected();
        activity.findViewById(R.id.btnRotateLeft).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        // With a strip selected, pressing Rotate Left shows the non-selected message.
        assertEquals(activity.getString(R.string.umsg_nonselected_sticker), ShadowToast.getTextOfLatestToast());

        StickerManager.clearSelection();
        float size = strip.size;
        grow.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        Thread.sleep(200);
        // With the selection cleared, holding Grow for 200 ms leaves the strip's size unchanged.
        assertEquals(size, strip.size, 0);
        assertEquals(activity.getString(R.string.umsg_nonselected_sticker), ShadowToast.getTextOfLatestToast());
    }
}
