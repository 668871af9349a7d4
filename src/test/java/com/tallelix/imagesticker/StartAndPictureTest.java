/*
 * Robolectric tests of the main screen at start-up, loading a picture from the gallery or the
 * camera, the rating prompt and the about dialog. The Gallery provider answers every query with
 * one row holding its static path, so a picked content Uri resolves to a JPEG the test has just
 * written. Each picture test calls start() first, delivers the picker or camera result with
 * receiveResult, and then calls idle() so queued loading work finishes before the assertions. The
 * rating tests launch new MainActivity instances repeatedly, and the asserted prompt schedule
 * depends on the start count carrying over between those launches.
 */
package com.tallelix.imagesticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

public class StartAndPictureTest extends AppTest {

    /** The gallery's media provider: answers the DATA column with one path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before the provider is registered; query returns it
         * whatever the Uri, selection or order.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, but the row has one value, so this matches
            // only a one-column projection such as the DATA column; MatrixCursor rejects a row
            // whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { path });
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void startShowsTheMainScreen() {
        start();
        // The canvas view must be the layout's first child, so the other children sit above it.
        assertTrue(activity.relativeLayout.getChildAt(0) == activity.canvasView);
        // The static canvas size is taken from the laid-out layout; the next check rules out a
        // zero height.
        assertEquals(activity.relativeLayout.getWidth(), StickerUtils.canvasWidth);
        assertEquals(activity.relativeLayout.getHeight(), StickerUtils.canvasHeight);
        assertTrue(StickerUtils.canvasHeight > 0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "ImageSticker").isDirectory());
        assertTrue(new File(pictures, "ImageStickerCamera").isDirectory());
        // The sticker spinner holds a single entry while no sticker exists.
        assertEquals(1, MainActivity.stickerSpinner.getCount());
        assertEquals("Open", ((TextView) activity.findViewById(R.id.btnOpen)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openPictureIsTurnedByExifAndFitted() throws Exception {
        start();
        // A 1200 by 800 JPEG tagged ROTATE_90 should load as 800 by 1200, which the
        // height-greater-than-width check below confirms.
        File file = jpeg(File.createTempFile("pick", ".jpg"), 1200, 800, ExifInterface.ORIENTATION_ROTATE_90);
        click(R.id.btnOpen);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("pick", activity.pendingAdAction);
        // the gallery answers with a content Uri whose DATA column holds the path
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Gallery.path = file.getPath();
        // Registered under the "media" authority so the resolver sends the content Uri below to
        // Gallery.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();

        Bitmap full = activity.currentImage.bitmap;
        assertTrue(full.getHeight() > full.getWidth());
        Bitmap shown = activity.canvasView.getBitmapSample();
        // The displayed sample is scaled down to fit inside the canvas in both directions, while
        // fullWidth keeps the width of the unscaled, turned bitmap.
        assertTrue(shown.getWidth() < StickerUtils.canvasWidth && shown.getHeight() < StickerUtils.canvasHeight);
        assertEquals(shown.getWidth(), StickerUtils.imageWidth);
        assertEquals(full.getWidth(), StickerUtils.fullWidth);
        // the left half (red) is on top once turned
        assertTrue(isRed(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4)));
        // A quarter of the height from the bottom should be blue, the colour of the image's other
        // half.
        assertTrue(isBlue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4)));
        // The lock must be cleared once loading has finished.
        assertNull(StickerUtils.lock);
        // the interstitial stand-in was shown and loaded again
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void cameraPhotoIsScannedAndLoaded() throws Exception {
        start();
        click(R.id.btnCamera);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo file is found through the EXTRA_OUTPUT Uri the activity sent, and it must sit
        // in the ImageStickerCamera folder.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("ImageStickerCamera", photo.getParentFile().getName());
        jpeg(photo, 600, 400, ExifInterface.ORIENTATION_NORMAL);
        // The result carries no data, so the 600 width checked below shows that the photo was
        // found through the path the activity chose.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getAbsolutePath()));
        assertEquals(600, activity.currentImage.bitmap.getWidth());
        assertNotNull(activity.canvasView.getBitmapSample());
    }

    @Test
    public void cancelledPickLeavesNoPicture() {
        start();
        click(R.id.btnOpen);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertNull(activity.currentImage);
        // Without a picture, the add-sticker button is not handled.
        assertFalse(activity.canHandleButtonClick(activity.findViewById(R.id.btnAddSticker)));
    }

    /**
     * Builds count new activities, then returns the latest dialog only if it is still showing and
     * contains the rating text; otherwise it returns null.
     */
    private Dialog startTimes(int count) {
        for (int i = 0; i < count; i++) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        Dialog dialog = dialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.textRate) != null ? dialog : null;
    }

    @Test
    public void everyFifthStartAsksForARatingUntilNoThanks() {
        // Starts one to four give no prompt and the fifth does. Later-button leaves five more
        // starts (six to ten) to ask again, and no-thanks then silences ten more.
        assertNull(startTimes(4));
        Dialog rate = startTimes(1);
        assertNotNull(rate);
        clickIn(rate, R.id.btnRate2);
        assertFalse(rate.isShowing());
        rate = startTimes(5);
        assertNotNull(rate);
        clickIn(rate, R.id.btnRate3);
        assertNull(startTimes(10));
    }

    @Test
    public void rateNowOpensTheStoreAndStopsAsking() {
        Dialog rate = startTimes(5);
        clickIn(rate, R.id.btnRate1);
        // The store is opened through the application, not the activity, with a market details Uri
        // for this package; after that, five more starts do not ask.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.tallelix.imagesticker", store.getDataString());
        assertNull(startTimes(5));
    }

    @Test
    public void aboutOpensItsDialog() {
        start();
        click(R.id.btnAbout);
        Dialog about = dialog();
        assertTrue(about.isShowing());
        assertNotNull(about.findViewById(R.id.aboutll));
    }
}
