/*
 * Shows the user's current points total and a paged history of point changes in an XListView with
 * pull-to-refresh and load-more. pageNo and pageCount come from the latest reply and decide
 * whether another page can be loaded. The loadingMore and refreshing flags turn away a new refresh
 * or load-more while a list request is marked as running; onCreate sets loadingMore for the first
 * page for this reason. Each end of a list request (success, error, failure, finish or interrupt)
 * calls finishLoading, which clears both flags and enables load-more only while pages remain.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.IntegralDetailAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.IntegralDetailListBean;
import com.tordalia.v360.bean.UserIntegralBean;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

/**
 * 我的积分
 */
public class MyIntegralInfoActivity extends BaseActivity implements
		XListViewListener {

	private XListView listView;
	private IntegralDetailAdapter adapter;
	private TextView integralText;
	private LinearLayout emptyLayout;

	/**
	 * Zero-based page index; more pages exist while pageNo < pageCount - 1, so with 3 pages,
	 * pageNo 1 loads page 2 next and pageNo 2 stops.
	 */
	int pageNo = 0;
	int pageCount = 0;
	public boolean loadingMore = false;
	public boolean refreshing = false;

	/**
	 * Requests 20 entries per page; the reply is matched as "integralDetailList".
	 */
	private void loadIntegralPage(int page) {

		String packageIntegralDetail = PackagePostData.integralDetailList(
				MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId, null, null, null, null,
				page, 20);
		netHelper.netPost("integralDetailList", MyApplication.baseUrl,
				packageIntegralDetail, IntegralDetailListBean.class);
	}

	/**
	 * Page 0 clears the adapter and shows the empty view when it has no entries; any later page
	 * only appends. A null list on a later page leaves the adapter unchanged.
	 */
	private void showIntegralDetails(IntegralDetailListBean data) {
		pageNo = data.pageNo;
		pageCount = data.pages;
		if (pageNo == 0) {
			adapter.clear();
			if (data.dataList == null || data.dataList.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}
		if (data.dataList != null) {
			for (IntegralDetailListBean.IntegralDetail detail : data.dataList) {
				adapter.getItems().add(detail);
			}
			adapter.notifyDataSetChanged();
		}

	}

	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.no_integral);
		integralText = (TextView) findViewById(R.id.my_integral);
		listView = (XListView) findViewById(R.id.my_integral_list);
		adapter = new IntegralDetailAdapter(this);
		listView.setAdapter(adapter);

	}

	private void loadUserIntegral() {
		String packageUserIntegral = PackagePostData.userIntegral(
				MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId);
		netHelper.netPost("userIntegral", MyApplication.baseUrl,
				packageUserIntegral, UserIntegralBean.class);
	}

	@Override
	public void InterruptNet(String threadName) {
		if (threadName.equals("integralDetailList")) {
			finishLoading();
		}
	}

	public void setupListView() {
		listView.setPullRefreshEnable(true);
		listView.hideHeader();
		listView.setPullLoadEnable(false);
		listView.setLoadingMore(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MyIntegralItemClickListener(this));
	}

	/**
	 * A refresh during load-more is ended at once; otherwise it reloads page 0 and the points
	 * total together.
	 */
	@Override
	public void onRefresh() {
		if (loadingMore) {
			finishRefresh();
		} else if (!refreshing) {
			refreshing = true;
			loadIntegralPage(0);
			loadUserIntegral();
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
				loadIntegralPage(pageNo + 1);
			}
		}

	}

	/**
	 * Acts only while loadingMore is set, so extra calls after a request has ended do nothing
	 * here.
	 */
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
	 * Unlike finishLoadMore, this always runs, even when no refresh was started.
	 */
	public void finishRefresh() {
		listView.stopRefresh();
		if (pageNo < pageCount - 1) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myintegralinfo);
		setTitleText("我的积分");
		initViews();
		setupListView();
		loadUserIntegral();
		listView.startRefresh();
		// Marks the first page as a load-more so a pull-to-refresh during startup is ended instead
		// of sending a second page 0 request.
		loadingMore = true;
		loadIntegralPage(pageNo);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(className, "onDestroy");

	}

	@Override
	public void uiSuccess(NetMessageInfo msgInfo) {
		if (msgInfo.threadName.equals("integralDetailList")) {
			IntegralDetailListBean responseBean = (IntegralDetailListBean) msgInfo.responsebean;
			showIntegralDetails(responseBean);
			finishLoading();
		} else if (msgInfo.threadName.equals("userIntegral")) {
			UserIntegralBean responseBean = (UserIntegralBean) msgInfo.responsebean;
			// currIntegral is set on the view as it arrives.
			integralText.setText(responseBean.currIntegral);
		}
	}

	@Override
	public void uiError(NetMessageInfo errMsgInfo) {
		super.uiError(errMsgInfo);
		if (errMsgInfo.threadName.equals("integralDetailList")) {
			finishLoading();
		}
	}

	@Override
	public void uiFailure(NetMessageInfo failMsgInfo) {
		if (failMsgInfo.threadName.equals("integralDetailList")) {
			finishLoading();
		}
	}

	@Override
	public void uiFinish(NetMessageInfo finishMsgInfo) {
		super.uiFinish(finishMsgInfo);
		if (finishMsgInfo.threadName.equals("integralDetailList")) {
			finishLoading();
		}

	}
}
