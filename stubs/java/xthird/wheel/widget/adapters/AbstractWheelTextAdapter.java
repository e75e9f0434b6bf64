// Stand-in for the text adapter base of the app's bundled wheel widget. A subclass gives the
// count and getItemText(index), the text of an item; each item is shown as a TextView, the current
// item in the larger text size. getTextViews() lists the TextViews made so far (the wheel reuses
// them).
package xthird.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter {

	protected final Context context;
	private final int currentItem, maxTextSize, minTextSize;
	private final ArrayList<View> views = new ArrayList<View>();

	/** Text sizes are in sp. */
	protected AbstractWheelTextAdapter(Context context, int currentItem, int maxTextSize, int minTextSize) {
		this.context = context;
		this.currentItem = currentItem;
		this.maxTextSize = maxTextSize;
		this.minTextSize = minTextSize;
	}

	public abstract int getItemsCount();

	/** The text of the item at index. */
	public abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			views.add(view);
		}
		view.setText(getItemText(index));
		view.setTextSize(index == currentItem ? maxTextSize : minTextSize);
		return view;
	}

	public ArrayList<View> getTextViews() {
		return views;
	}
}
