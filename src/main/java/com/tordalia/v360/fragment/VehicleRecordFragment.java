/*
 * Shows a vehicle's trip segments one calendar day at a time, loading them from the server 30 per
 * request. Each reply reaches uiSuccess, which maps the rows by column name into items, appends
 * them to records and picks a day with nextDayGroup. The adapter is handed dayGroup, the slice for
 * the shown day. segmentIndex is the cursor into records shared by nextDayGroup, previousDayGroup,
 * hasNextPage and updateNextButton. After nextDayGroup it sits on the last item of the shown day,
 * and after previousDayGroup on the first. The previous-day button walks forward through records
 * and fetches another page near the end, while the next-day button walks back toward index 0.
 */
package com.tordalia.v360.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.net.NetWorkHelp;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.TraceListAdapter;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.VehicleSegmentDataBean;
import com.tordalia.v360.bean.VehicleSegmentDataItem;
import com.tordalia.v360.event.DeviceStatusChangeEvent;
import com.tordalia.v360.event.RefreshVehicleTrackEvent;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** 车辆档案 */
@SuppressLint("SimpleDateFormat")
public class VehicleRecordFragment extends BaseFragment
implements View.OnClickListener
{
    private ListView              listView;
    private TextView              dateView;
    private ImageButton           previousDayButton;
    private ImageButton           nextDayButton;
    private RelativeLayout        timePickerView;
    /**
     * A footer added to the list that shows the empty or error message and its image.
     */
    private View                  footView;
    private ProgressBar           footProgressBar;
    private TextView              footTextView;
    private ImageView             footImageView;

    /**
     * Every segment loaded so far, across pages, in reply order. It is cleared on reload and given
     * to the adapter when the adapter is built.
     */
    private List<VehicleSegmentDataItem> records;
    /**
     * Package-private because VehicleRecordItemClickListener indexes it by list position.
     */
    List<VehicleSegmentDataItem>  dayGroup = new ArrayList<VehicleSegmentDataItem>();
    private TraceListAdapter      adapter;
    private String                token;
    /**
     * Items parsed from the latest reply only. They are merged into records unless refreshMode is
     * set.
     */
    private List<VehicleSegmentDataItem> fetchedRecords;

    private SimpleDateFormat      dateFormat;
    private Calendar              calendar;
    private String                currentDate;

    /**
     * The page number sent with the next request. Each reply sets it from the server's value, and
     * it is then raised by one after the rows are appended.
     */
    private int                   pageNo           = 0;
    private int                   totalPages;
    /**
     * The cursor into records, kept on the first or last item of the shown day; see the overview.
     */
    private int                   segmentIndex     = 0;
    private boolean               refreshMode      = false;

    /**
     * Makes the first nextDayGroup after a reload keep index 0, so the first day is shown and not
     * skipped.
     */
    private boolean               firstLoad        = true;

    private void initViews(View view, LayoutInflater inflater) {
        listView = (ListView) view.findViewById(R.id.home_listView);
        dateView = (TextView) view.findViewById(R.id.date);
        previousDayButton = (ImageButton) view.findViewById(R.id.preMonth);
        nextDayButton = (ImageButton) view.findViewById(R.id.nextMonth);
        timePickerView = (RelativeLayout) view.findViewById(R.id.time_piker_view);
        previousDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);

        // The footer is inflated with no parent because initData adds it with addFooterView. Its
        // progress bar and text start hidden.
        footView = inflater.inflate(R.layout.home_list_foot_view, null, false);
        footProgressBar = (ProgressBar) footView.findViewById(R.id.data_progressBar);
        footProgressBar.setVisibility(View.GONE);
        footImageView = (ImageView) footView.findViewById(R.id.data_imageView);
        footTextView = (TextView) footView.findViewById(R.id.data_textView);
        footTextView.setVisibility(View.GONE);
    }

    /**
     * Counts the date changes from segmentIndex to the end of records. Date keys D, D, E give one
     * change, so when pageNo < totalPages it returns true and loadPreviousDay fetches a page. D,
     * E, F give two changes and return false, so it steps through the loaded records. Needs
     * records to be non-empty and segmentIndex to be in range.
     */
    private boolean hasNextPage(List<VehicleSegmentDataItem> records) {
        int len = records.size();
        String preDateKey = toDateKey(records.get(segmentIndex).startTime);
        int daycount = 0;
        for (int i = 0; segmentIndex + i < len; i++) {
            String nextDateKey = toDateKey(records.get(segmentIndex + i).startTime);
            if (!preDateKey.equals(nextDateKey)) {
                ++daycount;
                preDateKey = toDateKey(records.get(segmentIndex + i).startTime);
            }
        }
        return daycount <= 1 && pageNo < totalPages ? true : false;
    }

    private List<VehicleSegmentDataItem> nextDayGroup(List<VehicleSegmentDataItem> records) {
        int len = records.size();
        // Right after a reload, segmentIndex is 0 and that first day is collected as it is.
        if (firstLoad) {
            firstLoad = false;
        } else {
            // skip past the day that is currently shown
            String preDateKey = toDateKey(records.get(segmentIndex).startTime);
            // i and segmentIndex rise together, so the loop stops on the first record with a new
            // date, or at len.
            for (int i = segmentIndex; i < len && segmentIndex >= 0; i++) {
                String nextDateKey = toDateKey(records.get(segmentIndex).startTime);
                if (!preDateKey.equals(nextDateKey)) {
                    break;
                }
                segmentIndex++;
            }
        }

        // With keys D, D, E, E, F and the cursor at 1 (the last D), the skip reaches 2. Then 2 and
        // 3 are collected and the cursor ends at 3.
        if (segmentIndex < len) {
            dayGroup = new ArrayList<VehicleSegmentDataItem>();
            String dateKey = toDateKey(records.get(segmentIndex).startTime);
            for (int i = segmentIndex; i < len; i++) {
                String key = toDateKey(records.get(segmentIndex).startTime);
                if (!dateKey.equals(key)) {
                    break;
                }
                dayGroup.add(records.get(segmentIndex));
                segmentIndex++;
            }
            dateView.setText(dateKey);
            // The cursor is pulled back onto the last record of the new day, so the next skip
            // starts inside that day.
            segmentIndex--;
        } else {
            // Past the end there is no further day. The cursor is set back to len - 1 and the old
            // dayGroup is returned unchanged.
            segmentIndex--;
        }
        return dayGroup;
    }

    /**
     * The mirror of nextDayGroup that walks toward index 0. It returns null if the cursor is
     * negative. With keys D, D, E, E and the cursor at 2, it steps back to 1 and collects 1 and 0.
     * The cursor reaches -1 and is raised to 0, giving dayGroup [0, 1].
     */
    private List<VehicleSegmentDataItem> previousDayGroup(List<VehicleSegmentDataItem> records) {
        if (segmentIndex < 0) {
            return null;
        }

        int len = records.size();
        // step back over the day that is currently shown
        String preDateKey = toDateKey(records.get(segmentIndex).startTime);
        // If the shown day already starts at index 0, this ends at -1. The else branch then
        // restores 0 and returns an empty list.
        for (int i = segmentIndex; i < len && i >= 0; i--) {
            String nextDateKey = toDateKey(records.get(segmentIndex).startTime);
            if (!preDateKey.equals(nextDateKey)) {
                break;
            }
            segmentIndex--;
        }

        dayGroup = new ArrayList<VehicleSegmentDataItem>();
        if (segmentIndex >= 0 && segmentIndex < len) {
            String dateKey = toDateKey(records.get(segmentIndex).startTime);
            for (int i = segmentIndex; i < len && i >= 0; i--) {
                String key = toDateKey(records.get(segmentIndex).startTime);
                if (!dateKey.equals(key)) {
                    break;
                }
                dayGroup.add(records.get(segmentIndex));
                segmentIndex--;
            }
            // Leaves the cursor on the first record of the new day.
            segmentIndex++;
            dateView.setText(dateKey);
            // The items were collected from back to front, so they are reversed to match the order
            // in records.
            dayGroup = reverseList(dayGroup);
        } else {
            segmentIndex++;
        }
        return dayGroup;
    }

    /**
     * Acts only while nothing is loaded, so an error after some days are shown leaves the list as
     * it is.
     */
    private void showEmptyMessage(String msg) {
        if (records.size() == 0) {
            footProgressBar.setVisibility(View.GONE);
            footTextView.setVisibility(View.VISIBLE);
            footTextView.setText(msg);
            footImageView.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        listView.setOnItemClickListener(new VehicleRecordItemClickListener(this));
    }

    private void initData() {
        // Replies to netPost calls come back through the ui* callbacks below, which this fragment
        // overrides.
        netHelper = new NetWorkHelp(getActivity(), this);
        records = new ArrayList<VehicleSegmentDataItem>();
        dayGroup = new ArrayList<VehicleSegmentDataItem>();
        adapter = new TraceListAdapter(getActivity(), records);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        token = MyApplication.getDataStore().token;
        initDate();
        if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
            reloadFirstPage();
        } else {
            showEmptyMessage("您还未绑定设备!");
            timePickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list and leaves the argument unchanged. Null or empty input gives an empty
     * list.
     */
    public List<VehicleSegmentDataItem> reverseList(List<VehicleSegmentDataItem> records) {
        List<VehicleSegmentDataItem> result = new ArrayList<VehicleSegmentDataItem>();
        if (records == null || records.size() == 0)
            return result;

        int len = records.size();
        for (int i = 0; i < len; i++) {
            result.add(records.get(len - 1 - i));
        }
        return result;
    }

    public void requestSegments(int pageNo, boolean refresh) {
        // The window covers the whole shown date, from 00:00:00 to 23:59:59, so the text in
        // dateView must be a yyyy-MM-dd date.
        String startTime = this.dateView.getText().toString().trim() + " 00:00:00";
        String endTime = this.dateView.getText().toString().trim() + " 23:59:59";
        cancelRequest("vehicleSegmentData");
        // Each request asks for up to 30 segments.
        String postJson = PackagePostData.getVehicleSegmentDataString(token, pageNo, 30, startTime, endTime, MyApplication.getDataStore().vehicleId, refresh);
        netHelper.netPost("vehicleSegmentData", MyApplication.baseUrl, postJson, VehicleSegmentDataBean.class);
    }

    public void initDate() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added. Month index 2 becomes 3 and is padded to
        // "03", which matches dateFormat.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        String monthStr = month < 10 ? "0" + month : month + "";
        String dateStr = date < 10 ? "0" + date : date + "";
        this.currentDate = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dateStr;
        this.dateView.setText(currentDate);
    }

    public String toDateKey(String time) {
        // Keeps the first 10 characters, the yyyy-MM-dd part. A shorter string throws
        // StringIndexOutOfBoundsException.
        return time.substring(0, 10);
    }

    /**
     * Starts over from the first page, so a reload does not append the same trips again.
     */
    public void reloadFirstPage() {
        records.clear();
        segmentIndex = 0;
        pageNo = 0;
        firstLoad = true;
        requestSegments(pageNo, false);
    }

    /**
     * Fetches the next page when hasNextPage allows; the reply then appends it and calls
     * nextDayGroup. Otherwise it steps within the loaded records and toasts once the last record
     * is reached, or at once when there are none.
     */
    public void loadPreviousDay() {
        try {
            refreshMode = false;
            if (records.isEmpty()) {
                Toast.makeText(this.getActivity(), R.string.no_data_from_net, Toast.LENGTH_SHORT).show();
            } else if (hasNextPage(records)) {
                requestSegments(pageNo, false);
            } else {
                List<VehicleSegmentDataItem> segs = nextDayGroup(records);
                if (segs != null && dayGroup.size() > 0) {
                    adapter.setItems(dayGroup);
                    if (segmentIndex == records.size() - 1) {
                        Toast.makeText(this.getActivity(), R.string.no_data_from_net, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.getActivity(), R.string.no_data_from_net, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception or a page fetch. For a fetch, uiSuccess sets the button
        // again when the reply arrives.
        updateNextButton();
    }

    /**
     * Moves to the day nearer index 0 among the loaded records, without a network request. A shown
     * date already equal to today is refused before the cursor moves.
     */
    public void loadNextDay() {
        try {
            // A ParseException here skips the move and falls through to updateNextButton.
            calendar.setTime(dateFormat.parse(dateView.getText().toString()));
            calendar.add(Calendar.DATE, 1);
            String nextDate = dateFormat.format(calendar.getTime());
            String today = DateUtils.formatNow("yyyy-MM-dd");
            // no records can exist after today
            if (dateFormat.parse(nextDate).getTime() > dateFormat.parse(today).getTime()) {
                Toast.makeText(this.getActivity(), R.string.date_out, Toast.LENGTH_LONG).show();
                return;
            }
            refreshMode = false;
            if (records != null && previousDayGroup(records).size() != 0) {
                adapter.setItems(dayGroup);
                // Cursor 0 means the day nearest the start of records is now shown, so the user is
                // told there is nothing newer.
                if (segmentIndex == 0) {
                    Toast.makeText(this.getActivity(), R.string.new_data_from_net, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.getActivity(), R.string.new_data_from_net, Toast.LENGTH_LONG).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        updateNextButton();
    }

    public void updateNextButton() {
        // At 0 or below, no record comes before the shown day in records, so moving to the next
        // day is disabled.
        if (segmentIndex <= 0) {
            nextDayButton.setEnabled(false);
        } else {
            nextDayButton.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.vehicle_recode, container, false);
        initViews(view, inflater);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before initData so events raised during the first load are received;
        // unregistered in onDestroyView, as this runs again for each new view.
        EventBus.getDefault().register(this);
        initData();
        setListeners();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(previousDayButton)) {
            loadPreviousDay();
        } else if (v.equals(nextDayButton)) {
            loadNextDay();
        }
    }

    /**
     * Events that arrive while the fragment is detached are ignored. A bound vehicle triggers a
     * full reload, and no vehicle shows the empty message.
     */
    public void onEvent(DeviceStatusChangeEvent event) {
        if (getActivity() == null)
            return;
        if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
            reloadFirstPage();
            timePickerView.setVisibility(View.VISIBLE);
        } else {
            showEmptyMessage("您还未绑定设备!");
            timePickerView.setVisibility(View.GONE);
        }
    }

    public void onEvent(RefreshVehicleTrackEvent event) {
        if (getActivity() == null)
            return;
        if (!TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
            segmentIndex = 0;
            reloadFirstPage();
            timePickerView.setVisibility(View.VISIBLE);
        } else {
            showEmptyMessage("您还未绑定设备!");
            timePickerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void uiError(NetMessageInfo netMessageInfo) {
        // The message is shown before the base class handles the error.
        showEmptyMessage(getString(R.string.no_vehicle_roadlist));
        super.uiError(netMessageInfo);

    }

    @Override
    public void uiFailure(NetMessageInfo netMessageInfo) {
        super.uiFailure(netMessageInfo);
        // errorsId is a string resource id supplied with the failed reply.
        showEmptyMessage(getString(netMessageInfo.errorsId));
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
    }

    @Override
    public void uiSuccess(NetMessageInfo netMessageInfo) {
        super.uiSuccess(netMessageInfo);
        // Only replies to the request named in requestSegments are handled here.
        if ("vehicleSegmentData".equals(netMessageInfo.threadName)) {
            VehicleSegmentDataBean responsebean = (VehicleSegmentDataBean) netMessageInfo.responsebean;
            fetchedRecords = new ArrayList<VehicleSegmentDataItem>();
            if (null != responsebean && fetchedRecords != null) {
                pageNo = responsebean.pageNo;
                totalPages = responsebean.pages;
                if (responsebean.dataList.size() != 0) {
                    // When the server reports 0 pages, the row count is used instead, so
                    // hasNextPage compares pageNo with it.
                    if (totalPages == 0) {
                        totalPages = responsebean.dataList.size();
                    }
                    List<String> colums = responsebean.metaData;
                    // Maps each column name to its position, so rows are read by name whatever the
                    // column order. For example, metaData [startTime, endTime] gives startTime to
                    // 0 and endTime to 1.
                    HashMap<String, Integer> map = new HashMap<String, Integer>(colums.size());
                    for (int i = 0; i < colums.size(); i++) {
                        map.put(colums.get(i), i);
                    }
                    for (int i = 0; i < responsebean.dataList.size(); i++) {
                        VehicleSegmentDataItem item = new VehicleSegmentDataItem();
                        List<String> row = responsebean.dataList.get(i);
                        item.startAddr = item.getValues(row, map.get("startAddr"));
                        item.startLon = item.getValues(row, map.get("startLon"));
                        item.startLat = item.getValues(row, map.get("startLat"));
                        item.endAddr = item.getValues(row, map.get("endAddr"));
                        item.endLon = item.getValues(row, map.get("endLon"));
                        item.endLat = item.getValues(row, map.get("endLat"));
                        item.startTime = item.getValues(row, map.get("startTime"));
                        item.endTime = item.getValues(row, map.get("endTime"));
                        item.fuel = item.getValues(row, map.get("fuel"));
                        item.mile = item.getValues(row, map.get("mile"));
                        item.averageFuel = item.getValues(row, map.get("averageFuel"));
                        item.runDuration = item.getValues(row, map.get("runDuration"));
                        item.averageSpeed = item.getValues(row, map.get("averageSpeed"));
                        item.hAccelerateTimes = item.getValues(row, map.get("hAccelerateTimes"));
                        item.hDecelerateTimes = item.getValues(row, map.get("hDecelerateTimes"));
                        item.hSwerveTimes = item.getValues(row, map.get("hSwerveTimes"));
                        fetchedRecords.add(item);
                    }
                    // In refresh mode the list shows only this page. Otherwise the page is
                    // appended, nextDayGroup picks the day to show, and pageNo moves to the
                    // following page.
                    if (refreshMode) {
                        adapter.setItems(fetchedRecords);
                    } else {
                        records.addAll(fetchedRecords);
                        nextDayGroup(records);
                        adapter.setItems(dayGroup);
                        pageNo += 1;
                    }
                } else {
                    // An empty page shows the message only if records is still empty.
                    showEmptyMessage(getString(R.string.no_vehicle_roadlist));
                }
            }
            updateNextButton();
        }

    }

}
