/*
 * Draws a circular progress arc whose sweep is progress/maxValue of a full turn, followed by a
 * full circle, using bounds and paints held by a ProgressRenderer. Maximum, count direction,
 * duration, colours and style are read once from the CircleProgressBar styleable at construction.
 * Each size change is forwarded to the renderer so its bounds follow the view.
 */
package com.tordalia.v360.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tordalia.res.R;

public class CountProgressBar extends View {

	// 绘图者
	private ProgressRenderer renderer;

	// 背景drawable
	private Drawable background;

	// 进度条的最大值
	private int maxValue;
	// 进度条当前值
	private int progress;

	// 构造函数
	public CountProgressBar(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	// 覆写构造函数
	public CountProgressBar(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		renderer = new ProgressRenderer(this);
		// Defaults that the styled attributes below override when present.
		maxValue = 100;
		progress = 0;
		// Attributes are read from the CircleProgressBar styleable, and the array is recycled only
		// after all are read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

		maxValue = a.getInteger(R.styleable.CircleProgressBar_cpbMax, maxValue);
		boolean isCountUp = a.getBoolean(R.styleable.CircleProgressBar_cpbCountUp, true);

		int seconds = a.getInt(R.styleable.CircleProgressBar_cpbSeconds, 10);

		renderer.setCountUp(isCountUp);
		// The seconds value reaches the renderer only when counting down; for counting up it is
		// read but ignored.
		if (!isCountUp) {
			renderer.setSeconds(seconds);
		}

		int paintColor = a.getColor(R.styleable.CircleProgressBar_cpbPaintColor, Color.BLUE);
		Log.i("", "paintColor = " + Integer.toHexString(paintColor));
		renderer.setPaintColor(paintColor);

		renderer.setBackgroundPaintColor(a.getColor(R.styleable.CircleProgressBar_cpbBackground, Color.GRAY));
		renderer.style = a.getInt(R.styleable.CircleProgressBar_cpbStyle, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// The float cast avoids integer division, which would give 0 for any progress below the
		// maximum. For example, progress 25 of 100 sweeps 90 degrees.
		float sweepAngle = 360 * ((float) progress / maxValue);
		canvas.drawArc(renderer.arcBounds, renderer.startAngle, sweepAngle, renderer.useCenter, renderer.arcPaint); // 先根据指定的弧度绘制板砖
		// 以从中心点绘制扇形
		canvas.drawArc(renderer.circleBounds, 0, 360, true, renderer.circlePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 取得自定义的大小
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// With a background drawable, its minimum size replaces the spec sizes before resolveSize
		// reconciles them with the specs.
		background = getBackground();
		// 如果有背景
		if (null != background) {
			// 则大小为背景的最小宽度
			width = background.getMinimumWidth();
			height = background.getMinimumHeight();
		}

		// resolveSize keeps the wanted size under UNSPECIFIED, takes the smaller of it and the
		// spec under AT_MOST, and uses the spec size under EXACTLY.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * 设置状态改变时重新设置进度圆心和半径
	 * 
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Lets the renderer recompute its arc and circle bounds from the new width and height.
		renderer.updateSize(w, h);
	}

}
