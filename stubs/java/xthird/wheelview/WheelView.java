// Stand-in for the wheel of the app's bundled older wheel widget: five rows of items around the
// current one, the current one in the middle with the label after it. A cyclic wheel goes round
// past its ends. Tapping a row makes its item the current one.
package xthird.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		for (int i = 0; i < VISIBLE_ITEMS; i++) {
			TextView row = new TextView(context);
			row.setGravity(Gravity.CENTER);
			// Only taps move this wheel; the android-wheel WheelView is scrolled by dragging and
			// flinging.
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						setCurrentItem((Integer) v.getTag());
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		showItems();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		showItems();
	}

	public void setLabel(String label) {
		this.label = label;
		showItems();
	}

	/** A cyclic wheel wraps the index, any other ignores one outside its items. */
	public void setCurrentItem(int index) {
		int count = adapter != null ? adapter.getItemsCount() : 0;
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		currentItem = index;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void showItems() {
		int count = adapter != null ? adapter.getItemsCount() : 0;
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			TextView view = (TextView) getChildAt(row);
			int index = currentItem - VISIBLE_ITEMS / 2 + row;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			boolean exists = index >= 0 && index < count;
			view.setTag(exists ? Integer.valueOf(index) : null);
			view.setText(!exists ? "" : row == VISIBLE_ITEMS / 2 ? adapter.getItem(index) + " " + label : adapter.getItem(index));
		}
	}
}
