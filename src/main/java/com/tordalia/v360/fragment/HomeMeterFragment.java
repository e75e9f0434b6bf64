/*
 * Fetches one snapshot of a vehicle's real-time condition data when the activity is created and
 * shows it as a table in a ListView through RealTimeConditionAdapter. Row 0 holds the header from
 * metaTitle. Each tableData entry fills the row after it, using its entries 1, 2 and 3 as the
 * left, center (parsed as HTML) and right text. A footer below the list shows an error image on
 * failure or a note on success. onPause cancels the refresh task if one has been set.
 */
package com.tordalia.v360.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.net.NetWorkHelp;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.ConditionItem;
import com.tordalia.v360.adapter.RealTimeConditionAdapter;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.RealTimeDetectHtmlBean;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeMeterFragment extends BaseFragment {
    private RealTimeConditionAdapter adapter;
    private ListView chartListView;
    private ProgressBar footerProgressBar;
    private TextView footerText, noteText;
    private ImageView footerImage;
    private View footerView;
    private Timer refreshTimer;
    private HomeMeterTimerTask refreshTask;
    private boolean loading = false;
    private Handler handler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initAdapter must run before requestRealTimeData, because it creates the netHelper and
        // the adapter that the request and its reply use.
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        initEmpty();
        requestRealTimeData();

    }

    private void initEmpty() {
    }

    /**
     * chartListView must already be bound, which onCreateView does before this runs.
     */
    private void initAdapter() {
        handler = new HomeMeterHandler(this);
        netHelper = new NetWorkHelp(getActivity(), this);
        adapter = new RealTimeConditionAdapter(getActivity());
        chartListView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createView = inflater.inflate(R.layout.home_meterview, container, false);
        chartListView = (ListView) findView(createView, R.id.item_chart_listView);

        footerView = inflater.inflate(R.layout.homemeter_list_foot_view, null, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.data_progressBar);
        footerText = (TextView) footerView.findViewById(R.id.data_textView);
        footerImage = (ImageView) footerView.findViewById(R.id.data_imageView);
        noteText = (TextView) footerView.findViewById(R.id.txt_note);
        noteText.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        // The footer is added here, before initAdapter sets the adapter, because ListView on
        // platforms before API 19 rejects addFooterView after setAdapter. The false keeps the
        // footer from being selectable, and it starts hidden.
        chartListView.addFooterView(footerView, null, false);

        return createView;
    }

    /**
     * On error or failure, the footer shows only the error image and hides the progress bar and
     * text.
     */
    private void showFooterError() {
        footerView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        footerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        stopRefreshTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void uiError(NetMessageInfo result) {
        showFooterError();
        super.uiError(result);
    }

    @Override
    public void uiFailure(NetMessageInfo result) {
        showFooterError();
        super.uiFailure(result);
    }

    @Override
    public void uiFinish(NetMessageInfo result) {
        super.uiFinish(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void uiSuccess(NetMessageInfo result) {

        RealTimeDetectHtmlBean bean = (RealTimeDetectHtmlBean) result.responsebean;

        ArrayList<String> title = (ArrayList<String>) bean.metaTitle;
        ArrayList<List<String>> lists = (ArrayList<List<String>>) bean.tableData;
        // 标题行加上每行数据各一项
        adapter.getItems().clear();
        // One item is created per data row plus one for the header. For example, 3 tableData
        // entries give 4 items: the header at 0 and rows at 1 to 3. The list is cleared first, so
        // a repeated reply replaces the rows instead of appending to them.
        int length = lists.size() + 1;
        for (int index = 0; index < length; index++) {
            ConditionItem conditionItem = new ConditionItem(adapter);
            adapter.getItems().add(conditionItem);
        }

        // metaTitle needs at least two entries. Entry 0 is plain left text and entry 1 is parsed
        // as HTML, while the right header is the fixed instruction string.
        adapter.setLeftText(0, title.get(0).toString());
        Spanned titleHtml = Html.fromHtml(title.get(1).toString());
        adapter.setCenterText(0, titleHtml);
        adapter.setRightText(0, getResources().getString(R.string.instruction));
        // Each row list needs at least four entries, since indexes 1 to 3 are read; index 0 is not
        // shown. Data row i goes to item i + 1, below the header.
        for (int i = 0; i < lists.size(); i++) {
            ArrayList<String> list = (ArrayList<String>) lists.get(i);
            setPrimaryItem(list, i);
            setHtmlItem(list, i);
            setSecondaryItem(list, i);
        }
        // notifyDataSetChanged is called once, after every text is set.
        adapter.notifyDataSetChanged();

        // On success, the footer shows only the note text.
        footerView.setVisibility(View.VISIBLE);
        noteText.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        footerImage.setVisibility(View.GONE);

        super.uiSuccess(result);
    }

    /**
     * Posts the vehicle-data request to MyApplication.baseUrl under the name realTimeDetect,
     * expecting a RealTimeDetectHtmlBean reply.
     */
    public void requestRealTimeData() {
        showProgress("");
        String vehicleRealDataString = PackagePostData.getVehicleRealDataString(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId);
        netHelper.netPost("realTimeDetect", MyApplication.baseUrl, vehicleRealDataString, RealTimeDetectHtmlBean.class);

    }

    public void setHtmlItem(ArrayList<String> list, int i) {
        Spanned fromHtml = Html.fromHtml(list.get(2).toString());
        adapter.setCenterText(i + 1, fromHtml);
    }

    public void setPrimaryItem(ArrayList<String> list, int i) {

        adapter.setLeftText(i + 1, list.get(1).toString());

    }

    public void setSecondaryItem(ArrayList<String> list, int i) {

        adapter.setRightText(i + 1, list.get(3).toString());

    }

    public void stopRefreshTimer() {
        // The task is cancelled only when both the timer and the task are set.
        if (refreshTimer != null && refreshTask != null) {
            refreshTask.cancel();
        }
    }

}
