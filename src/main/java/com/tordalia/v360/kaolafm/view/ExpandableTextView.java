/*
 * Folds text to COLLAPSED_LINES lines with an end ellipsis and switches between that and unlimited
 * lines on every click, the view being its own click listener.
 */
package com.tordalia.v360.kaolafm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text shown in three lines; a tap shows all of it, another tap folds it again.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
	private static final int COLLAPSED_LINES = 3;
	private boolean expanded;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	/** Shows the text folded. */
	public void setContentText(String text) {
		// Reset, so new content always starts folded even if the previous text was open.
		expanded = false;
		setMaxLines(COLLAPSED_LINES);
		setText(text);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		// Ellipsize stays END; with unlimited lines nothing is cut, so no ellipsis shows.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
