/*
 * Process-wide static state for image editing: screen and image sizes, display density, output
 * directories and the last saved file, plus small geometry helpers. createDirectories must run
 * before createOutputFile, because until then both directories are null.
 */
package com.tallelix.imagesticker;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;

public final class StickerUtils {
	public static int cropState;
	public static int imageHeight;
	public static int imageWidth;
	public static int canvasHeight;
	public static int canvasWidth;
	public static int fullHeight;
	public static int fullWidth;
	public static float density;
	public static int sourceWidth;
	public static int sourceHeight;
	
	public static File lastSavedFile = null;
	public static File sharedFile = null;

	private static File pictureDirectory = null;
	private static File cameraDirectory = null;
	
	public static int sdkLevel = android.os.Build.VERSION.SDK_INT;
	
	public static float handleMargin = 30.0f;
 
    public static Object lock = new Object();
    public static long lastSaveTime = 0;

	public static double distanceBetween(float x1, float y1, float x2, float y2) {
		return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}

	public static int horizontalMargin() {
		// Half the spare canvas width, which centers the image. Integer division truncates, so
		// canvas 1080 and image 1001 give 39.
		return (canvasWidth - imageWidth) / 2;
	}

	public static File createOutputFile(int discriminator) {
		Calendar c = Calendar.getInstance(); 
		
		// Builds IS_yyyyMMdd_HHmmssSSS.jpg from the current time. MONTH gets 1 added because
		// Calendar counts months from 0, and the milliseconds separate saves made within the same
		// second.
		String time = "IS_" + Integer.toString(c.get(Calendar.YEAR)) + 
				        String.format("%02d", c.get(Calendar.MONTH) + 1) + 
				        String.format("%02d", c.get(Calendar.DAY_OF_MONTH)) +
				        "_" + 
				        String.format("%02d", c.get(Calendar.HOUR_OF_DAY)) +
				        String.format("%02d", c.get(Calendar.MINUTE)) +
				        String.format("%02d", c.get(Calendar.SECOND)) +
				        String.format("%03d", c.get(Calendar.MILLISECOND)) + ".jpg";
				        

		// 0 picks the picture directory and any other value picks the camera directory. A null
		// directory makes File treat the name alone as a relative path.
		File externalDirectory = (discriminator == 0 ? StickerUtils.pictureDirectory : StickerUtils.cameraDirectory);
		return new File(externalDirectory, time);
	}

	public static boolean isPointInRect(PointF point, RectF rect) {
		// The comparisons are strict, so a point on an edge counts as outside.
		return (point.x < rect.right && point.x > rect.left && point.y < rect.bottom && point.y > rect.top);
	}

	public static int verticalMargin() {
		return (canvasHeight - imageHeight) / 2;
	}

	public static PointF midpoint(float x1, float y1, float x2, float y2) {
		return new PointF((x1 + x2) / 2f,(y1 + y2) / 2f);
	}

	public static void createDirectories() {
    	// create the output directories
    	File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    	File pDirectory = new File(storageDirectory, "ImageSticker");
	    File cDirectory = new File(storageDirectory, "ImageStickerCamera");
	    pDirectory.mkdirs();
	    cDirectory.mkdirs();
	    
	    StickerUtils.pictureDirectory = pDirectory;
	    StickerUtils.cameraDirectory = cDirectory;
    }
	
    public static void resetState() {
        // Clears only the full and image sizes, density and lastSavedFile. Canvas, source and crop
        // values keep their old values, and a density of 0 makes every scaled coordinate 0 until
        // it is set again.
        StickerUtils.fullWidth = 0;
        StickerUtils.fullHeight = 0;
        StickerUtils.imageWidth = 0;
        StickerUtils.imageHeight = 0;
        StickerUtils.density = 0;
        
        StickerUtils.lastSavedFile = null;
    }
}
