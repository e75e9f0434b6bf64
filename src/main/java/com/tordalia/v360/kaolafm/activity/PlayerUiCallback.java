/*
 * Mirrors player events in the player screen by writing straight into the PlayerActivity widgets
 * it holds: the play/pause icon, the disc animation view, the title, the episode label, the time
 * labels and the progress bar. A track change resets the time and the progress, and sizes the bar
 * from the track duration in seconds. Progress and buffering callbacks then fill the bar's primary
 * and secondary progress. Pause, stop, error and buffering start halt the animation, while
 * buffering end, and isActive while audio plays, restart it.
 */
package com.tordalia.v360.kaolafm.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360.kaolafm.player.PlayerListener;
import com.tordalia.v360c.lushang.R;

/**
 * Keeps no state beyond the activity reference, so each callback rebuilds the UI from its
 * argument, the controller or MyApplication.audioPlaying.
 */
class PlayerUiCallback implements PlayerListener {

        final PlayerActivity activity;

        PlayerUiCallback(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStop() {
            activity.playButton.setImageResource(R.drawable.player_play);
            if (activity.playView.isRunning()) {
                activity.playView.stop();
            }
        }

        @Override
        public void onProgress(int progress) {
            // progress is in the same unit as the bar maximum, which is seconds from the track
            // duration divided by 1000, so the label and the bar agree.
            activity.currentTimeView.setText(PlayerActivity.formatTime(progress));
            activity.progressBar.setProgress(progress);
        }

        @Override
        public void onTrackChanged(Track track) {
            // The disc animation runs only while audio plays. Otherwise it is stopped, so
            // a new track never starts with a spinning view.
            if (activity.getPlayerController().isPlaying()&&MyApplication.audioPlaying) {
                activity.playView.start();
            } else {
                activity.playView.stop();
            }

            activity.trackTitleView.setText(track.getTitle());
            // Concatenates the raw number string into the episode label, so number "12" shows as
            // 第12期 and a null number shows as 第null期.
            activity.trackNumView.setText("第" + track.getNumber() + "期");
            activity.currentTimeView.setText(PlayerActivity.formatTime(0));
            Log.i("test_player",track.getDuration()+"");
            // Duration is a millisecond string, so "245000" parses to 245 for the total time
            // label. A null duration keeps the previous track's label, and non-numeric text makes
            // Integer.parseInt throw NumberFormatException.
            if(track.getDuration()!=null){
            activity.totalTimeView.setText(PlayerActivity.formatTime(Integer.parseInt(track.getDuration())/1000));
            }
            if(track.getCover()!=null){
                activity.playView.setCover(track.getCover());
            }
            activity.progressBar.setProgress(0);
            activity.progressBar.setSecondaryProgress(0);
            // The maximum uses the same seconds value as the total time label, so onProgress and
            // onBufferingUpdate scale against it; a null duration keeps the old maximum.
            if(track.getDuration()!=null){
            activity.progressBar.setMax(Integer.parseInt(track.getDuration())/1000);
            }


            if (activity.getPlayerController() != null) {
                // The icon follows the same two conditions as the animation above: it shows pause
                // only when the controller reports playing and MyApplication.audioPlaying is set.
                if (activity.getPlayerController().isPlaying()&&MyApplication.audioPlaying) {
                    activity.playButton.setImageResource(R.drawable.player_pause);


                } else {
                    activity.playButton.setImageResource(R.drawable.player_play);
                }
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            // Converts a percentage to bar units, so 40 percent of a 245 maximum gives (int) 98.0
            // = 98, with any fraction truncated.
            int buffering = (int) (percent / 100.0f * activity.progressBar.getMax());
            activity.progressBar.setSecondaryProgress(buffering);
        }

        @Override
        public boolean isActive() {
            // Always reports active. While audio plays, each call also makes sure the animation runs and
            // the pause icon shows.
            if(MyApplication.audioPlaying){
                if (!activity.playView.isRunning()) {
                    activity.playView.start();
                }
                activity.playButton.setImageResource(R.drawable.player_pause);
            }
            return true;
        }

        @Override
        public void onPause() {
            activity.playButton.setImageResource(R.drawable.player_play);
            if (activity.playView.isRunning()) {
                activity.playView.stop();
            }
        }

        @Override
        public void onError() {
            // The animation stops whether or not it was running, and the play button icon is left
            // as it was.
            Toast.makeText(activity, R.string.stream_error, Toast.LENGTH_LONG).show();
            activity.playView.stop();
        }

        @Override
        public void onInfo(int what) {
            // Only buffering start and end change the UI; any other info code matches no case and
            // is ignored.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    activity.playButton.setImageResource(R.drawable.player_play);
                    if (activity.playView.isRunning()) {
                        activity.playView.stop();
                        activity.playButton.setImageResource(R.drawable.player_play);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // The running check keeps a repeated buffering-end notice from restarting the
                    // animation or setting the icon again.
                    if (!activity.playView.isRunning()) {
                        activity.playView.start();
                        activity.playButton.setImageResource(R.drawable.player_pause);
                    }
                    break;
            }
        }

    }
