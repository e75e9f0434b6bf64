// Stand-in for the wheel of the app's bundled wheel widget: a column of the visible items around
// the current one, the current one in the middle. Tapping an item scrolls to it: the scrolling
// listeners hear the start and the end, the changing listeners the change of the current item.
package xthird.wheel.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import xthird.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

	private int visibleItems = 5;
	private int currentItem;
	private AbstractWheelTextAdapter adapter;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		showItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Indexes outside the items are ignored. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** One row per visible item; rows above the first or below the last item are left blank. */
	private void showItems() {
		if (adapter == null) {
			return;
		}
		for (int row = 0; row < visibleItems; row++) {
			final int index = currentItem - visibleItems / 2 + row;
			boolean exists = index >= 0 && index < adapter.getItemsCount();
			View old = row < getChildCount() ? getChildAt(row) : null;
			View view = exists ? adapter.getItem(index, old instanceof Empty ? null : old, this) : (old != null ? old : new Empty(getContext()));
			view.setVisibility(exists ? VISIBLE : INVISIBLE);
			if (view != old) {
				if (old != null) {
					removeViewAt(row);
				}
				addView(view, row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			view.setOnClickListener(exists ? new OnClickListener() {
				@Override
				public void onClick(View v) {
					scrollTo(index);
				}
			} : null);
		}
		while (getChildCount() > visibleItems) {
			removeViewAt(getChildCount() - 1);
		}
	}

	/**
	 * A tap jumps straight to the item, and both scrolling events fire at once around that jump;
	 * the android-wheel WheelView is scrolled by dragging and flinging and animates between items.
	 */
	private void scrollTo(int index) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		setCurrentItem(index);
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/** The place of a row with no item, one line high. */
	private static class Empty extends TextView {
		Empty(Context context) {
			super(context);
		}
	}
}
