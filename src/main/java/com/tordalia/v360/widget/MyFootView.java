/*
 * A RelativeLayout with only the constructor used for XML inflation and no added behaviour.
 */
package com.tordalia.v360.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyFootView extends RelativeLayout {

	public MyFootView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
}
