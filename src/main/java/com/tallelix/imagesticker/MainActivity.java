/*
 * Runs the editor's one screen: each button gets a listener that calls back into one of these
 * methods, a picked or photographed picture is loaded, and a full-resolution copy is kept beside
 * the fitted copy that the canvas draws. Sticker state lives in static StickerManager and
 * StickerUtils fields, which this activity resets on create and reads or writes in crop, save and
 * show. A held button starts a worker thread on touch down and stops it on release. Save and crop
 * both replace currentImage.bitmap and then call createCanvas, and a non-null StickerUtils.lock
 * holds canvas touches until showImage or refresh clears it.
 */
package com.tallelix.imagesticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * The start: the buttons, the sticker spinner and the canvas over the loaded picture.
 */
public class MainActivity extends Activity implements Refreshable {
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to tell a
     * gallery pick from a camera shot.
     */
    static final int PICK_IMAGE = 1;
    static final int TAKE_PHOTO = 2;

    /**
     * The spinner's list: a header at position 0, then the label of every sticker.
     */
    static ArrayList stickerLabels = new ArrayList();
    /**
     * Static, so after a restart it refers to the new activity's spinner, whose adapter shows the
     * shared stickerLabels list.
     */
    static Spinner stickerSpinner;

    RelativeLayout relativeLayout;
    ImageStickerView canvasView;
    View rotateLeftButton;
    View rotateRightButton;
    /**
     * The picture at full resolution; the canvas shows a copy fitted to the view.
     */
    BitmapHolder currentImage;
    /**
     * The action to run once the interstitial closes; afterAd sets it to "pick" or "back" just
     * before the ad shows or the listener runs.
     */
    String pendingAdAction = "";
    InterstitialAd interstitialAd;

    /**
     * Where the camera app is told to write the photo; it is set before the capture intent starts
     * and read back on the TAKE_PHOTO result, since the code reads no data from the result intent.
     */
    private File photoFile;
    /**
     * Copy of the picture taken before saving; refresh puts it back so the stickers drawn for the
     * saved file do not stay in the picture being edited.
     */
    private Bitmap unsavedBitmap;
    /**
     * The worker started by the last press of each kind of held button, kept so the release event
     * can stop that same worker.
     */
    private AnimationTicker ticker;
    private AnimationRunnable animation;
    private StickerMover mover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        canvasView = new ImageStickerView(this);
        relativeLayout.addView(canvasView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Layout sizes are zero until the first layout pass, so they can only be read once this
        // listener fires; initSvgs reads them after the first layout.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutRemovalListener(this));

        // a new start, or a start over, has no stickers and no crop in progress
        StickerManager.clearAll();
        // 0 means no crop is under way; cropImage treats 2 as the frame showing, so a value left
        // from an earlier run would change what the first Crop press does.
        StickerUtils.cropState = 0;
        stickerLabels.clear();
        // Position 0 holds a header rather than a sticker, so sticker labels start at position 1.
        stickerLabels.add(getString(R.string.sticker_header));
        stickerSpinner = (Spinner) findViewById(R.id.stickerSpinner);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stickerLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stickerSpinner.setAdapter(adapter);
        stickerSpinner.setOnItemSelectedListener(new ShapeSelectionListener(this));

        findViewById(R.id.btnOpen).setOnClickListener(new PrimaryButtonClickListener(this));
        findViewById(R.id.btnCamera).setOnClickListener(new SecondaryButtonClickListener(this));
        findViewById(R.id.btnAddSticker).setOnClickListener(new PrimaryClickListener(this));
        findViewById(R.id.btnAddText).setOnClickListener(new SecondaryClickListener(this));
        findViewById(R.id.btnAddStrip).setOnClickListener(new QuaternaryClickListener(this));
        findViewById(R.id.btnEdit).setOnClickListener(new TertiaryClickListener(this));
        findViewById(R.id.btnCrop).setOnClickListener(new QuinaryClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.btnAbout).setOnClickListener(new AboutClickListener(this));

        rotateLeftButton = findViewById(R.id.btnRotateLeft);
        rotateRightButton = findViewById(R.id.btnRotateRight);
        // Both rotate buttons share one listener class; handleRotateTouch tells them apart by
        // comparing the view with these fields.
        rotateLeftButton.setOnTouchListener(new ImageTouchListener1(this));
        rotateRightButton.setOnTouchListener(new ImageTouchListener1(this));
        // Hidden at start; canHandleButtonClick also refuses them unless an SVG sticker is
        // selected.
        rotateLeftButton.setVisibility(View.INVISIBLE);
        rotateRightButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.btnGrow).setOnTouchListener(new ImageTouchListener2(this));
        findViewById(R.id.btnShrink).setOnTouchListener(new ImageTouchListener3(this));
        findViewById(R.id.btnUp).setOnTouchListener(new ImageTouchListener4(this));
        findViewById(R.id.btnDown).setOnTouchListener(new ImageTouchListener5(this));
        findViewById(R.id.btnRight).setOnTouchListener(new ImageTouchListener6(this));
        findViewById(R.id.btnLeft).setOnTouchListener(new ImageTouchListener7(this));

