/*
 * Scales bitmaps and drawables by one uniform factor, so the aspect ratio is kept. The drawable
 * methods first rasterize at intrinsic size through drawableToBitmap, then scale that copy with a
 * Matrix. getScaledHeight predicts the height that scaleDrawable will produce.
 */
package com.tordalia.v360.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

	/**
	 * keepRatio picks the smaller factor so the result fits inside dw by dh, and false picks the
	 * larger so the result covers it. For a 200x100 bitmap and a 100x100 target, the factors are
	 * 0.5 and 1, giving 100x50 or 200x100.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int dw, int dh, boolean keepRatio) {
		int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
		Matrix matrix = new Matrix();
		
		float sx = (float)dw / bw;
		float sy = (float)dh / bh;
		
		float s = keepRatio? (sx <= sy?sx:sy) : (sx <= sy?sy:sx);
		matrix.postScale(s, s);
		
		return Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) { 
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
 }
	
	public static Bitmap scaleDrawable(Drawable drawable,int dw) {
		int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        Bitmap image = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		
		float s = (float)dw / iw;
		matrix.postScale(s, s);
		return Bitmap.createBitmap(image, 0, 0, iw, ih, matrix, true);
	}
	/**
	 * A 200x100 drawable at width 50 gives 25, and fractions are truncated.
	 */
	public static int getScaledHeight(Drawable drawable,int dw) {
		int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
		float s = (float)dw / iw;
		return (int)(ih*s);
	}
	public static Bitmap scaleDrawableTo(Drawable drawable,int dw,int dh,boolean keepRatio) {
		int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        Bitmap image = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		
		float sx = (float)dw / iw;
		float sy = (float)dh / ih;
		
		float s = keepRatio? (sx <= sy?sx:sy) : (sx <= sy?sy:sx);
		matrix.postScale(s, s);
		
		return Bitmap.createBitmap(image, 0, 0, iw, ih, matrix, true);
	}
}
