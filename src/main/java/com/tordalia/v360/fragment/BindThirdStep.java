/*
 * Shows a guide screen with a torch switch that drives the device flash through the camera.
 * onCreateView finds the views and posts guideRunnable to handler; onActivityCreated then attaches
 * click listeners. The flashOn flag is shared between onClick and the lifecycle methods: onStop
 * turns the torch off but keeps the flag, and onStart relights it. onDestroy removes the guide
 * runnable and releases any open camera. The complete button finishes the host activity.
 */
package com.tordalia.v360.fragment;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360c.lushang.R;

public class BindThirdStep extends BaseFragment implements OnClickListener {

	// 按钮
	private Button completeButton;
	private ImageView lightButton;
	private TextView noteText;
	
	private Camera camera;
	
	Bitmap bitmap = null;
	
	private boolean flashOn = false;

	ImageView guideImage;
	
	Handler handler = new BindThirdStepImageHandler(this);
	
	private Runnable guideRunnable = new BindThirdStepImageLoader(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bind_third_step, null);
		initViews(view);
		return view;

	}

	private void initViews(View root) {
		// 初始化按钮
		completeButton = (Button) findView(root, R.id.completd);
		guideImage = (ImageView) findView(root, R.id.guide_img);
		lightButton = (ImageView) findView(root, R.id.light_btn);
		noteText = (TextView) findView(root, R.id.note);
		
		lightButton.setBackgroundResource(R.drawable.power_off);
		
		// Starts the guide image loop once the views exist; onDestroy removes the same runnable
		// from the same handler.
		handler.post(guideRunnable);
	}

	private void setClickListeners() {
		// 为按钮设置事件监听
		completeButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Done here rather than in onCreateView's initViews so the listeners are only attached
		// once every view field has been assigned.
		setClickListeners();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A torch that onStop switched off is lit again.
		if (flashOn) {
			flashOn = false;
			// onClick reads flashOn, so clearing it first sends this call down the turn-on branch.
			onClick(lightButton);
		}
	}

	@Override
	public void onStop() {
		// The torch is switched off while stopped, so other apps can open the camera; flashOn stays
		// set for onStart.
		if (flashOn) {
			onClick(lightButton);
			// Needed because the off branch in onClick clears flashOn when it releases the camera.
			flashOn = true;
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Stops pending guide callbacks from running after the fragment is gone.
		handler.removeCallbacks(guideRunnable);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			this.flashOn = false;
			camera = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.light_btn:
			// Turn-on branch: the camera is only touched if the system feature list contains
			// FEATURE_CAMERA_FLASH.
			if (!flashOn) {
				PackageManager pm = getActivity().getPackageManager();
				for (FeatureInfo fea : pm.getSystemAvailableFeatures()) {
					if (PackageManager.FEATURE_CAMERA_FLASH.equals(fea.name)) { // 判断设备是否支持闪光灯
						// Reuse a camera that is already open. Camera.open() returns null when
						// there is no back-facing camera and throws while another app holds it,
						// hence the null check below.
						if (camera == null) {
							try {
								camera = Camera.open();
							} catch (RuntimeException e) {
								// camera stays null: the torch stays off
							}
						}
						if (camera != null) {
							Parameters parameters = camera.getParameters();
							// Torch mode is applied and the preview started; the off branch undoes
							// both by stopping the preview and releasing the camera.
							parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
							camera.setParameters(parameters);
							camera.startPreview();
							lightButton.setBackgroundResource(R.drawable.power_on);
							flashOn = true;
							noteText.setText("点击关闭");
						}
					}
				}
			}else {
				// The button image and note are reset even when no camera was open.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					this.flashOn = false;
					camera = null;
				}
				lightButton.setBackgroundResource(R.drawable.power_off);
				noteText.setText("点击照明");
			}
			break;
		case R.id.completd:
			// Falls through into default, which only breaks.
			getActivity().finish();
		default:
			break;
		}
	}

}
