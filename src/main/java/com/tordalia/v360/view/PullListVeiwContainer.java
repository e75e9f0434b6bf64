/*
 * A RelativeLayout that wraps a PullToRefreshListView, an empty-text view and a progress view, and
 * turns pull gestures into page requests to an OnPageRequestListener. Pull-down resets currentPage
 * to 0 and requests page 0. Pull-up advances currentPage and requests it while it is below
 * maxPage; otherwise it posts a DelayedRefreshTask that ends the refresh. The caller must call
 * onLoadComplete once a page has loaded, to stop the refresh animation, update the footer labels
 * against maxPage and hide the progress view.
 */
package com.tordalia.v360.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.v360c.lushang.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullListVeiwContainer extends RelativeLayout implements PullToRefreshBase.OnRefreshListener2<ListView>{

	PullToRefreshListView listView;
	
	Context context;
	OnPageRequestListener pageListener;
	
	/**
	 * maxPage is a page count, and pages are indexed from 0, so with the default of 1 only page 0
	 * exists.
	 */
	int maxPage = 1;
	int currentPage = 0;

	private TextView emptyView;
	public int getCurrentPage(){
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public void setPageListener(OnPageRequestListener listener){
		this.pageListener = listener;
	}
	
	public PullListVeiwContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Attaching to this as the root puts the layout's views inside the container, which lets
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.lib_pulllist_container, this);
		this.context = context;
		
		this.listView = (PullToRefreshListView) findViewById(R.id.rlistview);
		this.emptyView = (TextView) findViewById(R.id.internalEmpty);
		// progressView is declared further down in the class but is assigned here.
		this.progressView=findViewById(R.id.progressContainer);
		this.listView.setOnRefreshListener(this);
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.setCurrentPage(0);
		// The empty text is hidden before reloading; callers show it again through setEmptyText.
		this.hideEmptyView();
		if(pageListener!=null){
			this.pageListener.onPageRequested(0);
		}
	}
	
	public void setEmptyText(String string){
		this.emptyView.setVisibility(View.VISIBLE);
		this.emptyView.setText(string);
	}
	
	public void hideEmptyView(){
		this.emptyView.setVisibility(View.GONE);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the check and stays advanced even when nothing is requested,
		// so repeated pulls at the end keep increasing currentPage.
		this.setCurrentPage(currentPage + 1);
		if(currentPage < maxPage){
			if(pageListener!=null){
				this.pageListener.onPageRequested(this.getCurrentPage());
			}
		} else {
			// With no page left to load, no listener call happens, so this delayed task is what
			// ends the refresh. new Handler() binds to the looper of the thread running this
			// callback.
			new Handler().postDelayed(new DelayedRefreshTask(this), 100);
		}
	}
	
	
	public ListView getListView(){
		return this.listView.getRefreshableView();
	}
	
	private View progressView;
	
	public void showProgress(){
		progressView.setVisibility(View.VISIBLE);
	}
	
	public void hideProgress(){
		progressView.setVisibility(View.GONE);
	}

	public void onLoadComplete() {
		// A caller that never reaches this leaves the list in its refreshing state.
		listView.onRefreshComplete();
		updateFooterLabels();
		this.hideProgress();
	}
	
	public void updateFooterLabels(){
		// The arguments pick the end (footer) layouts only, leaving the pull-down header labels
		// untouched.
		ILoadingLayout label = this.listView.getLoadingLayoutProxy(false, true);
		// With maxPage 3, currentPage 2 shows the no-more labels and currentPage 1 shows the
		// normal ones.
		if(currentPage >= maxPage-1){
			label.setPullLabel(context.getString(R.string.pull_to_refresh_from_bottom_pull_label_no_more));
			label.setRefreshingLabel(context.getString(R.string.pull_to_refresh_from_bottom_pull_label_no_more));
			label.setReleaseLabel(context.getString(R.string.pull_to_refresh_from_bottom_pull_label_no_more));
		} else {
			label.setPullLabel(context.getString(R.string.pull_to_refresh_from_bottom_pull_label));
			label.setRefreshingLabel(context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
			label.setReleaseLabel(context.getString(R.string.pull_to_refresh_from_bottom_release_label));
		}
	}

}
