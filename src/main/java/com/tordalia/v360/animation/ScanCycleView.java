package com.tordalia.v360.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordalia.v360c.lushang.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Layout that draws a background bitmap and, while scanning, a horizontal band of a foreground
 * bitmap over it at the same spot. ScanAnimatorListener slides the band down and up on each frame
 * of an endlessly repeating animator. startScan and stopScan toggle both the animator and the
 * scanning flag that onDraw checks.
 */
@SuppressLint("NewApi")
public class ScanCycleView extends RelativeLayout {

	Bitmap backgroundBitmap;
	Bitmap scanBitmap;
	ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
	
	/**
	 * These crop fields, step and movingDown are package-visible because ScanAnimatorListener
	 * reads and updates them.
	 */
	int cropLeft;
	int cropTop;
	int cropRight;
	int cropBottom;
	int step = 5;
	boolean movingDown = true;
	boolean scanning = true;
	
	public ScanCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			this.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check_car_foreground);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check_car_background);
		
		// A RelativeLayout skips onDraw by default, and without this line neither bitmap would be
		// drawn.
		setWillNotDraw(false);
		cropLeft = 0;
		cropTop = 0;
		cropRight = scanBitmap.getWidth();
		// The band starts at the top and is one fifth of the scan bitmap's height, for example 0
		// to 20 for a 100-pixel bitmap.
		cropBottom = scanBitmap.getHeight()/5;
		animator.addUpdateListener(new ScanAnimatorListener(this));
		// Infinite repeats keep frames coming until stopScan. The band moves per frame, so the
		// one-second duration does not set its speed.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(1*1000);
	}
	
	public void stopScan(){
		scanning = false;
		animator.cancel();
		// With scanning false, the redraw shows only the background, which hides the band.
		invalidate();
	}
	
	public void startScan(){
		scanning = true;
		// The crop position is not reset, so a restarted scan continues from where the band
		// stopped.
		animator.start();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		if(scanning){
			// Source and destination are the same rectangle, so the band is drawn unscaled and in
			// place over the background.
			Rect src = new Rect(cropLeft,cropTop,cropRight,cropBottom);
			RectF dst = new RectF(cropLeft,cropTop,cropRight,cropBottom);
			canvas.drawBitmap(scanBitmap, src, dst, null);
		}
	}
	
}
