/*
 * End-to-end tests of cropping, saving, Back and Open over a shown picture, driven through
 * MainActivity's buttons and dialogs. Positions here are picture coordinates; touch() adds the
 * canvas margins and draws first, so sticker bounds match what a user would see. Saved files are
 * decoded to check which pixels the stickers covered, and after a restart a new activity is built
 * from the intent the old one started.
 */
package com.tallelix.imagesticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CropSaveExitTest extends AppTest {

    /** A drag at (x, y) on the picture, after a draw so the stickers' bounds are current. */
    void touch(float x, float y, float dx, float dy) {
        screen();
        // The margins shift picture coordinates to view coordinates, so (0, 0) is the picture's
        // top-left corner.
        drag(StickerUtils.horizontalMargin() + x, StickerUtils.verticalMargin() + y, dx, dy);
    }

    StripSticker addStrip() {
        click(R.id.btnAddStrip);
        // Confirming the dialog with its defaults adds a strip, which is then read back as the
        // selected sticker.
        clickIn(dialog(), R.id.btnDialogStickerOK);
        return (StripSticker) StickerManager.getSelected();
    }

    static String message(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void answer(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void cropCutsTheFramedPartAndMapsTheStickers() throws Exception {
        start();
        openPicture(1200, 800);
        StripSticker strip = addStrip();
        click(R.id.btnAddText);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edittxt_dialog_text)).setText("Hi");
        clickIn(d, R.id.btnDialogTextOK);
        TextSticker text = (TextSticker) StickerManager.getSelected();
        // The text is dragged by (100, 100) and the strip 350 down; their expected tops afterwards
        // are 150 and 350.
        touch(20, 30, 100, 100);
        touch(600, 25, 0, 350);
        assertEquals(150, text.positionY, 0.01);
        assertEquals(350, strip.positionY, 0.01);

        click(R.id.btnCrop);
        assertEquals(2, StickerUtils.cropState);
        FrameSticker frame = StickerManager.findFrame();
        float height = frame.height;
        // A drag inside the frame moves it to (60, 20), so it started at the origin; a drag on its
        // bottom edge then makes it 60 taller.
        touch(100, 100, 60, 20);
        touch(200, 20 + height, 0, 60);
        assertEquals(60, frame.positionX, 0.01);
        assertEquals(20, frame.positionY, 0.01);
        assertEquals(height + 60, frame.height, 0.01);

        float density = StickerUtils.density;
        click(R.id.btnCrop);
        Bitmap cut = activity.currentImage.bitmap;
        assertEquals(frame.width * density, cut.getWidth(), 1);
        assertEquals(frame.height * density, cut.getHeight(), 1);
        assertEquals(3, StickerUtils.cropState);
        assertNull(StickerManager.findFrame());
        // Stickers are shifted by the frame's corner and scaled to the new shown size: the text at
        // (100, 150) less (60, 20) gives (40, 130), times shown height over frame height.
        float scale = activity.canvasView.getBitmapSample().getHeight() / frame.height;
        assertEquals(40 * scale, text.positionX, 0.01);
        assertEquals(130 * scale, text.positionY, 0.01);
        // Of the three stickers before the cut, only one is left, and the frame is gone.
        assertEquals(1, StickerManager.count());
    }

    static void awaitSave() throws Exception {
        // Waits up to 200 rounds of 50 ms, idling each time so refresh can run on the main looper
        // and clear the lock.
        for (int i = 0; i < 200 && StickerUtils.lock != null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNull(StickerUtils.lock);
    }

    /** Saves (a touch on the strip meanwhile does nothing); returns the JPEG. */
    Bitmap save(StripSticker strip) throws Exception {
        float y = strip.positionY;
        StickerUtils.lastSavedFile = null;
        click(R.id.btnSave);
        // This drag lands on the strip while the save holds the lock, and the later assert shows
        // the strip did not move.
        touch(300, y + 25, 0, 100);
        float touched = strip.positionY;
        awaitSave();
        assertEquals(y, touched, 0);
        File file = StickerUtils.lastSavedFile;
        assertTrue(message(dialog()).contains(file.getPath()));
        dialog().dismiss();
        // Files go to an ImageSticker folder in the public Pictures directory, with names matching
        // a fixed pattern.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory("Pictures"), "ImageSticker"),
                file.getParentFile());
        assertTrue(file.getName().matches("IS_\\d{8}_\\d{9}\\.jpg"));
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Test
    public void saveDrawsTheStickersIntoACopyOnly() throws Exception {
        start();
        openPicture(1200, 800);
        StripSticker strip = addStrip();
        // A blue strip at 100 over the red left half makes both the strip and the picture above it
        // show in the JPEG.
        strip.color = Color.BLUE;
        strip.positionY = 100;
        float density = StickerUtils.density;
        Bitmap first = save(strip);
        // The saved JPEG has the full 1200 by 800 size, not the fitted screen size, so positions
        // are scaled by density.
        assertEquals(1200, first.getWidth());
        assertEquals(800, first.getHeight());
        assertTrue(isBlue(first.getPixel(300, (int) (125 * density))));
        // 8 pixels above the strip's top, the picture's red shows through.
        assertTrue(isRed(first.getPixel(300, (int) (100 * density) - 8)));

        // Dragging from inside the strip moves its top from 100 to 250.
        touch(300, 125, 0, 150);
        assertEquals(250, strip.positionY, 0.01);
        Bitmap second = save(strip);
        assertTrue(isBlue(second.getPixel(300, (int) (275 * density))));
        // Red shows again at the old place, so the first save's strip was not kept in the picture.
        assertTrue(isRed(second.getPixel(300, (int) (125 * density))));

        File folder = StickerUtils.lastSavedFile.getParentFile();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // A plain file where the folder was makes the write fail, and the dialog then shows the
        // failure message.
        assertTrue(folder.delete() && folder.createNewFile());
        click(R.id.btnSave);
        awaitSave();
        assertEquals(activity.getString(R.string.msg_save_failed), message(dialog()));
    }

    @Test
    public void backAsksAndOnlyYesClearsAndLeaves() throws Exception {
        start();
        openPicture(600, 400);
        // One sticker of each kind is added directly, to check that Yes clears all of them.
        StickerManager.addSticker(new TextSticker("a"));
        StickerManager.addSticker(new StripSticker(Color.RED));
        StickerManager.addSticker(new SvgSticker(activity, R.raw.svg_red_square));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_exit), message(dialog()));
        // No keeps all three stickers and the activity.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, StickerManager.count());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, StickerManager.count());
        assertEquals(0, TextSticker.textCount + StripSticker.count + SvgSticker.instanceCount);
        assertEquals(0, StickerUtils.imageWidth + StickerUtils.imageHeight);
        assertTrue(StickerUtils.density == 0 && activity.isFinishing());
    }

    @Test
    public void openWithAPictureAsksBeforeStartingOver() throws Exception {
        start();
        openPicture(600, 400);
        addStrip();
        // A crop is left under way, so the restart must clear both the frame and cropState.
        click(R.id.btnCrop);
        click(R.id.btnOpen);
        assertEquals(activity.getString(R.string.msg_restart), message(dialog()));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(activity.currentImage.bitmap);
        assertFalse(activity.isFinishing());
        // No leaves the picture in place and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.btnOpen);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(activity.currentImage.bitmap);
        assertTrue(activity.isFinishing());
        // Yes clears the bitmap, finishes, and starts MainActivity again; that intent builds the
        // next activity.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

        activity = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        // The new spinner lists only the header, and the new picture shows no stickers, with its
        // right half blue at x 500 of 600.
        assertEquals(1, MainActivity.stickerSpinner.getCount());
        openPicture(600, 400);
        assertEquals(0, StickerManager.count());
        assertTrue(isBlue(screen().getPixel(StickerUtils.horizontalMargin() + 500, StickerUtils.verticalMargin() + 20)));
    }

    @Test
    public void installedAppsIncludeThisApp() {
        List<ApplicationInfo> apps = new ArrayList<>();
        // run() is called on this thread, so the list is filled when it returns.
        new InstalledAppsLoader(RuntimeEnvironment.getApplication(), apps).run();
        assertTrue(apps.stream().anyMatch(app -> "com.tallelix.imagesticker".equals(app.packageName)));
    }
}
