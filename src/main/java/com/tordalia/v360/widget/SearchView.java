/*
 * An EditText that, while its text is empty, draws a centred search icon followed by a fixed hint
 * string on top of its normal rendering. Icon size, hint colour and hint text size come from the
 * searchedit styleable, with density-scaled defaults. The icon is loaded on attach and released on
 * detach, and onDraw paints the hint after the base EditText has drawn.
 */
package com.tordalia.v360.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tordalia.v360c.lushang.R;

public class SearchView extends EditText {

	float iconSize = 0;

	float textSize = 0;

	int hintColor = Color.BLACK;

	Paint paint;
	Drawable icon;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaint();

	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(hintColor);
		paint.setTextSize(textSize);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, com.tordalia.res.R.styleable.searchedit);
		float scale = context.getResources().getDisplayMetrics().density;
		// The default is 18 dp converted to pixels plus 0.5; at density 2 it is 36.5, which is
		// kept as a float.
		iconSize = a.getDimension(com.tordalia.res.R.styleable.searchedit_seIconSize, 18 * scale + 0.5f);
		hintColor = a.getColor(com.tordalia.res.R.styleable.searchedit_seHintColor, 0xff848484);
		textSize = a.getDimension(com.tordalia.res.R.styleable.searchedit_seTextSize, 14 * scale + 0.5f);
		a.recycle();
	}

	private void drawHint(Canvas canvas) {
		if (getText().toString().length() == 0) {
			float textWidth = paint.measureText("搜索");
			float textHeight = measureTextHeight(paint);
			// Centres the icon, an 8 px gap and the text as one block. For example, width 300,
			// icon 36 and text 40 give x1 = (300 - 36 - 40 - 8) / 2 = 108.
			float x1 = (getWidth() - iconSize - textWidth - 8.0f) / 2;
			float y1 = (getHeight() - iconSize) / 2;
			canvas.save();
			// Scroll offsets are added so the hint is placed relative to the visible area rather
			// than the scrolled content.
			canvas.translate(x1 + getScrollX(), y1 + getScrollY());
			if (null != icon) {
				icon.draw(canvas);
			}
			float x2 = getScrollX() + iconSize + 8.0f;
			// The vertically centred text box has its bottom at height - (height - textHeight) /
			// 2. Subtracting the font's bottom gives the baseline, and subtracting y1 undoes the
			// vertical translation above.
			float y2 = (getHeight() - (getHeight() - textHeight) / 2) + getScrollY() - paint.getFontMetrics().bottom - y1;
			canvas.drawText("搜索", x2, y2, paint);
			canvas.restore();
		}
	}

	/**
	 * Uses the font's full top-to-bottom extent, so the result does not depend on which characters
	 * are drawn.
	 */
	public float measureTextHeight(Paint tp) {
		Paint.FontMetrics fm = tp.getFontMetrics();
		return fm.bottom - fm.top;// 获取该文字的高度
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The icon is loaded only when absent. Any failure leaves it null, and drawHint then draws
		// the text alone.
		if (null == icon) {
			try {
				icon = getContext().getResources().getDrawable(R.drawable.search);
				icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
			} catch (Exception ex) {
			}

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (null != icon) {
			// Clearing the callback unhooks the drawable from this view; setting icon to null
			// makes the next attach load it again.
			icon.setCallback(null);
			icon = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHint(canvas);
	}
}
