/*
 * Saves the edited picture in the background. onPreExecute shows a progress dialog, doInBackground
 * draws the stickers onto the caller's bitmap and writes it as a JPEG, and onPostExecute dismisses
 * the dialog, clears lastSavedFile on failure and asks the activity to refresh. Stickers are drawn
 * in three passes over StickerManager's list: strips, then svgs, then text. As a result, text lies
 * on top of svgs, and svgs lie on top of strips.
 */
package com.tallelix.imagesticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

public final class SaveImageTask extends AsyncTask {
	Activity activity = null;
	private Refreshable listener;
	ProgressDialog progressDialog;

	public SaveImageTask(Activity activity) {
		this.activity = activity;
		// The activity must implement Refreshable, or this cast throws ClassCastException during
		// construction.
		listener = (Refreshable) activity;
	}

	/**
	 * Returns false when compress fails, the output file can't be opened, writing fails or the
	 * sleep is interrupted. Only items[0] is used, and it must exist.
	 */
	private Boolean saveImage(BitmapHolder... items) {
		FileOutputStream outputStream = null;

		try {
			// The half-second pause runs before any drawing. An interrupt during it ends the save
			// with false.
			Thread.sleep(500);

			BitmapHolder item = items[0];

			// strips
			Iterator iter1 = StickerManager.getAll().iterator();
			while (iter1.hasNext()) {
				StickerItem sticker = (StickerItem) iter1.next();
				// The class is compared exactly, so subclasses of StripSticker are not drawn in
				// this pass. The svg and text passes work the same way.
				if (sticker.getClass() == StripSticker.class) {
					StripSticker strip = (StripSticker) sticker;
					Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					stripPaint.setAntiAlias(true);
					stripPaint.setFilterBitmap(true);
					stripPaint.setDither(true);
					stripPaint.setColor(strip.color);
					// Sticker values are scaled by density into pixels, and the strip always runs
					// to fullWidth. Example: density 2, positionY 100 and size 50 cover rows 200
					// to 300.
					Rect dstRectStrip = new Rect(
							(int) (strip.positionX * StickerUtils.density),
							(int) (strip.positionY * StickerUtils.density),
							StickerUtils.fullWidth,
							(int) (strip.positionY * StickerUtils.density)
									+ (int) (strip.size * StickerUtils.density));
					item.canvas.drawRect(dstRectStrip, stripPaint);
				}
			}

			// svgs
			Iterator iter2 = StickerManager.getAll().iterator();
			while (iter2.hasNext()) {
				StickerItem sticker = (StickerItem) iter2.next();
				if (sticker.getClass() == SvgSticker.class) {
					SvgSticker svgSticker = (SvgSticker) sticker;
					com.caverock.androidsvg.SVG svgDoc = svgSticker.svgDocument;
					if (svgDoc != null) {
						// Sizes the document to the sticker's size times scale times density. For
						// example, width 100, scale 1.5 and density 2 render 300 pixels wide.
						svgDoc.setDocumentHeight(svgSticker.height * svgSticker.scale
								* StickerUtils.density);
						svgDoc.setDocumentWidth(svgSticker.width * svgSticker.scale
								* StickerUtils.density);
						Picture picture = svgDoc.renderToPicture();

						RectF r = new RectF(
								svgSticker.positionX * StickerUtils.density,
								svgSticker.positionY * StickerUtils.density,
								svgSticker.positionX * StickerUtils.density
										+ picture.getWidth(),
								svgSticker.positionY * StickerUtils.density
										+ picture.getHeight());
						// The picture is rendered into an intermediate bitmap of the document's
						// size so the whole image can be drawn through a rotating matrix onto the
						// output canvas.
						Bitmap bitmap = Bitmap.createBitmap((int) svgDoc.getDocumentWidth(),
								(int) svgDoc.getDocumentHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						canvas.drawPicture(picture);
						Matrix matrix = new Matrix();
						// Turns by the sticker's rotation, in degrees, about the picture's center, then
						// shifts to the sticker's position. Reversing the order would move the pivot.
						matrix.setRotate(svgSticker.rotation,
								picture.getWidth() / 2,
								picture.getHeight() / 2);
						matrix.postTranslate(r.left, r.top);

						Paint paint = new Paint();
						paint.setAntiAlias(true);
						paint.setFilterBitmap(true);
						paint.setDither(true);
						item.canvas.drawBitmap(bitmap, matrix, paint);
					}
				}
			}

			// text
			Iterator iter3 = StickerManager.getAll().iterator();
			while (iter3.hasNext()) {
				StickerItem sticker = (StickerItem) iter3.next();
				if (sticker.getClass() == TextSticker.class) {
					TextSticker text = (TextSticker) sticker;

					// The paint is cached on the sticker but its color and size are set again on
					// every save, so edits made since the last save are picked up.
					if (text.saveTextPaint == null)
						text.saveTextPaint = new Paint(
								Paint.ANTI_ALIAS_FLAG);
					text.saveTextPaint.setColor(text.textColor);
					text.saveTextPaint.setTextSize(text.textSize
							* StickerUtils.density);
					Paint textPaint = text.saveTextPaint;
					textPaint.setAntiAlias(true);
					textPaint.setFilterBitmap(true);
					textPaint.setDither(true);

					// The stroked border is drawn before the filled text, so the fill covers the
					// inner half of the stroke.
					if (text.hasBorder) {
						if (text.saveBorderPaint == null)
							text.saveBorderPaint = new Paint(
									Paint.ANTI_ALIAS_FLAG);
						text.saveBorderPaint.setColor(text.borderColor);
						text.saveBorderPaint
								.setTextSize(text.textSize
										* StickerUtils.density);
						text.saveBorderPaint.setStyle(Paint.Style.STROKE);
						text.saveBorderPaint
								.setStrokeWidth(text.borderWidth
										* StickerUtils.density);
						Paint borderPaint = text.saveBorderPaint;
						borderPaint.setAntiAlias(true);

						item.canvas
								.drawText(text.text,
										text.positionX
												* StickerUtils.density,
										text.positionY
												* StickerUtils.density,
										borderPaint);
					}

					item.canvas
							.drawText(text.text,
									text.positionX * StickerUtils.density,
									text.positionY * StickerUtils.density,
									textPaint);
				}
			}

			// write it out
			// 0 selects the picture directory.
			File outputFile = StickerUtils.createOutputFile(0);
			// Writes a JPEG at quality 90. The stream is closed before the result is checked, and
			// a false result returns before lastSavedFile is set.
			outputStream = new FileOutputStream(outputFile);
			boolean written = item.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.close();
			if (!written)
				return false;

			StickerUtils.lastSavedFile = outputFile;

			// With null MIME types, the scanner infers the type from the .jpg extension. The
			// result goes to MediaScanListener2, which ignores it.
			MediaScannerConnection.scanFile(activity,
					new String[] { StickerUtils.lastSavedFile.getAbsolutePath() },
					null, new MediaScanListener2(this));
		} catch (FileNotFoundException ex) {
			Log.e("error", ex.getMessage());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			return false;
		}

		return true;
	}

	@Override
	protected Object doInBackground(Object... items) {
		// This cast succeeds only when execute is given an actual BitmapHolder[] array. An
		// Object[] that holds holders throws ClassCastException.
		return saveImage((BitmapHolder[]) items);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if (progressDialog != null)
			progressDialog.dismiss();
		// A failed save leaves no saved file to report.
		if (!(Boolean) result)
			StickerUtils.lastSavedFile = null;
		if (listener != null)
			listener.refresh();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Shown as indeterminate on the UI thread before doInBackground starts.
		progressDialog = ProgressDialog.show(activity, "Please wait",
				"Saving...", true);
	}
}
