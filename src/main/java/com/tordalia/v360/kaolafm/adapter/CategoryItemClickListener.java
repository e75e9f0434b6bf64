/*
 * Opens the album list of a tapped category, passing its cid and name as the extras that
 * AlbumListActivity reads.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.kaolafm.activity.AlbumListActivity;
import com.tordalia.v360.kaolafm.bean.CategoryListInfo.CategoryInfo;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryPagerAdapter pager;

	CategoryItemClickListener(CategoryPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object item = adapterView.getItemAtPosition(position);
		// Items that are not CategoryInfo are ignored, so taps on them do nothing.
		if (item instanceof CategoryInfo) {
			CategoryInfo info = (CategoryInfo) item;
			Intent intent;
			intent = new Intent(pager.context, AlbumListActivity.class);
			intent.putExtra("album_cid", info.cid);
			intent.putExtra("album_name", info.name);
			// Starts the activity from the context the pager was built with.
			pager.context.startActivity(intent);
		}
	}
}
