/*
 * A ViewGroup that places children left to right and starts a new row when the next child, with
 * its horizontal margins, would pass the available width. onMeasure measures each child with
 * margins and sums the row heights to size itself when the spec is not EXACTLY. onLayout splits
 * the children into rows again from their measured sizes and getWidth, stores the rows in rows and
 * rowHeights, then lays each row out below the previous one. Each child's layout params are cast
 * to MarginLayoutParams.
 */
package com.tordalia.v360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {
    /**
     * rows and rowHeights are parallel lists, rebuilt on every layout: index i of each describes
     * the same row.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();
    /**
     * A working row that is reused across layouts; after onLayout it points at the last row in
     * rows.
     */
    List<View> currentRow = new ArrayList<View>();
    
    public XCFlowLayout(Context context) {
        this(context, null);
    }
    
    public XCFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children inflated from XML get MarginLayoutParams from here, which the casts in onMeasure
     * and onLayout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int width = getWidth();//布局的最大宽度
        int lineWidth = 0;//每行的宽度
        int lineHeight = 0;//每行的高度
        currentRow.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // With a width of 300 and children 100 wide with margins of 10 on each side, the third
            // child gives 100 + 240 + 20 = 360 > 300 and wraps. If the first child alone is wider
            // than the layout, an empty row of height 0 is recorded before it.
            if (childWidth+lineWidth+lp.leftMargin + lp.rightMargin > width) {
				rowHeights.add(lineHeight);
                rows.add(currentRow);
				lineWidth = 0;
				// The new row's height starts from the child that opened it; the max below then
				// leaves it unchanged.
				lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
				currentRow = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            int topMarginAndHeight = lp.topMargin  + childHeight;
            lineHeight = Math.max(lineHeight, topMarginAndHeight + lp.bottomMargin);
            currentRow.add(child);
        }
        // The last row is flushed after the loop; with no children this leaves one empty row of
        // height 0.
        rowHeights.add(lineHeight);
        rows.add(currentRow);
        //布局每行
        int left;
        int top;
        top = 0;
        for (int i = 0, numRows = rows.size(); i < numRows; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);//获取每行的高度
            left = 0;
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                // GONE children are skipped without advancing left, although the row split above
                // still counted their width.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The child sits inside its margins, and left then advances by the child's full
                // margined width.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each row starts below the previous one, offset by that row's tallest margined child.
            top += lineHeight;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);//获取可使用的父容器宽度大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);//获取可使用的父容器高度大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;//布局实际需要的宽度
        int height = 0;//布局实际需要的高度
        int lineWidth = 0;//每行的宽度
        int lineHeight = 0;//每行的高度
        
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //测量每个child的宽高
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            //当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //当前子空间实际占据的高度
            int childHeight =  child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，累加height 然后开启新行
            if ((lineWidth + childWidth) > maxWidth) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
            
        }
        
        // AT_MOST and UNSPECIFIED both take the content size: rows of height 40 and 50 measure 90
        // tall.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? maxWidth : width,
                heightMode == MeasureSpec.EXACTLY ? maxHeight : height);
    }



}
