// Stand-in for rokoder's GridViewCompat (the choice-mode calls of a GridView back-ported to old
// Android). Every call the app makes is on the framework's GridView, so this is a plain GridView.
package com.rokoder.android.lib.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewCompat extends GridView {

	public GridViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
