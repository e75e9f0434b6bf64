/*
 * Applies one queued notification change. While notificationShown is false, the run builds the
 * notification through showNotification; otherwise it patches the text and the play/pause icon in
 * place and reposts only when the status differs from lastState. Each run then records its status
 * and, when it has a track, starts loading the cover that CoverLoadListener swaps in.
 */
package com.tordalia.v360.kaolafm.service;

import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;

class TrackUpdater implements Runnable {
	final PlayerService service;
	final Track track;
	private final int status;

	TrackUpdater(PlayerService service, Track track, int status) {
		this.service = service;
		this.track = track;
		this.status = status;
	}

	@Override
	public void run() {
		if (!service.notificationShown) {
			service.showNotification(track, status);
		} else {
			if (service.notification != null) {
				if (track != null) {
					service.notification.contentView.setTextViewText(R.id.tv_custom_album_title, "第" + track.getNumber() + "期");
					service.notification.contentView.setTextViewText(R.id.tv_custom_track_name, track.getTitle());
					
					// Status 1 shows the pause drawable and status 0 the play drawable; any other
					// value leaves the icon unchanged.
					if(status == 0)
						service.notification.contentView.setImageViewResource(R.id.play_pause , R.drawable.player_status_play);
					else if(status == 1)
						service.notification.contentView.setImageViewResource(R.id.play_pause , R.drawable.player_status_pause);
				} else {
					if(status == 0)
						service.notification.contentView.setImageViewResource(R.id.play_pause , R.drawable.player_status_play);
					else if(status == 1)
						service.notification.contentView.setImageViewResource(R.id.play_pause , R.drawable.player_status_pause);
				}
				if(service.lastState != status)
					service.notificationManager.notify(667667, service.notification);
			}
		}
		
		service.lastState = status;
		if (track != null) {
			// The cover is requested at 100 by 100 with disk caching. When it loads, the listener
			// reposts the notification, which also publishes text changes that the status check
			// above did not repost.
			service.imageLoader.loadImage(track.getCover(), new ImageSize(100, 100), service.displayOptions, new CoverLoadListener(this));
		}
	}
}
