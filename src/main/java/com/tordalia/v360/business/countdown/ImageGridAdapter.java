/*
 * Backs the photo grid in ImageManageActivity with a list of image URIs and renders each cell
 * through GridItemHolder. getView reads the choice mode and checked positions from the shared
 * GridViewCompat, so the adapter must be notified after each mode change for check marks to appear
 * or vanish. Each cell's image is loaded through AppInitializer.displayImage from its path.
 */
package com.tordalia.v360.business.countdown;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tordalia.oxygen.log.AppInitializer;
import com.tordalia.v360.service.CountdownService;
import com.tordalia.v360c.lushang.R;
import com.rokoder.android.lib.support.v4.widget.GridViewCompat;

import java.util.ArrayList;

/**
 * 照片网格适配器，未在倒计时时末尾追加“添加”项 <br/>
 */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * The item order matches the grid positions, which ImageManageActivity uses to look up paths
	 * for deletion.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	GridViewCompat gridView;
	Context context;

	public ImageGridAdapter(GridViewCompat gridView, Context context) {
		this.gridView = gridView;
		this.context = context;
	}

	public String getPath(int position) {
		return paths.get(position);
	}

	/**
	 * Stores the given list itself and, when no countdown runs, appends the drawable entry to it.
	 * In that case getCount is the photo count plus one, and isEmpty is false even with no photos.
	 */
	public void setPaths(ArrayList<String> paths) {
		this.paths = paths;
		if (!CountdownService.isServiceRunning(context)) {
			this.paths.add("drawable://2130837838");
		}
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// A null convertView means a fresh cell: it is inflated and gets its holder as the tag. A
		// recycled cell already carries its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.countdown_griditem, null);
			holder = new GridItemHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.imageView2);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		String path = paths.get(position);
		// Check marks appear only in multi-choice mode, and the drawable entry never gets one. If
		// the checked-position array is null, the mark stays visible with whatever image it last
		// had.
		if (gridView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
			SparseBooleanArray cks = gridView.getCheckedItemPositions();
			holder.checkMark.setVisibility(View.VISIBLE);
			if (cks != null) {
				if (cks.get(position)) {
					if (path.contains("drawable://")) {
						holder.checkMark.setVisibility(View.GONE);
					} else {
						holder.checkMark.setImageResource(R.drawable.v360_tools_select_friend_checked);
					}
				} else {
					if (path.contains("drawable://")) {
						holder.checkMark.setVisibility(View.GONE);
					} else {
						holder.checkMark.setImageResource(R.drawable.v360_tools_select_friend_unchecked);
					}
				}
			}
		} else {
			holder.checkMark.setVisibility(View.GONE);
		}
		AppInitializer.displayImage(path, holder.image);
		return convertView;
	}
}
