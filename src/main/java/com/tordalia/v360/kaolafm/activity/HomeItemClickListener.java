/*
 * Opens AlbumActivity for a tapped row of the home hot list, passing the ContentListInfo.Content
 * under the "AlbumInfo" extra key.
 */
package com.tordalia.v360.kaolafm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.kaolafm.bean.ContentListInfo;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final KaoLaHomeActivity homeActivity;

	HomeItemClickListener(KaoLaHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object content = parent.getItemAtPosition(position);
		// An item of any other type, or null, fails this check, and the tap then does nothing.
		if (content instanceof ContentListInfo.Content) {
			ContentListInfo.Content info = (ContentListInfo.Content) content;
			Intent intent = new Intent(homeActivity, AlbumActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("AlbumInfo", info);
			intent.putExtras(data);
			homeActivity.startActivity(intent);
		}
	}

}
