package com.tordalia.v360.activity;

import android.view.View;

import com.tordalia.v360.animation.ProgressCallback;

/**
 * Drives the diagnose screen from a progress animation on a 0–10000 scale. onStart swaps the start
 * button for the scan and progress views. onProgress scrolls the scanning list and picks a status
 * message. onFinish stops the scan, resets progress, restores the result views and refreshes the
 * result.
 */
class DiagnoseAnimationListener implements ProgressCallback {

    private final VehicleDiagnoseActivity activity;
    /**
     * Holds the row selected last, so setSelection is called only when the row actually changes.
     */
    private int lastPosition = 0;

    DiagnoseAnimationListener(VehicleDiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.scanCycleLayout.setVisibility(View.VISIBLE);
        activity.startCheckButton.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.resInfoLayout.setVisibility(View.GONE);
        activity.scanningListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        // Maps progress onto list rows. For example, 40 rows at progress 7300 give 40*7300/10000 =
        // 29.
        int position = (activity.scanAdapter.getCount() * progress) / 10000;

        if (position != lastPosition) {
            activity.scanningListView.setSelection(position);
            lastPosition = position;
        }

        // 正在检查动力系统
        if (0 <= progress && progress < 7200) {
            activity.detectionMessage.setText("正在检查动力系统,请稍候...");
        }

        // 正在检查底盘系统
        if (7200 <= progress && progress < 7700) {
            activity.detectionMessage.setText("正在检查底盘系统,请稍候...");
        }

        // 正在检查车身系统
        if (7700 <= progress && progress < 8400) {
            activity.detectionMessage.setText("正在检查车身系统,请稍候...");
        }

        // 正在检查信号系统
        if (8400 <= progress && progress < 10000) {
            // Progress below 0, or of 10000 and up, matches none of the four bands, so the last
            // message stays shown.
            activity.detectionMessage.setText("正在检查信号系统,请稍候...");
        }
    }

    @Override
    public void onFinish() {
        // The scan is stopped and progress reset before the views are hidden. refreshResult runs
        // last, after the result layout is already visible.
        activity.scanCycleView.stopScan();
        activity.checkProgressView.reset();

        activity.scanCycleLayout.setVisibility(View.GONE);
        activity.startCheckButton.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.GONE);
        activity.resInfoLayout.setVisibility(View.VISIBLE);
        activity.scanningListView.setVisibility(View.GONE);

        activity.refreshResult();
    }

}