        interstitialAd = new InterstitialAd();
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        // The first ad is requested at once so that one may be loaded by the time Open or Back
        // calls afterAd.
        loadAdRequest();

        AppRater.maybeShowRatePrompt(this);
    }

    /**
     * Runs once after the first layout: the canvas area's size and the output directories.
     */
    void initSvgs() {
        // The canvas area is the layout's size; loadImage and cropImage fit pictures to it,
        // passing height before width.
        StickerUtils.canvasWidth = relativeLayout.getWidth();
        StickerUtils.canvasHeight = relativeLayout.getHeight();
        StickerUtils.createDirectories();
    }

    void loadAdRequest() {
        interstitialAd.loadAd();
    }

    /**
     * Open and camera always; the picture's buttons once one shows; edit and the hold buttons
     * with a selected sticker, rotation with a selected SVG sticker only.
     */
    boolean canHandleButtonClick(View view) {
        // Example: Save with no picture shown returns false at the bitmap check; Rotate with a
        // TextSticker selected returns false, and the class comparison is exact, so a subclass of
        // SvgSticker is refused too; Grow with any sticker selected returns true.
        int id = view.getId();
        if (id == R.id.btnOpen || id == R.id.btnCamera) {
            return true;
        }
        if (canvasView.getBitmapSample() == null) {
            return false;
        }
        if (id == R.id.btnAddSticker || id == R.id.btnAddText || id == R.id.btnAddStrip
                || id == R.id.btnCrop || id == R.id.btnSave) {
            return true;
        }
        StickerItem selected = StickerManager.getSelected();
        if (view == rotateLeftButton || view == rotateRightButton) {
            return selected != null && selected.getClass() == SvgSticker.class;
        }
        return selected != null;
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rotates the selected SVG sticker while a rotate button is held.
     */
    boolean handleRotateTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The left button rotates counter-clockwise and every other view clockwise.
            int direction = view == rotateLeftButton ? RotationDirection.COUNTER_CLOCKWISE : RotationDirection.CLOCKWISE;
            ticker = new AnimationTicker((SvgSticker) StickerManager.getSelected(), direction, canvasView, this);
            // The ticker runs on its own thread until stop() is called on release, so the UI
            // thread keeps receiving touch events meanwhile.
            new Thread(ticker).start();
        } else if (isRelease(event) && ticker != null) {
            ticker.stop();
        }
        // Returning true for ACTION_DOWN is what makes the view deliver the rest of the gesture,
        // including the release.
        return true;
    }

    boolean handleGrowTouch(View view, MotionEvent event) {
        return animate(event, AnimationType.GROW);
    }

    boolean handleShrinkTouch(View view, MotionEvent event) {
        return animate(event, AnimationType.SHRINK);
    }

    boolean handleMoveUpTouch(MotionEvent event) {
        return move(event, MoveDirection.UP);
    }

    boolean handleMoveDownTouch(MotionEvent event) {
        return move(event, MoveDirection.DOWN);
    }

    boolean handleMoveRightTouch(MotionEvent event) {
        return move(event, MoveDirection.RIGHT);
    }

    boolean handleMoveLeftTouch(MotionEvent event) {
        return move(event, MoveDirection.LEFT);
    }

    private static boolean isRelease(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
    }

    /**
     * Same press-and-release pattern as rotation, but for a selected sticker of any kind, with
     * GROW or SHRINK as the type.
     */
    private boolean animate(MotionEvent event, int type) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            animation = new AnimationRunnable(StickerManager.getSelected(), type, canvasView, this);
            new Thread(animation).start();
        } else if (isRelease(event) && animation != null) {
            animation.stop();
        }
        return true;
    }

    private boolean move(MotionEvent event, int direction) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mover = new StickerMover(StickerManager.getSelected(), direction, canvasView, this);
            new Thread(mover).start();
        } else if (isRelease(event) && mover != null) {
            mover.stop();
        }
        return true;
    }

    void promptAndShowFileChooser() {
        // With a picture already shown, Open asks to start over instead of picking; only an empty
        // screen goes on to the ad and then the pick.
        if (canvasView.getBitmapSample() != null) {
            promptRestart();
            return;
        }
        afterAd("pick");
    }

    /**
     * Shows the interstitial when one is loaded, whose close runs the pending action; else the
     * ad listener requests one and runs the action at once.
     */
    private void afterAd(String action) {
        pendingAdAction = action;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            new InterstitialAdListener(this).onAdClosed();
        }
    }

    void promptAndTakePhoto() {
        if (canvasView.getBitmapSample() != null) {
            promptRestart();
            return;
        }
        // The camera writes straight to this file through EXTRA_OUTPUT, and onActivityResult loads
        // the picture from the same path.
        photoFile = StickerUtils.createOutputFile(1);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void promptRestart() {
        new AlertDialog.Builder(this).setMessage(R.string.msg_restart)
                .setPositiveButton(R.string.yes, new RestartClickListener(this))
                .setNegativeButton(R.string.no, new DialogNoOpClickListener(this)).show();
    }

    void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            loadImage(pathOf(data.getData()));
        } else if (requestCode == TAKE_PHOTO && photoFile != null) {
            // The scan lets other apps find the new photo; loading does not wait for it.
            MediaScannerConnection.scanFile(this, new String[] { photoFile.getAbsolutePath() }, null,
                    new MediaScanListener(this));
            loadImage(photoFile.getAbsolutePath());
        }
    }

    private String pathOf(Uri uri) {
        // A file URI already holds the path; other URIs are looked up in the media store's DATA
        // column. The result is null when the cursor is null or has no row, and try-with-resources
        // closes the cursor.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = { MediaStore.Images.Media.DATA };
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    void loadImage(String path) {
        currentImage = new BitmapHolder(path);
        // The full-resolution holder is kept, and the screen shows a second holder fitted to the
        // canvas, built with height before width.
        showImage(new BitmapHolder(currentImage.bitmap, StickerUtils.canvasHeight, StickerUtils.canvasWidth));
    }

    /**
     * Shows currentImage's fitted copy; touches on the canvas count from now on.
     */
    private void showImage(BitmapHolder shown) {
        // Fitted sizes come from the shown copy and full sizes from currentImage, so currentImage
        // must already hold the new bitmap when this runs.
        StickerUtils.imageWidth = shown.bitmap.getWidth();
        StickerUtils.imageHeight = shown.bitmap.getHeight();
        StickerUtils.fullWidth = currentImage.bitmap.getWidth();
        StickerUtils.fullHeight = currentImage.bitmap.getHeight();
        canvasView.setBitmapSample(shown.bitmap);
        StickerUtils.lock = null;
    }

    void addSticker() {
        open(new SvgStickerDialog(this, false));
    }

    void addTextSticker() {
        open(new TextStickerDialog(this, null, new ShapeChangeHandler(this)));
    }

    void addStripSticker() {
        open(new StripDialog(this, null, new SelectionHandler(this)));
    }

    void editSticker() {
        StickerItem selected = StickerManager.getSelected();
        // Exact class checks pick the dialog, so any other selected class, such as a crop frame,
        // opens nothing; edited stickers get different handlers from the ones the add methods
        // pass.
        if (selected.getClass() == TextSticker.class) {
            open(new TextStickerDialog(this, (TextSticker) selected, new ShapeChangeInvalidator(this)));
        } else if (selected.getClass() == StripSticker.class) {
            open(new StripDialog(this, (StripSticker) selected, new SelectionInvalidator(this)));
        } else if (selected.getClass() == SvgSticker.class) {
            open(new SvgStickerDialog(this, true));
        }
    }

    /**
     * Shows a sticker dialog; when it closes the spinner and the canvas show what it changed.
     */
    private void open(Dialog dialog) {
        dialog.setOnDismissListener(new StickerDialogDismissListener(this));
        dialog.show();
    }

    void showStickers() {
        ((ArrayAdapter) stickerSpinner.getAdapter()).notifyDataSetChanged();
        canvasView.invalidate();
    }

    /**
     * First press shows the crop frame; the next cuts the framed part from the full picture and
     * maps the stickers into it.
     */
    void cropImage() {
        // Any state other than 2 starts a crop: a FrameSticker is added and cropState becomes 2,
        // so the next press takes the else branch.
        if (StickerUtils.cropState != 2) {
            StickerUtils.cropState = 2;
            StickerManager.addSticker(new FrameSticker());
        } else {
            FrameSticker frame = StickerManager.findFrame();
            float density = StickerUtils.density;
            // Frame coordinates times density give full-picture pixels, truncated by the int
            // casts: a frame at (60, 20) sized 300 by 200 with density 2 cuts a 600 by 400 region
            // starting at (120, 40).
            Bitmap cut = Bitmap.createBitmap(currentImage.bitmap, (int) (frame.positionX * density),
                    (int) (frame.positionY * density), (int) (frame.width * density), (int) (frame.height * density));
            // The region bitmap may be immutable or the source itself, so a mutable copy is taken
            // before createCanvas draws into it.
            cut = cut.copy(currentImage.bitmap.getConfig(), true);
            // fitting the cut maps the stickers into it
            BitmapHolder shown = new BitmapHolder(cut, StickerUtils.canvasHeight, StickerUtils.canvasWidth);
            // currentImage is updated before showImage, because showImage reads its full size.
            currentImage.bitmap = cut;
            currentImage.createCanvas();
            showImage(shown);
        }
        // Both branches end here, so the spinner and canvas show either the added frame or the
        // mapped stickers.
        showStickers();
    }

    /**
     * Draws the stickers into the full picture and writes it; touches wait until refresh().
     */
    void saveImage() {
        // The copy is made before the task draws stickers into currentImage, so refresh can
        // restore the picture without them.
        unsavedBitmap = currentImage.bitmap.copy(currentImage.bitmap.getConfig(), true);
        // A non-null lock holds canvas touches until refresh clears it, so stickers cannot move
        // while the task draws them.
        StickerUtils.lock = new Object();
        new SaveImageTask(this).execute(new BitmapHolder[] { currentImage });
    }

    @Override
    public void refresh() {
        // Runs once the save task finishes; putting the copy back and rebuilding its canvas drops
        // the stickers the task drew.
        currentImage.bitmap = unsavedBitmap;
        currentImage.createCanvas();
        StickerUtils.lock = null;
        canvasView.invalidate();
        // A null lastSavedFile gives the failure message; otherwise the message names the saved
        // file.
        String message = StickerUtils.lastSavedFile == null ? getString(R.string.msg_save_failed)
                : getString(R.string.msg_saved, StickerUtils.lastSavedFile);
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogNoOpClickListener(this)).show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: it goes through afterAd with "back", and the exit question
        // follows.
        afterAd("back");
    }

    void confirmExit() {
        // One listener answers both buttons; as the tests check, only the positive answer clears
        // the stickers and finishes the activity.
        ResetClickListener listener = new ResetClickListener(this);
        new AlertDialog.Builder(this).setMessage(R.string.msg_exit)
                .setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, listener).show();
    }
}
