/*
 * Shared base for the app's Robolectric tests: each test builds MainActivity on a 360 by 640 dp
 * xhdpi screen and idles the main looper after every click or touch, so posted work, dialogs and
 * results finish before the assertions. Stickers, counters and canvas sizes live in static fields
 * that outlive an activity, so @Before resets them first. Helpers make JPEGs with a known red and
 * blue layout, open them through the real gallery request, and draw the canvas to read its pixels.
 */
package com.tallelix.imagesticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * What the app's tests share: a fresh start on a phone-sized screen, pictures to open, clicks
 * and touches as a user makes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { AppTest.RealTabHost.class, AppTest.RealTabSpec.class })
public abstract class AppTest {
    /** Robolectric's own TabHost shadows fail before the first tab; these let the real one run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }


    // Set by start(); the helpers read the current activity from here.
    MainActivity activity;

    @Before
    public void clearStatics() {
        StickerManager.clearAll();
        StickerUtils.resetState();
        StickerUtils.cropState = 0;
        // Tests begin with the lock held, as before any picture; showImage sets it back to null
        // once a picture shows.
        StickerUtils.lock = new Object();
        // The sticker counters are static, so they are zeroed to keep counts from an earlier test
        // from carrying over.
        TextSticker.textCount = 0;
        StripSticker.count = 0;
        SvgSticker.instanceCount = 0;
    }

    MainActivity start() {
        // setup() takes the activity through create, start and resume; the idle then runs work
        // posted during start-up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A JPEG whose left half is red and right half blue, with the given EXIF orientation. */
    static File jpeg(File file, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Blue fills the whole bitmap, then the clip limits red to the left width / 2 columns: for
        // a picture 1200 wide, columns 0 to 599 are red and 600 to 1199 blue.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation is written into the saved file's EXIF after compression.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
        exif.saveAttributes();
        return file;
    }

    /** Opens a picture through the Open button, answering the gallery as the user would. */
    void openPicture(int width, int height) throws Exception {
        File file = jpeg(File.createTempFile("pick", ".jpg"), width, height, ExifInterface.ORIENTATION_NORMAL);
        click(R.id.btnOpen);
        // With no picture shown, Open goes through afterAd to the gallery pick, which is read here
        // as the last started intent; the reply carries a file URI, which pathOf turns straight
        // into a path.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    static boolean isRed(int color) {
        // The loose thresholds allow for the colour shifts of JPEG compression.
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    static boolean isBlue(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60 && Color.green(color) < 60;
    }

    /** The canvas as the screen shows it. */
    Bitmap screen() {
        View view = activity.canvasView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing runs the view's onDraw, which the tests rely on to bring sticker bounds up to
        // date.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** One finger down at (x, y), moved by (dx, dy), up. */
    void drag(float x, float y, float dx, float dy) {
        View view = activity.canvasView;
        // Only one MOVE is sent, straight to the end point, so a handler sees the whole offset in
        // one step.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + dx, y + dy));
        idle();
    }
}
