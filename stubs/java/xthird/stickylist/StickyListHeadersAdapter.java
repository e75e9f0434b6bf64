// Stand-in for the adapter interface of the app's bundled sticky-headers list: a list adapter
// whose rows fall into groups, each group with a header view.
package xthird.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
