/*
 * Shows the fault list for one category chosen on the diagnosis screen. The title comes from the
 * "title" extra, and the exam list is read from MyApplication session data under "list". A null
 * list shows the "no fault code" text in place of the list view. A non-null list, even an empty
 * one, gets an ExamDetailAdapter built from this activity.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetDetectionResultBean.VehicleExam;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class VehicleExamDetailActivity extends BaseActivity {

  ArrayList<VehicleExam> exams = null;
  String title = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.vehicleexamdetaillist);
    Intent intent = getIntent();
    title = intent.getStringExtra("title");

    setTitleText(title);

    // This key must match the putSessionData call in VehicleDiagnoseActivity.openDetail.
    exams = (ArrayList<VehicleExam>) MyApplication.takeSessionData("list");

    TextView emptyView = (TextView) findViewById(R.id.no_data);
    ListView listView = (ListView) findViewById(R.id.listview);

    if (exams == null) {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
      emptyView.setText("未检测到故障码");
    } else {
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
      listView.setAdapter(new ExamDetailAdapter(this));
    }
  }
}
