/*
 * Runs a vehicle diagnosis scan. onCreate starts the scan and progress animations and posts a
 * getDetectionResult request. The network callbacks store either the GetDetectionResultBean or an
 * error message, and refreshResult, when called, draws the score, the stars and the fault counts
 * from whichever was stored. Five fault categories (power, chassis, body, generic network, other)
 * each have an exam list, a count badge and a click method that opens VehicleExamDetailActivity.
 * On destroy the animations stop, and a stored result is posted on the default EventBus.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.FaultCodeAdapter;
import com.tordalia.v360.animation.CustomProgressView;
import com.tordalia.v360.animation.ProgressCallback;
import com.tordalia.v360.animation.ScanCycleView;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetDetectionResultBean;
import com.tordalia.v360.bean.GetDetectionResultBean.VehicleExam;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class VehicleDiagnoseActivity extends BaseActivity {

  private TextView powerCountView;
  private TextView chassisCountView;
  private TextView bodyCountView;
  private TextView signalCountView;
  private TextView othersCountView;
  TextView rightButton;

  /**
   * Handed to checkProgressView in onCreate. The field initializer runs before onCreate, so the
   * listener already exists at that point.
   */
  private ProgressCallback progressListener = new DiagnoseAnimationListener(this);

  View resInfoLayout;
  View scanCycleLayout;
  TextView detectionMessage;
  ScanCycleView scanCycleView;
  Button startCheckButton;
  ListView scanningListView;
  CustomProgressView checkProgressView;
  View progressLayout;
  TextView scoreText;
  TextView detailText;
  RatingBar scoreBar;
  FaultCodeAdapter scanAdapter;
  GetDetectionResultBean result;
  /**
   * Set by uiError and uiFailure and cleared by uiSuccess. While it is non-null, refreshResult
   * shows this message and does not draw the stored result.
   */
  String errorMessage;
  TextView tipText;

  /**
   * These lists are reassigned from the result by uiSuccess and refreshResult. A list can be null
   * if the bean field is null; countItems treats null as empty, so the badges and click methods
   * handle it.
   */
  ArrayList<VehicleExam> powerExams;
  ArrayList<VehicleExam> chassisExams;
  ArrayList<VehicleExam> bodyExams;
  ArrayList<VehicleExam> signalExams;
  ArrayList<VehicleExam> otherExams;

  /**
   * The animations start before the request so they run while the request is pending. uiError and
   * uiFailure stop both animations; uiSuccess leaves them running.
   */
  private void startCheck() {

    scanCycleView.startScan();
    checkProgressView.start();
    requestDetection();
  }

  private void requestDetection() {
    int isDetect = 1;
    String request = PackagePostData.getDetectionResultString(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, isDetect);
    postRequest("getDetectionResult", request, GetDetectionResultBean.class);
  }

  /**
   * Returns the size, or 0 for a null list, so callers never need a separate null check.
   */
  public int countItems(ArrayList list) {
    return list == null ? 0 : list.size();
  }

  /**
   * Hides the badge for a null or empty list. Otherwise it shows the size as text, so a list of 3
   * exams shows "3".
   */
  public void showCount(TextView view, ArrayList list) {
    int count = countItems(list);
    if (count > 0) {
      view.setVisibility(View.VISIBLE);
      view.setText(list.size() + "");
    } else {
      view.setVisibility(View.GONE);
    }
  }


  final void refreshResult() {
    // The error takes precedence: the score shows "--", the rating is set to 0, and any earlier
    // result is not drawn.
    if(errorMessage != null){
      scoreText.setText("--");
      detailText.setText(errorMessage);
      scoreBar.setRating(0);
      return;
    }
    if (result != null) {
      scoreText.setText(result.examScore + "");
      detailText.setText(result.note);

      // This is the ceiling of examScore / 10 in integer math. A score of 87 gives 8, plus 1 for
      // the remainder, so 9; a score of 80 gives exactly 8; a score of 100 gives 10, which matches
      // the scoreBar maximum set in onCreate.
      int starCount = result.examScore / 10;
      if (result.examScore % 10 > 0) {
        starCount += 1;
      }
      scoreBar.setProgress(starCount);

      // The lists are reassigned here as well as in uiSuccess, so the click methods open the same
      // lists the badges count.
      powerExams = result.power;
      showCount(powerCountView, powerExams);

      chassisExams = result.chassis;
      showCount(chassisCountView, chassisExams);

      bodyExams = result.body;
      showCount(bodyCountView, bodyExams);

      signalExams = result.genericNetwork;
      showCount(signalCountView, signalExams);

      otherExams = result.other;
      showCount(othersCountView, otherExams);
    }
  }

  /**
   * A null or empty list only shows the emptyText toast. Otherwise the list goes through
   * MyApplication session data under the key "list", and the title goes in the intent; the detail
   * screen reads both keys back.
   */
  public void openDetail(ArrayList exams, String emptyText, String detailTitle) {
    Intent intent = new Intent();
    if (countItems(exams) == 0) {
      Toast.makeText(this, emptyText, Toast.LENGTH_SHORT).show();
    } else {
      intent.putExtra("title", detailTitle);
      MyApplication.putSessionData("list", exams);
      intent.setClass(this, VehicleExamDetailActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Each click method passes its category list, its empty-list toast text and its detail title to
   * openDetail.
   */
  public void onClickPower(View v) {
    openDetail(powerExams, "暂无动力系统故障", "动力系统当前故障");
  }

  public void onClickChasis(View v) {
    openDetail(chassisExams, "暂无底盘系统故障", "底盘系统当前故障");
  }

  public void onClickBody(View v) {
    openDetail(bodyExams, "暂无车身系统故障", "车身系统当前故障");
  }

  public void onClickSignal(View v) {
    openDetail(signalExams, "暂无信号系统故障", "信号系统当前故障");
  }

  public void onClickOthers(View v) {
    openDetail(otherExams, "暂无其他事项故障", "其他事项");
  }

  @Override
  public void onClick(View v) {
    // The right action-bar button opens HomeMeterActivity, and the start button runs the scan and
    // request again. super.onClick runs after the switch for every view, so the base class still
    // handles its own buttons.
    switch (v.getId()) {
      case R.id.actionbar_right_btn:
        startActivity(new Intent(VehicleDiagnoseActivity.this, HomeMeterActivity.class));
        break;
      case R.id.btn_startcheck:
        startCheck();
        break;
      default:
        break;
    }
    super.onClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.vehicle_diagnose);
    setTitleText(getString(R.string.vehicle_condition));
    rightButton = (TextView) findViewById(R.id.actionbar_right_btn);
    rightButton.setText(getString(R.string.diagnose_data));
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setOnClickListener(this);
    scanCycleView = (ScanCycleView) findViewById(R.id.scancycleview);
    scanningListView = (ListView) findView(R.id.scanningListView);
    scanAdapter = new FaultCodeAdapter(this);
    scanningListView.setAdapter(scanAdapter);

    // Returning true consumes every touch, so the user cannot scroll or tap the scanning list.
    scanningListView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    startCheckButton = (Button) findViewById(R.id.btn_startcheck);
    startCheckButton.setOnClickListener(this);
    checkProgressView = (CustomProgressView) findViewById(R.id.image_checkprogress);
    checkProgressView.setCallback(progressListener);
    resInfoLayout = findView(R.id.scanResInfoLayout);
    progressLayout = findViewById(R.id.progresslayout);
    scoreText = (TextView) findView(R.id.scanResScore);
    detailText = (TextView) findView(R.id.scanResDetail);
    scoreBar = (RatingBar) findView(R.id.scoreBarView);
    // The maximum is 10 to match the star count that refreshResult derives from the score.
    scoreBar.setMax(10);
    // This consumes touches so the user cannot change the rating bar; it only displays the score.
    scoreBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    scanCycleLayout = findView(R.id.scanCycleLayout);
    detectionMessage = (TextView) findViewById(R.id.detectionmessage);
    powerCountView = (TextView) findViewById(R.id.power_count);
    chassisCountView = (TextView) findViewById(R.id.chasis_count);
    bodyCountView = (TextView) findViewById(R.id.body_count);
    signalCountView = (TextView) findViewById(R.id.signal_count);
    othersCountView = (TextView) findViewById(R.id.others_count);
    tipText = (TextView) findViewById(R.id.diagnose_tip_txt);
    // The scan starts as soon as the screen opens, without waiting for the start button.
    startCheck();
  }

  @Override
  protected void onDestroy() {
    scanCycleView.stopScan();
    checkProgressView.stop();
    // The result is posted only after a successful response has stored one; otherwise nothing is
    // posted.
    if (result != null) {
      de.greenrobot.event.EventBus.getDefault().post(result);
    }
    super.onDestroy();
  }

  @Override
  public void uiError(NetMessageInfo netMessageInfo) {
    // The message is the note field of the server's response bean. Neither error callback calls
    // refreshResult, so the screen shows the message only when refreshResult runs.
    errorMessage = netMessageInfo.responsebean.note;
    scanCycleView.stopScan();
    checkProgressView.stop();
  }

  @Override
  public void uiFailure(NetMessageInfo netMessageInfo) {
    // errorsId is a string resource id, resolved to text here.
    errorMessage = this.getResources().getString(netMessageInfo.errorsId);
    scanCycleView.stopScan();
    checkProgressView.stop();
  }

  @Override
  public void uiSuccess(NetMessageInfo netMessageInfo) {
    super.uiSuccess(netMessageInfo);
    // The error is cleared first, so a later refreshResult draws this result and not an old
    // message. The result is stored even when result.result is non-zero, but the lists and badges
    // are updated only when it is 0.
    errorMessage = null;
    result = (GetDetectionResultBean) netMessageInfo.responsebean;
    if (result.result == 0) {
      powerExams = result.power;
      showCount(powerCountView, powerExams);

      chassisExams = result.chassis;
      showCount(chassisCountView, chassisExams);

      bodyExams = result.body;
      showCount(bodyCountView, bodyExams);

      signalExams = result.genericNetwork;
      showCount(signalCountView, signalExams);

      otherExams = result.other;
      showCount(othersCountView, otherExams);
    }
  }
}
