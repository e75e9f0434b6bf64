/*
 * Lists traffic tickets for the current vehicle, identified by vehicle id, plate, VIN and engine
 * number from the application data store. Pages load on an XListView with pull-to-refresh and
 * load-more, and pageNo and pageCount from each reply decide whether load-more stays enabled. The
 * loadingMore and refreshing flags turn away overlapping gestures, and onCreate sets loadingMore
 * for the first page. Every network callback here calls finishLoading without checking the thread
 * name, so each end of a request clears both flags.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.TrafficTicketAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetTrafficTicketsBean;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

/**
 * 违章查询
 * 
 */
public class MyTicketActivity extends BaseActivity implements View.OnClickListener,XListViewListener {

    private XListView listView;
    int pageNo = 0;
    int pageCount = 0;
    public boolean loadingMore = false;
    public boolean refreshing = false;
    TrafficTicketAdapter adapter;
    TextView emptyText;

    /**
     * Unlike the other list screens, no page size is passed; the page index and vehicle fields are
     * the only paging inputs.
     */
    private void loadTicketPage(int page) {

        String packageTrafficTickets = PackagePostData.getTrafficTickets(MyApplication.getDataStore().token,
                MyApplication.getDataStore().vehicleId, page, MyApplication.getDataStore().lpno,MyApplication.getDataStore().vin,MyApplication.getDataStore().engineNum);
        netHelper.netPost("getTrafficTickets", MyApplication.baseUrl,
                packageTrafficTickets, GetTrafficTicketsBean.class);
    }

    /**
     * Page 0 clears the adapter and shows either the list or the empty text; later pages only
     * append. The log line counts a null list as 0.
     */
    private void showTickets(GetTrafficTicketsBean data) {
        pageNo = data.pageNo;
        pageCount = data.pages;
        if (pageNo == 0) {
            adapter.clearItems();
            Logger.info("TrafficTickets", "size =" + (data.dataList == null ? 0 : data.dataList.size()));
            if (data.dataList != null && data.dataList.size() != 0) {
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }

        }
        if (data.dataList != null) {
            for (GetTrafficTicketsBean.Date date : data.dataList) {
                adapter.getItems().add(date);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs for any interrupted request, not only the ticket list.
     */
    @Override
    public void InterruptNet(String threadName) {
        finishLoading();
    }

    public void setupListView() {
        listView.setPullRefreshEnable(true);
        listView.hideHeader();
        listView.setPullLoadEnable(false);
        listView.setLoadingMore(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        if (loadingMore) {
            finishRefresh();
        } else if (!refreshing) {
            refreshing = true;
            loadTicketPage(0);
        }
    }

    @Override
    public void onLoadMore() {

        // With pageCount 1 (one page), pageNo 0 fails this test, so no further request is made.
        if (pageNo < pageCount - 1) {
            if (refreshing) {
                finishLoadMore();
            } else if (!loadingMore) {
                loadingMore = true;
                listView.setLoadingMore(true);
                loadTicketPage(pageNo + 1);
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
     * Enables load-more only when the last reply left pages to fetch, so a refresh that returns
     * one page leaves it off.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_activity);
        setTitleText("违章查询");
        // The title bar's right button opens the watched vehicles (VehicleListActivity).
        TextView vehiclesButton = (TextView) findViewById(R.id.actionbar_right_btn);
        vehiclesButton.setText("车辆");
        vehiclesButton.setVisibility(View.VISIBLE);
        emptyText = (TextView) findViewById(R.id.picc_note);

        listView = (XListView) this
                .findViewById(R.id.ticket_list);
        setupListView();
        adapter = new TrafficTicketAdapter(this);
        listView.setAdapter(adapter);
        // Sets loadingMore for the first page so a pull-to-refresh during startup is ended instead
        // of requesting page 0 again.
        listView.startRefresh();
        loadingMore = true;
        loadTicketPage(0);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_right_btn) {
            startActivity(new Intent(this, VehicleListActivity.class));
        }
        super.onClick(v);
    }

    @Override
    public void uiSuccess(NetMessageInfo msgInfo) {

        // The reply is cast without checking its thread name, then shown and the loading state
        // cleared.
        GetTrafficTicketsBean responseBean = (GetTrafficTicketsBean) msgInfo.responsebean;
        showTickets(responseBean);
        finishLoading();
    }

    @Override
    public void uiError(NetMessageInfo errMsgInfo) {
        super.uiError(errMsgInfo);
        finishLoading();
    }

    @Override
    public void uiFailure(NetMessageInfo failMsgInfo) {
        super.uiError(failMsgInfo);
        finishLoading();
    }

    @Override
    public void uiFinish(NetMessageInfo finishMsgInfo) {
        super.uiFinish(finishMsgInfo);
        finishLoading();
    }
}
