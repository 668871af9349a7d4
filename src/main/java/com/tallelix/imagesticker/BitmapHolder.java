/*
 * Builds a bitmap and a canvas that draws into it, either from an image file or from an existing
 * bitmap. The file path decodes twice, first for bounds and then for pixels with optional 2x
 * subsampling. It then scales down by a step-searched factor and applies the EXIF rotation. The
 * bitmap path shrinks the source to fit the given limits and records the source size and divisor
 * in shared StickerUtils fields. In crop state 2 it also rescales the stickers to the frame, drops
 * or trims strips, removes the frame and advances cropState to 3. All size limits depend on the
 * shared lastSaveTime value.
 */
package com.tallelix.imagesticker;

import static com.tallelix.imagesticker.StickerUtils.cropState;
import static com.tallelix.imagesticker.StickerUtils.density;
import static com.tallelix.imagesticker.StickerUtils.lastSaveTime;
import static com.tallelix.imagesticker.StickerUtils.sdkLevel;
import static com.tallelix.imagesticker.StickerUtils.sourceHeight;
import static com.tallelix.imagesticker.StickerUtils.sourceWidth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

/**
 * 位图处理
 *
 */
public final class BitmapHolder {
    public static Activity activity;
    /**
     * Working image, replaced at each resize or rotate step; only the last assignment survives, so
     * createCanvas must run after it.
     */
    Bitmap bitmap;
    /**
     * Draws into bitmap; built by createCanvas and cleared by release.
     */
    Canvas canvas;

    private BitmapHolder() {
    }

