/*
 * Lays out its children as one row of overlapping tabs running right to left, sized so that three
 * tabs and their overlaps fill the available width. onMeasure derives tab height, overlap and
 * width from the specs and padding, and forces every child to that size. onLayout then places
 * child i that many steps of (tabWidth - tabOverlap) left of the right padding edge.
 */
package com.tordalia.v360.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordalia.oxygen.log.Logger;

public class CustomTabLayout extends RelativeLayout {

	private final int visibleCount = 3;// 可见数量
	private int tabWidth;// 标签宽度
	private int tabHeight;// 标签高度
	private int tabOverlap;// 标签重叠宽度
	private int angle = 90;// 标签顶角角度

	public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	//等腰三角形，根据角的角度和顶边的高计算底边的一半
	private static double tanDegrees(int degrees) {
		return Math.tan(Math.PI * degrees / 180.0);
	}

	@Override
	protected void onLayout(boolean isChange, int l, int t, int r, int b) {
		Logger.debug("view", "onLayout ");
		for (int i = 0; i < getChildCount(); i++) {
			Logger.debug("view", "i = " + i);
			View child = getChildAt(i);
			// Child 0 sits flush with the right padding. Each later child is shifted left by
			// tabWidth - tabOverlap, so it covers tabOverlap pixels of the previous one, and later
			// children draw on top.
			child.layout(getWidth() - getPaddingRight() - (tabWidth - tabOverlap) * i - tabWidth, getPaddingTop(), getWidth()
					- getPaddingRight() - (tabWidth - tabOverlap) * i, getPaddingTop() + tabHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 计算标签高度
		tabHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();//控件自身的高度
		// With angle 90, (180 - 90) / 2 = 45 and tan 45° is about 1, so the overlap is about half
		// the tab height. For example, a height of 40 gives about 20 px, possibly 19 after
		// truncating the floating-point product.
		tabOverlap = (int) (tabHeight * tanDegrees((180 - angle) / 2)) / 2;//两相邻控件的重叠宽度
		// Two overlaps are added because three tabs overlap twice. For example, 300 px of content
		// width with an overlap of 20 gives 340 / 3 = 113 px per tab.
		int width = MeasureSpec.getSize(widthMeasureSpec) + 2 * tabOverlap - getPaddingLeft() - getPaddingRight();//控件总共占的总宽度
		tabWidth = width / visibleCount;//控件宽度
		Logger.debug("view", "mWidth = " + tabWidth);
		Logger.debug("view", "mHeight = " + tabHeight);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY));
		}
	}
}
