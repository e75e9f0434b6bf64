/*
 * Holds the drawing state of a circular progress view: two paints, their bounds, the count
 * direction and the seconds. The setters only store values. updateSize recomputes both rectangles
 * from the view size and the current style, then asks the view to redraw.
 */
package com.tordalia.v360.widget;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Paints and bounds of CountProgressBar: the progress sector from the top, then a disc in the
 * background colour over its middle, which leaves a ring (style 0). Style 1 draws no disc, so the
 * progress shows as a pie.
 */
class ProgressRenderer {

	final View view;
	final RectF arcBounds = new RectF();
	final RectF circleBounds = new RectF();
	final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Android arc angles run clockwise from three o'clock, so -90 starts the sector at the top.
	 */
	final float startAngle = -90;
	final boolean useCenter = true;
	int style;
	boolean countUp = true;
	int seconds;

	ProgressRenderer(View view) {
		this.view = view;
	}

	void setCountUp(boolean countUp) {
		this.countUp = countUp;
	}

	void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	void setPaintColor(int color) {
		arcPaint.setColor(color);
	}

	void setBackgroundPaintColor(int color) {
		circlePaint.setColor(color);
	}

	/** The largest square centred in the view; the disc leaves a ring of a tenth of it. */
	void updateSize(int w, int h) {
		// For a 200×100 view, size is 100, left 50 and top 0. That gives arc bounds (50,0,150,100)
		// and, after an inset of 10 on each side, disc bounds (60,10,140,90).
		float size = Math.min(w, h);
		float left = (w - size) / 2, top = (h - size) / 2;
		arcBounds.set(left, top, left + size, top + size);
		// style is read only here, so a change of style shows after the next updateSize.
		if (style == 1) {
			circleBounds.setEmpty();
		} else {
			circleBounds.set(arcBounds);
			circleBounds.inset(size / 10, size / 10);
		}
		view.invalidate();
	}
}
