/*
 * Lists the user's past orders in pages of 20 with pull-to-refresh and load-more on an XListView.
 * pageNo and pageCount from each reply decide whether load-more stays enabled. The loadingMore and
 * refreshing flags turn away overlapping refresh and load-more gestures, and onCreate sets
 * loadingMore for the first page. uiSuccess reads every reply as an order list, and each end path
 * calls finishLoading to clear both flags.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.OrderListAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.HistoryOrderListBean;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

/**
 * 我的订单
 * 
 */
public class MyOrderInfoActivity extends BaseActivity implements
		XListViewListener {

	private XListView listView;
	private TextView noteText;

	int pageNo = 0;
	int pageCount = 0;
	public boolean loadingMore = false;
	public boolean refreshing = false;

	OrderListAdapter adapter;

	/**
	 * The user's phone number from the data store goes with token and user id; replies are matched
	 * as "historyOrderList".
	 */
	private void loadOrderPage(int page) {

		String packageOrderList = PackagePostData.historyOrderList(MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId,
				MyApplication.getDataStore().phoneNum, page, 20);
		netHelper.netPost("historyOrderList", MyApplication.baseUrl,
				packageOrderList, HistoryOrderListBean.class);
	}

	private void initViews() {
		noteText = (TextView) findViewById(R.id.note);
		listView = (XListView) findViewById(R.id.my_list);
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		// The note is hidden at each refresh and shown again only when page 0 comes back empty.
		noteText.setText("暂无可兑换商品！");

	}

	@Override
	public void InterruptNet(String threadName) {
		if (threadName.equals("historyOrderList")) {
			finishLoading();
		}
	}

	public void setupListView() {
		listView.setPullRefreshEnable(true);
		listView.hideHeader();
		listView.setPullLoadEnable(false);
		listView.setLoadingMore(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		if (loadingMore) {
			finishRefresh();
		} else if (!refreshing) {
			refreshing = true;
			noteText.setVisibility(View.GONE);
			loadOrderPage(0);
		}
	}

	@Override
	public void onLoadMore() {

		if (pageNo < pageCount - 1) {
			if (refreshing) {
				finishLoadMore();
			} else if (!loadingMore) {
				loadingMore = true;
				listView.setLoadingMore(true);
				loadOrderPage(pageNo + 1);
			}
		}

	}

	public void finishLoadMore() {
		if (loadingMore) {
			listView.stopLoadMore();
			if (pageNo < pageCount - 1) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			listView.setLoadingMore(false);
			loadingMore = false;
		}

	}

	/**
	 * Unlike the other list screens, this does not change load-more; only finishLoadMore does, and
	 * only while loadingMore is set.
	 */
	public void finishRefresh() {
		listView.stopRefresh();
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
		setTitleText(getString(R.string.my_order));
		initViews();
		setupListView();
		listView.startRefresh();
		loadingMore = true;
		loadOrderPage(0);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void uiSuccess(NetMessageInfo msgInfo) {
		// The bean is cast without checking the thread name. Page 0 replaces the adapter content
		// and later pages append; with pageNo 0 and an empty list the note appears, but a null
		// list leaves it hidden.
		HistoryOrderListBean responseBean = (HistoryOrderListBean) msgInfo.responsebean;
		pageNo = responseBean.pageNo;
		pageCount = responseBean.pages;
		if (pageNo == 0) {
			adapter.clear();
		}
		if (responseBean.data != null) {
			for (HistoryOrderListBean.OrderItem item : responseBean.data) {
				adapter.getOrders().add(item);
			}
			adapter.notifyDataSetChanged();
			if (responseBean.data.size() == 0 && pageNo == 0) {
				noteText.setVisibility(View.VISIBLE);
			}
		}

		finishLoading();

	}

	@Override
	public void uiError(NetMessageInfo errMsgInfo) {
		super.uiError(errMsgInfo);
		if (errMsgInfo.threadName.equals("historyOrderList")) {
			finishLoading();

		}
	}

	@Override
	public void uiFailure(NetMessageInfo failMsgInfo) {
		super.uiFailure(failMsgInfo);

		if (failMsgInfo.threadName.equals("historyOrderList")) {
			finishLoading();
		}
	}

}
