/*
 * Pages through the stored countdown photos full screen, starting at the "position" intent extra
 * (default 0), and titles each page "page/total". When no countdown runs, a delete button removes
 * the current photo, reloads the list from storage and posts ImageListChangedEvent so the grid and
 * the preview follow. Page changes go to ImageScanPageChangeListener, which receives this
 * activity.
 */
package com.tordalia.v360.business.countdown;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.business.countdownevent.ImageListChangedEvent;
import com.tordalia.v360.service.CountdownService;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 照片浏览ViewPager <br/>
 */
public class ImageScanPagerActivity extends BaseActivity {

	ViewPager pager;
	ImageScanPagerAdapter pagerAdapter;
	ArrayList<String> imagePaths;
	private TextView deleteButton;

	void updateTitle(int position) {
		// Converts the zero-based position to a one-based page, except that it stays 0 with no
		// photos. For example, position 2 of 5 gives "3/5" and an empty list gives "0/0".
		int page=position;
		if(imagePaths.size()>0){
			page++;
		}
		setTitleText(new StringBuilder(String.valueOf(page)).append("/").append(imagePaths.size()).toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_btn:
			int len = pagerAdapter.getCount();
			if (len > 0) {
				int page = pager.getCurrentItem();
				// Deletes the file under the current page. The list is refreshed only if the
				// deletion succeeded.
				boolean res = ImageFileUtils.deleteFileUri(imagePaths.get(page));
				if (res) {
					// The list is read again rather than edited in place, so it matches storage.
					// The title is then computed from whatever index the pager now reports.
					imagePaths = ImageFileUtils.listImageUris(getBaseContext());
					pagerAdapter.setImageUrls(imagePaths);
					pagerAdapter.notifyDataSetChanged();
					if(imagePaths.size()==0){
						deleteButton.setEnabled(false);
					}else{
						deleteButton.setEnabled(true);
					}
					updateTitle(pager.getCurrentItem());
					EventBus.getDefault().post(new ImageListChangedEvent());
				}
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countdown_imagescan);

		deleteButton = (TextView) findViewById(R.id.actionbar_right_btn);
		deleteButton.setText("删除");
		// The button is made visible only when no countdown runs; otherwise it keeps its layout
		// visibility.
		if (!CountdownService.isServiceRunning(getBaseContext())) {
			deleteButton.setVisibility(View.VISIBLE);
		}
		deleteButton.setOnClickListener(this);
		imagePaths = ImageFileUtils.listImageUris(getBaseContext());
		if(imagePaths.size()==0){
			deleteButton.setEnabled(false);
		}else{
			deleteButton.setEnabled(true);
		}

		pager = (ViewPager) findView(R.id.viewPager);
		pagerAdapter = new ImageScanPagerAdapter(this, imagePaths);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ImageScanPageChangeListener(this));

		Intent intent = getIntent();
		int position = intent.getIntExtra("position", 0);
		pager.setCurrentItem(position);
		updateTitle(position);
	}
}
