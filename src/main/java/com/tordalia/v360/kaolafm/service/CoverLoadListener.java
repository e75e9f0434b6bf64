/*
 * Receives the cover image that TrackUpdater requests, swaps it into the custom icon view of the
 * service's current notification, and then reposts that notification under the same id so the
 * change shows.
 */
package com.tordalia.v360.kaolafm.service;

import android.graphics.Bitmap;
import android.view.View;

import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadListener extends SimpleImageLoadingListener {
	final TrackUpdater updater;

	CoverLoadListener(TrackUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed load leaves in place the launcher icon that showNotification set.
		if (loadedImage != null) {
			updater.service.notification.contentView.setImageViewBitmap(R.id.custom_notify_icon, loadedImage);
			updater.service.notificationManager.notify(667667, updater.service.notification);
		}
	}
}
