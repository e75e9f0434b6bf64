/*
 * A TextView that fills its whole area white before drawing its text, then draws a triangle at the
 * top-right corner in XOR mode, which clears the overlap and cuts a notch out of the white. The
 * triangle runs from the right edge at half height up to the top-right corner and left by
 * angleWidth along the top. onMeasure computes angleWidth from the content height and angle, so
 * onDraw depends on measurement having run first.
 */
package com.tordalia.v360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;

public class CustomTextView extends TextView {
    /**
     * Only half of its supplement is used: (180 - 120) / 2 = 30 degrees feeds the tangent in
     * onMeasure.
     */
    private int angle = 120;//注意角度是钝角角度
    int angleWidth;
    int contentHeight;
    Path path = new Path();
    Paint paint = new Paint();
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }
    
    private static double tanDegrees(int degrees) {
    	return Math.tan((Math.PI * degrees) / 180);
    }
    
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The paint keeps the XOR mode from the previous draw, so it is cleared here; otherwise
        // the white fill would itself be XOR-drawn.
        paint.setXfermode(null);
        path.reset();
        path.moveTo(0, 0);
    	path.lineTo(getWidth(), 0);
    	path.lineTo(getWidth(), getHeight());
    	path.lineTo(0, getHeight());
    	path.close();
		canvas.drawPath(path, paint);
		
		// XOR keeps source and destination only where they do not overlap, so the triangle erases
		// the white under it.
		paint.setXfermode(xfermode);
        path.reset();
        path.moveTo(getWidth(), getHeight()/2);
    	path.lineTo(getWidth(), 0);
    	path.lineTo(getWidth()-angleWidth, 0);
    	path.close();
		canvas.drawPath(path, paint);
        
        // The text is drawn last so that it sits on top of the shape.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        contentHeight=MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()-getPaddingBottom();
        // The cast applies to the product before the integer halving: a content height of 100
        // gives 100 × tan 30° ≈ 57.7, which becomes 57, and 57 / 2 = 28.
        angleWidth=(int) (contentHeight*tanDegrees((180-angle)/2))/2;
        Logger.log("View", "mAngWidth ="+angleWidth);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
