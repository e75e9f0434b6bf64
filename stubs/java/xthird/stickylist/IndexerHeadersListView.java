// Stand-in for the app's bundled list with sticky group headers and a fast-scroll index: a
// ListView (fast scroll is the framework's, fed by a SectionIndexer adapter). While headers are
// enabled, the first row of each group of a StickyListHeadersAdapter is shown under its header.
package xthird.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexerHeadersListView extends ListView {

	private boolean headersEnabled = true;
	private ListAdapter adapter;

	public IndexerHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(headersEnabled && adapter instanceof StickyListHeadersAdapter
				? new HeaderRows((StickyListHeadersAdapter) adapter) : adapter);
	}

	public void setHeadersEnabled(boolean enabled) {
		if (enabled != headersEnabled) {
			headersEnabled = enabled;
			if (adapter != null) {
				setAdapter(adapter);
			}
		}
	}

	/** The rows of the adapter, with the group's header above each group's first row. */
	private static class HeaderRows extends BaseAdapter {
		private final StickyListHeadersAdapter rows;

		HeaderRows(StickyListHeadersAdapter rows) {
			this.rows = rows;
			rows.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			return rows.getCount();
		}

		@Override
		public Object getItem(int position) {
			return rows.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return rows.getItemId(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = rows.getView(position, null, parent);
			if (position > 0 && rows.getHeaderId(position) == rows.getHeaderId(position - 1)) {
				return row;
			}
			// Each header here scrolls away with its group, and nothing stays pinned at the top as
			// it does in a sticky-header list.
			LinearLayout group = new LinearLayout(parent.getContext());
			group.setOrientation(LinearLayout.VERTICAL);
			group.addView(rows.getHeaderView(position, null, group));
			group.addView(row);
			return group;
		}
	}
}
