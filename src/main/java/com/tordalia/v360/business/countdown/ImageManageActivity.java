/*
 * Lists the stored countdown photos in a grid and lets the user delete several at once. The edit
 * action switches the grid into multiple-choice mode, where delete and cancel replace edit. Back,
 * the left bar button and cancel all leave that mode before they finish the screen. The action bar
 * is hidden while a countdown runs. Grid taps go to ImageManageItemClickListener, which receives
 * this activity. New captures and deletions post ImageListChangedEvent, and this screen also
 * subscribes to that event to refresh its grid.
 */
package com.tordalia.v360.business.countdown;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.business.countdownevent.ImageListChangedEvent;
import com.tordalia.v360.service.CountdownService;
import com.tordalia.v360c.lushang.R;
import com.rokoder.android.lib.support.v4.widget.GridViewCompat;

import de.greenrobot.event.EventBus;

/**
 * 倒计时照片管理，编辑模式下可多选删除 <br/>
 */
@SuppressLint("NewApi")
public class ImageManageActivity extends BaseActivity {

	PhotoCapture photoCapture;
	GridViewCompat gridView;
	TextView deleteButton;
	TextView cancelButton;
	TextView editButton;
	private AdapterView.OnItemClickListener itemClickListener=new ImageManageItemClickListener(this);
	
	
	/**
	 * Multiple-choice mode is the editing state; any other choice mode counts as browsing.
	 */
	final boolean isSelecting() {
		return gridView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
	}

	/**
	 * Reloads the paths from storage so the grid follows files added or deleted elsewhere. Edit is
	 * disabled while the adapter is empty.
	 */
	private void refreshGrid() {
		ImageGridAdapter adapter = (ImageGridAdapter) gridView.getAdapter();
		adapter.setPaths(ImageFileUtils.listImageUris(getBaseContext()));
		adapter.notifyDataSetChanged();
		if (adapter.isEmpty()) {
			editButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
		}
	}

	public void updateButtons() {
		if (isSelecting()) {
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the checks and switches to no-choice mode, then notifies the adapter so every cell
	 * redraws without a check mark.
	 */
	public void exitSelection() {
		gridView.clearChoices();
		gridView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		ImageGridAdapter adapter = (ImageGridAdapter) gridView.getAdapter();
		adapter.notifyDataSetChanged();
		updateButtons();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 1112 is PhotoCapture's request code. A new photo refreshes this grid and is announced to
		// other screens through the event.
		case 1112:
			switch (resultCode) {
			case RESULT_OK:
				if (photoCapture.getImagePath() != null) {
					refreshGrid();
					EventBus.getDefault().post(new ImageListChangedEvent());
				}
				break;
			default:
				photoCapture.handleCaptureResult(resultCode, null);
				break;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_btn:
			if (isSelecting()) {
				exitSelection();
			} else {
				finish();
			}
			break;
		case R.id.action1:
			// Each checked position indexes the adapter's current list, so all files are deleted
			// before refreshGrid replaces that list; refreshing inside the loop would shift the
			// positions. len counts every touched position, and valueAt skips the ones that were
			// unchecked again.
			SparseBooleanArray cks = gridView.getCheckedItemPositions();
			int len = cks.size();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					if (cks.valueAt(i)) {
						int position = cks.keyAt(i);
						ImageFileUtils.deleteFileUri(((ImageGridAdapter) gridView.getAdapter()).getPath(position));
					}
				}
				refreshGrid();
				gridView.clearChoices();
				gridView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				updateButtons();
				EventBus.getDefault().post(new ImageListChangedEvent());
			}
			break;
		case R.id.action2:
			exitSelection();
			break;
		case R.id.action3:
			// Enters editing. The notify redraws the cells so the unchecked marks appear.
			gridView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			ImageGridAdapter adapter = (ImageGridAdapter) gridView.getAdapter();
			adapter.notifyDataSetChanged();
			updateButtons();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countdown_imagegrid);
		setTitleText(getString(R.string.countdown_imagegrid));
		LinearLayout root = (LinearLayout) findViewById(R.id.action_layout);
		// While a countdown runs, the edit actions are hidden entirely.
		if (CountdownService.isServiceRunning(getBaseContext())) {
			root.setVisibility(View.GONE);
		}
		deleteButton = (TextView) findViewById(R.id.action1);
		deleteButton.setText("删除");
		cancelButton = (TextView) findViewById(R.id.action2);
		cancelButton.setText("取消");
		editButton = (TextView) findViewById(R.id.action3);
		editButton.setText("编辑");
		gridView = (GridViewCompat) findView(R.id.gridView);
		gridView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		EventBus.getDefault().register(this);
		// The adapter reads its choice state from this same grid view.
		ImageGridAdapter adapter = new ImageGridAdapter(gridView, getBaseContext());
		adapter.setPaths(ImageFileUtils.listImageUris(getBaseContext()));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		if (adapter.isEmpty()) {
			editButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
		}
		updateButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ImageListChangedEvent event) {
		refreshGrid();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the first press leaves selection mode, and only a press while
		// browsing finishes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(isSelecting()){
				exitSelection();
			}else{
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
