// Stand-in for handmark pull-to-refresh's ILoadingLayout: the labels of a list's pull header or
// footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);
}
