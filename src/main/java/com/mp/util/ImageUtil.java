package com.mp.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * Decodes the top-left square of the image, downsampled, and clips it to a circle. The stream
	 * must support reset() to a mark set before this call, because the bounds pass reads it first.
	 */
	public static Bitmap loadMaskedBitmap(InputStream is, int divisor, int border) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, o);
		
		int k = o.outHeight;
		int h = o.outWidth;
		
		// k holds the height and h the width. For example, 1200 wide, 800 high and divisor 4
		// decodes the 800-pixel square at a quarter, 200 by 200.
		o.inJustDecodeBounds = false;
		o.inSampleSize=divisor;
		o.inPurgeable =true;
		Bitmap resized=null;
		try { 
	        is.reset();
	        BitmapRegionDecoder brd=BitmapRegionDecoder.newInstance(is, false);
	        // Square side is the shorter edge, taken in full-resolution pixels.
	        Rect rect = new Rect(0, 0, Math.min(k, h), Math.min(k, h));
	        resized=brd.decodeRegion(rect, o);
	        brd.recycle();
		} catch (IOException e) {
			throw new RuntimeException(e);
	    }
		

        // Width scales by border/divisor, so border 4 with divisor 2 doubles the width. Height is
        // kept.
        final Bitmap output = Bitmap.createBitmap(resized.getWidth()*border/divisor, resized.getHeight(), resized.getConfig());
        Canvas canvas = new Canvas(output);
        final Path path = new Path();
        // Radius is half the width. Pixels outside the circle are never drawn onto the output.
        path.addCircle(resized.getWidth()/2, resized.getHeight()/2, resized.getWidth()/2, Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(resized, 0f, 0f, null);
		return output;
	}
	
	/**
	 * Converts a value in density independent pixels to device specific
	 * pixels.
	 * 
	 * @param dp
	 *            A value in dp unit
	 * @param resources
	 *            Resources to get the device specific display metrics
	 * @return The rounded pixel value equivalent to the dp value
	 */
	public static int dpToPixels(int dp, Resources resources) {
		// Adding 0.5 before the int cast rounds to nearest for non-negative values. For example, 3
		// dp at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) ((resources.getDisplayMetrics().density * dp) + 0.5f);
	}
}