    /**
     * 按路径加载图片，缩小并按 EXIF 方向旋转
     * 
     * @param path
     */
    public BitmapHolder(String path) {
        this();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Android版本信息>=3.0
        if (sdkLevel >= Build.VERSION_CODES.HONEYCOMB) {
            opt.inMutable = true;
        }
        // The first pass reads only outWidth and outHeight without allocating pixels; the same
        // options are reused for the real decode once inJustDecodeBounds is reset.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int tempWidth = opt.outWidth;
        int tempHeight = opt.outHeight;
        int size = tempWidth >= tempHeight ? tempHeight : tempWidth;

        // The shorter side is tested against a limit chosen by lastSaveTime: 2000 below 600000,
        // 2400 below 1200000, else 2800. Example: a 3000 by 4000 image has size 3000, over 2000,
        // so inSampleSize 2 decodes it at 1500 by 2000.
        int limit = lastSaveTime < 600000 ? 2000 : lastSaveTime < 1200000 ? 2400 : 2800;
        if (size > limit) {
            opt.inSampleSize = 2;
        }
        opt.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opt);
        // Arguments are passed height first, matching the parameter order. Continuing the example
        // with limit 1000, 1500 x 0.65 = 975 is the first step under the limit, so the bitmap
        // becomes about 975 by 1300.
        float previewScale = computePreviewScale(bitmap.getHeight(), bitmap.getWidth());
        int w = (int) (bitmap.getWidth() * previewScale);
        int h = (int) (bitmap.getHeight() * previewScale);
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        // Android版本信息<3.0
        if (sdkLevel < Build.VERSION_CODES.HONEYCOMB) {
            // Below Honeycomb inMutable is unavailable, so a mutable copy is made; a Canvas needs
            // a mutable bitmap.
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        }

        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int degree = 0;
            Matrix matrix = new Matrix();
            boolean reload = false;
            // Only the three rotation orientations set reload; any other orientation leaves the
            // bitmap as it is.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    matrix.postRotate(degree);
                    reload = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    matrix.postRotate(degree);
                    reload = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    matrix.postRotate(degree);
                    reload = true;
                    break;
                default:
                    break;
            }
            if (reload) {
                // Rotated images are scaled again against the smaller thumbnail limit before
                // rotating; a short side of 975 with limit 800 stops at 0.8, giving about 780 by
                // 1040.
                float scale = computeThumbnailScale(bitmap.getHeight(), bitmap.getWidth());
                if (scale != 1.0f) {
                    w = (int) (bitmap.getWidth() * scale);
                    h = (int) (bitmap.getHeight() * scale);
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                }
                // 旋转图片 动作
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception e) {
        }
        // Any exception in the EXIF block is swallowed, leaving bitmap as it was at that point;
        // the canvas is built last so it wraps the final bitmap.
        createCanvas();
    }

    /**
     * 根据原图的高和宽，获得一个缩放的系数，使得系数乘以原图的高和宽，矫正后的图片大小适合在页面显示和裁剪
     * 
     * @param height
     * @param width
     * @return 缩放的系数
     */
    private static float computeThumbnailScale(int height, int width) {
        // The scale steps down by 0.05 from 1.0 until the shorter side times the scale is strictly
        // under the limit. A short side already under the limit, or 0, returns 1.0. Float steps
        // gather rounding error, so results are close to multiples of 0.05 but not exact.
        int limit = (lastSaveTime < 600000) ? 800 : (lastSaveTime < 1000000) ? 1200 : 1400;
        int size = (height < width) ? height : width;
        float scale = 1.0f;
        for (;;) {
            if (size * scale < limit) {
                return scale;
            }
            scale -= 0.05;
        }
    }

    /**
     * 根据原图的高和宽，获得一个缩放的系数，使得系数乘以原图的高和宽，矫正后的图片大小适合在页面显示和裁剪
     * 
     * @param height
     * @param width
     * @return 缩放的系数
     */
    private static float computePreviewScale(int height, int width) {
        // Same search as computeThumbnailScale, with the larger limits 1000, 1500 or 1800.
        int limit = (lastSaveTime < 600000) ? 1000 : (lastSaveTime < 1000000) ? 1500 : 1800;
        int size = (height < width) ? height : width;
        float scale = 1.0f;
        for (;;) {
            if (size * scale < limit) {
                return scale;
            }
            scale -= 0.05;
        }
    }

    /**
     * Drops both references and asks for a collection; afterwards bitmap and canvas are null.
     */
    public final void release() {
        this.canvas = null;
        this.bitmap = null;
        System.gc();
    }

    /**
     * Creates a canvas on the {@link Bitmap}.
     */
    final void createCanvas() {
        this.canvas = new Canvas(this.bitmap);
    }

    /**
     * 
     * @param source 原图
     * @param maxHeight 高度上限
     * @param maxWidth 宽度上限
     */
    public BitmapHolder(Bitmap source, int maxHeight, int maxWidth) {
        this();
        // 记录原图尺寸
        int width = source.getWidth();
        int height = source.getHeight();
        // The unscaled size is kept in shared StickerUtils fields before any scaling.
        sourceWidth = width;
        sourceHeight = height;
        // 根据页面大小，按比例缩小
        float divisor = 1.0f;
        // divisor is raised from 1.0 in steps of 0.4 until both scaled sides are strictly
        // under the limits. Example: 2000 wide and 1500 high with limits 800 wide and 1000 high
        // need divisor above 2.5. It becomes about 2.6, giving 769 by 576.
        for (;;) {
            if (!(divisor < Integer.MAX_VALUE)) {
                divisor = 0;
                break;
            }
            if ((height / divisor) < maxHeight && (width / divisor) < maxWidth) {
                break;
            }
            divisor += 0.4;
        }
        // Stored in the shared density field; in the example above, density is about 2.6.
        density = divisor;
        bitmap = Bitmap.createScaledBitmap(source, (int) (source.getWidth() / divisor), (int) (source.getHeight() / divisor), false);
        // 模板图像裁掉超出的贴纸
        if (cropState == 2) {
            float bitmapHeight = bitmap.getHeight();

            // Every non-frame sticker is transformed by bitmapHeight / frameHeight relative to the
            // frame origin; a 300-high frame on a 600-high bitmap gives factor 2.
            FrameSticker item = StickerManager.findFrame();
            float frameHeight = item.height;
            for (StickerItem sticker : StickerManager.getAll()) {
                if (sticker.getClass() != FrameSticker.class) {
                    sticker.transform(bitmapHeight / frameHeight, item.positionX, item.positionY);
                    // 图片超出裁剪
                    if (sticker.getClass() == StripSticker.class) {
                        // After the transform, a strip starting below the bitmap or ending above 0
                        // is marked removable, and one overhanging the bottom is trimmed. Example:
                        // with height 600, positionY 580 and size 40, the size becomes 20.
                        if (sticker.positionY > bitmap.getHeight() || sticker.positionY + ((StripSticker) sticker).size < 0) {
                            ((StripSticker) sticker).removable = true;
                        } else if (sticker.positionY + ((StripSticker) sticker).size > bitmap.getHeight()) {
                            ((StripSticker) sticker).size = bitmap.getHeight() - sticker.positionY;
                        }
                    }
                }
            }
            // Strips marked removable are deleted after the loop, then the frame itself. Setting
            // cropState to 3 makes any later holder built from a bitmap skip this block.
            StickerManager.removeHiddenStrips();// 删除隐藏的条图片
            StickerManager.removeSticker(item);
            cropState = 3;
        }
        createCanvas();
    }
}
