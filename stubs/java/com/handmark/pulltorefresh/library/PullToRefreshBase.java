// Stand-in for handmark pull-to-refresh's PullToRefreshBase, always pulling both ways: a column
// of a header label, the refreshable view and a footer label. Dragging down while the view is at
// its start (or up while at its end) shows the pull label, then the release label once far
// enough; letting go there shows the refreshing label and calls the refresh listener until
// onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout header, footer;
	private final int touchSlop;
	private final float releaseDistance;
	private OnRefreshListener2<T> listener;
	private float downY;
	/** The layout being pulled, null when no pull is going on. */
	private LoadingLayout pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = 64 * getResources().getDisplayMetrics().density;
		header = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
		footer = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载…");
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		// Here the header and footer are only hidden, while the library scrolls them back out of
		// view with an animation.
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				if (includeStart) header.pullLabel = label;
				if (includeEnd) footer.pullLabel = label;
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) header.refreshingLabel = label;
				if (includeEnd) footer.refreshingLabel = label;
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) header.releaseLabel = label;
				if (includeEnd) footer.releaseLabel = label;
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return !refreshing && startPull(event);
	}

	/** Follows a drag until it is a pull that the refreshable view's position allows. */
	private boolean startPull(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = null;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == null) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && isReadyForPullStart()) {
				pulling = header;
			} else if (-dy > touchSlop && isReadyForPullEnd()) {
				pulling = footer;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		if (!startPull(event)) {
			// Keeps the gesture when no child took it, so a pull can still start.
			return event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
		}
		boolean farEnough = Math.abs(event.getY() - downY) >= releaseDistance;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only the label's text and visibility change here, while the library's header or
			// footer slides in and follows the finger as the view is dragged.
			pulling.show(farEnough ? pulling.releaseLabel : pulling.pullLabel);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			LoadingLayout pulled = pulling;
			pulling = null;
			if (farEnough && event.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				pulled.show(pulled.refreshingLabel);
				if (listener != null) {
					if (pulled == header) {
						listener.onPullDownToRefresh(this);
					} else {
						listener.onPullUpToRefresh(this);
					}
				}
			} else {
				pulled.setVisibility(GONE);
			}
		}
		return true;
	}

	/** A pull header or footer: one line of text. */
	private static class LoadingLayout extends TextView {
		CharSequence pullLabel, releaseLabel, refreshingLabel;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			pullLabel = pull;
			releaseLabel = release;
			refreshingLabel = refreshing;
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		void show(CharSequence label) {
			setText(label);
			setVisibility(VISIBLE);
		}
	}
}
