/*
 * Lists the user's vehicles. onCreate posts getuserPeccVehicleList with the stored token and user
 * id, and uiSuccess hands the returned dataList to the VehicleAdapter. The action-bar add button
 * opens VechileDetailEditActivity for a result; a RESULT_OK reply carrying this screen's request
 * code reloads the list. Row taps and the adapter's own listener are handled by
 * VehicleListItemClickListener and VehicleListTicketListener, each given this activity.
 */
package com.tordalia.v360.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.VehicleAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.UserPeccVehicleListBean;
import com.tordalia.v360.bean.UserPeccVehicleListBean.VehicleInfo;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

public class VehicleListActivity extends BaseActivity {

  private ListView vehicleListView;

  private VehicleAdapter vehicleAdapter;

  /**
   * The list starts empty so the adapter gets a non-null list before the first response arrives.
   * uiSuccess replaces it, and onDestroy sets it to null.
   */
  List<VehicleInfo> vehicles = new ArrayList<VehicleInfo>();

  /**
   * Identifies the add-vehicle screen. This field has the same name as the parameter of
   * onActivityResult, so that method reads it through this.requestCode.
   */
  public final int requestCode = 1;

  public void requestVehicleList() {
    String request = PackagePostData.getuserPeccVehicleList(MyApplication.getDataStore().token, MyApplication.getDataStore().userId);
    netHelper.netPost("getuserPeccVehicleList", MyApplication.baseUrl, request, UserPeccVehicleListBean.class);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The list reloads only when both the result code and the request code match; a cancelled edit
    // screen leaves the list as it was.
    if (Activity.RESULT_OK == resultCode) {
      if (this.requestCode == requestCode) {
        requestVehicleList();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vehicle_list_activity);
    setTitleText("查询结果");
    TextView addButton = (TextView) findViewById(R.id.actionbar_right_btn);
    addButton.setText("添加");
    addButton.setVisibility(View.VISIBLE);

    vehicleListView = (ListView) findViewById(R.id.album_list);
    vehicleListView.setOnItemClickListener(new VehicleListItemClickListener(this));

    vehicleAdapter = new VehicleAdapter(VehicleListActivity.this, vehicles);
    vehicleAdapter.setListener(new VehicleListTicketListener(this));
    vehicleListView.setAdapter(vehicleAdapter);

    requestVehicleList();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.actionbar_right_btn) {
      startActivityForResult(new Intent(this, VechileDetailEditActivity.class), requestCode);
    }
    super.onClick(v);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    vehicles = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void uiSuccess(NetMessageInfo netMessageInfo) {
    super.uiSuccess(netMessageInfo);

    // The threadName check limits this handler to the vehicle-list request; other responses only
    // go through the base class.
    if ("getuserPeccVehicleList".equals(netMessageInfo.threadName)) {
      vehicles = ((UserPeccVehicleListBean) netMessageInfo.responsebean).dataList;
      vehicleAdapter.setVehicles(vehicles);
    }
  }
}
