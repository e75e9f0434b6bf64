/*
 * Opens AlbumActivity for the album row tapped in AlbumListActivity, passing the chosen
 * ContentListInfo.Content as a serializable extra.
 */
package com.tordalia.v360.kaolafm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.kaolafm.bean.ContentListInfo;

class AlbumListItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumListActivity albumListActivity;

	AlbumListItemClickListener(AlbumListActivity albumListActivity) {
		this.albumListActivity = albumListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// An item of any other type, or null, fails this check, and the tap then does nothing.
		if (obj instanceof ContentListInfo.Content) {
			ContentListInfo.Content info = (ContentListInfo.Content) obj;
			Intent intent = new Intent(albumListActivity, AlbumActivity.class);
			Bundle data = new Bundle();
			// AlbumActivity is opened with this key, "AlbumInfo", which is the same key the home
			// list uses.
			data.putSerializable("AlbumInfo", info);
			intent.putExtras(data);
			albumListActivity.startActivity(intent);
		}
	}

}
