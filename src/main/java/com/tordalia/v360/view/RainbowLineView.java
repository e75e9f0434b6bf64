/*
 * Paints its full height as vertical strips one pixel wide, colouring each strip with
 * UiUtils.getColorForRatio(i, width) so the colour varies across the x axis.
 */
package com.tordalia.v360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tordalia.v360.utils.UiUtils;

public class RainbowLineView extends View {

	public RainbowLineView(Context context) {
		super(context);
	}

	public RainbowLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RainbowLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = this.getHeight();
		int width = this.getWidth();
		
		Paint paint = new Paint();
		// Strip i covers x from i-1 to i, so width - 1 strips are drawn and the last pixel column
		// is left unpainted.
		for (int i = 1; i < width; i++) {
			Rect rect = new Rect(i - 1, 0, i, height);
			paint.setColor(UiUtils.getColorForRatio(i, width));
			canvas.drawRect(rect, paint);			
		}
	}
	
}
