/*
 * Runs pull-to-refresh by resizing the header row's height from touch moves, and calls onRefresh
 * or onLoadMore on the bound listener. refreshing and loadingMore guard against overlapping
 * requests: loadMore does nothing while either is set, and a pull is ignored while refreshing. The
 * header stays open in its refreshing state until the caller ends it with stopRefresh.
 */
package com.tordalia.v360.kaolafm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a header that a pull opens to refresh, and a footer that loads the next page
 * on a tap or when the list is scrolled to its end. The header is always item 0, so adapter
 * rows start at position 1. Header and footer are built here in code.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private final LinearLayout header;
	private final TextView headerHint;
	private final ProgressBar headerProgress;
	private final LinearLayout footer;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	/** Header height in pixels from which a release refreshes. */
	private final int refreshHeight;

	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 marks no gesture under way.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels: 180 on a density-3 screen, which also makes each spinner 90 pixels
		// square.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		header = row(context);
		headerProgress = new ProgressBar(context);
		headerHint = new TextView(context);
		header.addView(headerProgress, refreshHeight / 2, refreshHeight / 2);
		header.addView(headerHint);
		// Added as not selectable, so taps on the header raise no item click.
		addHeaderView(header, null, false);

		footer = row(context);
		footerProgress = new ProgressBar(context);
		footerHint = new TextView(context);
		footer.addView(footerProgress, refreshHeight / 2, refreshHeight / 2);
		footer.addView(footerHint);
		footer.setOnClickListener(this);
		// Only the inner footer is ever hidden or shown; the wrapper always stays as the list's
		// footer item.
		LinearLayout footerWrap = new LinearLayout(context);
		footerWrap.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
		addFooterView(footerWrap, null, false);

		// Starts with the header folded to zero height and the footer hidden until
		// setPullLoadEnable or showLoading shows it.
		hideHeader();
		setLoadingMore(false);
		footer.setVisibility(View.GONE);
		setOnScrollListener(this);
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// Zero height is the folded state; setHeaderHeight later edits these params in place and
		// casts them to AbsListView.LayoutParams.
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		return row;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Footer text "正在加载..." with a spinner, or "查看更多". */
	public void setLoadingMore(boolean loading) {
		loadingMore = loading;
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerHint.setText(loading ? "正在加载..." : "查看更多");
	}

	public void stopLoadMore() {
		setLoadingMore(false);
	}

	/** Shows the footer loading while a first page is fetched. */
	public void showLoading() {
		// Also sets loadingMore, so loadMore does nothing until stopLoadMore; pullLoadEnable is
		// not changed.
		footer.setVisibility(View.VISIBLE);
		setLoadingMore(true);
	}

	/** Opens the header in its refreshing state; the caller sends the request itself. */
	public void startRefresh() {
		refreshing = true;
		setHeaderHeight(refreshHeight);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText("正在刷新...");
	}

	public void stopRefresh() {
		hideHeader();
	}

	/** Folds the header away and ends any refresh. */
	public void hideHeader() {
		refreshing = false;
		setHeaderHeight(0);
		headerProgress.setVisibility(View.GONE);
		headerHint.setText("下拉刷新");
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
		// An upward drag can make the height negative; it is floored at 0.
		lp.height = Math.max(height, 0);
		header.setLayoutParams(lp);
	}

	private void loadMore() {
		// Fires only when the footer is enabled and no load or refresh is under way, so a tap and
		// a scroll to the end cannot ask for the same page twice while loadingMore is set.
		if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE with no recorded DOWN starts its delta at zero.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = header.getLayoutParams().height;
			// Resizes only at the list top, and only when pulling down or already open, so an
			// upward drag can shrink an open header but a closed header never moves.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// The pull is damped by 1.8: a 90-pixel drag opens the header 50 pixels.
				setHeaderHeight((int) (height + deltaY / 1.8f));
				headerHint.setText(header.getLayoutParams().height > refreshHeight ? "松开刷新数据" : "下拉刷新");
				// Consuming the move stops the list from scrolling while the header is resized.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// On release a header taller than refreshHeight starts a refresh and a shorter one
			// folds back: with refreshHeight 180, a header at 200 refreshes and one at 150 closes.
			if (!refreshing && header.getLayoutParams().height > 0) {
				if (pullRefreshEnable && header.getLayoutParams().height > refreshHeight) {
					startRefresh();
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					hideHeader();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll that comes to rest on the footer loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes header and footer, so the last position is the footer row itself.
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
