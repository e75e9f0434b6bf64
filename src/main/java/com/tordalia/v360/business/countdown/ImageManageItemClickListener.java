/*
 * Handles taps on the image grid. Outside selection mode, a placeholder item starts a photo
 * capture and a real image opens the pager screen. In selection mode, each tap refreshes the grid
 * and enables Delete only when at least one item is checked.
 */
package com.tordalia.v360.business.countdown;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rokoder.android.lib.support.v4.widget.GridViewCompat;

class ImageManageItemClickListener implements AdapterView.OnItemClickListener{

    final ImageManageActivity activity;

    ImageManageItemClickListener(final ImageManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position,long id){
        final String url = ((ImageGridAdapter)parent.getAdapter()).getPath(position);

        if(!activity.isSelecting()){
            // open big image
        	if(url.contains("drawable://")) {  // no image add 
        		activity.photoCapture = new PhotoCapture(activity);
                activity.photoCapture.startCapture("CD_IMG_");
        	} else {
	            Intent intent = new Intent(activity.getBaseContext(), ImageScanPagerActivity.class);
	            // Only the tapped position is passed to the pager, not the url.
	            intent.putExtra("position", position);
	            activity.startActivity(intent);
        	}
        }else{
            // choose multiple images
            if (!url.contains("drawable://")) {  // no image add
                GridViewCompat gv =(GridViewCompat)parent;
                gv.invalidateViews();  // refresh GridView, redraw item
                if(gv.getCheckedItemCount() > 0){ // enable or disable Delete button
                    activity.deleteButton.setEnabled(true);
                } else {
                    activity.deleteButton.setEnabled(false);
                }
            }
        }
    }
}
