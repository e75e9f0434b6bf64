/*
 * Shows the user's message list page by page from the "msgListPage" post request, with
 * pull-to-refresh reloading page 0 and pull-up loading the next page. The loadingMore and
 * refreshing flags allow one request of each kind at a time and block one kind while the other
 * runs. Every response, error, failure or interrupt ends in finishLoading, which clears the flags
 * and enables pull-up only while pages remain.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.MessageListAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.MsgListPageBean;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

public class MessageActivity extends BaseActivity implements XListViewListener {
	MessageListAdapter adapter;
	private XListView listView;
	private TextView noteText;
	/**
	 * These hold the zero-based page number and the page count from each response. More pages
	 * remain while currentPage < totalPages - 1, so with 3 pages pull-up stays on after page 1 and
	 * goes off after page 2.
	 */
	int currentPage = 0, totalPages = 0;
	/**
	 * loadingMore guards next-page requests, including the first load, and refreshing guards
	 * page-0 reloads. Only finishRefresh and finishLoadMore clear them.
	 */
	public boolean loadingMore = false, refreshing = false;

	private void requestPage(int pageNo) {
		String requestMessage = PackagePostData.msgListPage(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, "", pageNo, "1");
		// The callbacks and InterruptNet match the thread name "msgListPage" to route the result
		// back to this list.
		netHelper.netPost("msgListPage", MyApplication.baseUrl, requestMessage, MsgListPageBean.class);
	}

	private void initViews() {
		noteText = (TextView) findViewById(R.id.note);
		listView = (XListView) findViewById(R.id.my_list);

		adapter = new MessageListAdapter(this);
		listView.setAdapter(adapter);
		noteText.setText("暂无安全信息!");
	}

	@Override
	public void InterruptNet(String threadName) {
		if (threadName.equals("msgListPage")) {
			finishLoading();
		}
	}

	public void setupListView() {
		listView.setPullRefreshEnable(true);
		listView.hideHeader();
		// Pull-up stays off until a response reports further pages.
		listView.setPullLoadEnable(false);
		listView.setLoadingMore(false);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		if (loadingMore) {
			// A next-page request is running, so the pull gesture is closed without sending a
			// page-0 request.
			finishRefresh();
		} else {
			if (!refreshing) {
				refreshing = true;
				noteText.setVisibility(View.GONE);
				requestPage(0);
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (currentPage < totalPages - 1) {
			if (refreshing) {
				// finishLoadMore acts only while loadingMore is set, so during a refresh nothing
				// is sent and the refresh keeps running.
				finishLoadMore();
			} else {
				if (!loadingMore) {
					loadingMore = true;
					listView.setLoadingMore(true);
					requestPage(currentPage + 1);
				}
			}
		}
	}

	public void finishLoadMore() {
		if (loadingMore) {
			listView.stopLoadMore();
			if (currentPage < totalPages - 1) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			listView.setLoadingMore(false);
			loadingMore = false;
		}
	}

	public void finishRefresh() {
		listView.stopRefresh();
		if (currentPage < totalPages - 1) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		refreshing = false;
	}

	public void finishLoading() {
		finishLoadMore();
		finishRefresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		setTitleText(getString(R.string.vehicle_message));
		initViews();
		setupListView();
		listView.showLoading();
		// Counts the first load as a next-page request, so a pull-to-refresh during it is turned
		// away and finishLoadMore clears the flag when the result arrives.
		loadingMore = true;
		requestPage(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		super.uiError(netMessageInfo);
		if (netMessageInfo.threadName.equals("msgListPage")) {
			finishLoading();
		}

	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		super.uiFailure(netMessageInfo);
		if (netMessageInfo.threadName.equals("msgListPage")) {
			finishLoading();
		}
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		MsgListPageBean msgListPageBean = (MsgListPageBean) netMessageInfo.responsebean;
		currentPage = msgListPageBean.pageNo;
		totalPages = msgListPageBean.pages;
		// A page-0 result comes from the first load or a refresh, so it replaces the old items
		// instead of appending to them.
		if (currentPage == 0) {
			adapter.clear();
		}
		if (msgListPageBean.dataList != null) {
			for (MsgListPageBean.Data data : msgListPageBean.dataList) {
				adapter.getMessages().add(data);
			}
			adapter.notifyDataSetChanged();
			// The empty note appears only for an empty first page. A null dataList leaves both the
			// list and the note unchanged.
			if (msgListPageBean.dataList.size() == 0 && currentPage == 0) {
				noteText.setVisibility(View.VISIBLE);
			}
		}
		finishLoading();
	}

}
