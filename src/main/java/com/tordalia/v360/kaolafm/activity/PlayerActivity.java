/*
 * Player screen for the application's shared PlayerControl, with a play/pause button and next and
 * previous buttons whose touch listeners seek forward or back. Its progress bar cannot be dragged.
 * On create, a Playlist passed in the "playlist" extra is handed to the controller and started,
 * unless it is already the controller's list. While resumed, a PlayerUiCallback built with this
 * activity is the application's player listener; it is cleared on pause. On resume it is given the
 * current track at once.
 */
package com.tordalia.v360.kaolafm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.api.Playlist;
import com.tordalia.v360.kaolafm.util.SeekDirection;
import com.tordalia.v360.kaolafm.util.SeekTouchListener;
import com.tordalia.v360.kaolafm.player.PlayerControl;
import com.tordalia.v360.kaolafm.player.PlayerListener;
import com.tordalia.v360.kaolafm.view.MusicPlayView;
import com.tordalia.v360c.lushang.R;

import java.io.Serializable;

public class PlayerActivity extends BaseActivity {

    String logTag = "PlayerActivity";

    TextView trackNumView;
    TextView trackTitleView;
    TextView currentTimeView; // 当前播放时间
    TextView totalTimeView; // 歌曲总时间
    SeekBar progressBar;

    ImageButton playButton;
    private ImageButton nextButton;
    private ImageButton prevButton;

    MusicPlayView playView;

    private SeekTouchListener forwardTouchListener;
    private SeekTouchListener rewindTouchListener;

    private Playlist playlist;

    private View.OnClickListener playClickListener;
    private PlayerListener playStatusListener;

    /**
     * The listeners are built before onCreate. The seek listeners capture the controller returned
     * at this moment and do not see a later replacement.
     */
    public PlayerActivity() {
        playClickListener = new PlayerToggleClickListener(
                this);
        forwardTouchListener = new SeekTouchListener(
                this, getPlayerController(), SeekDirection.EForward);
        rewindTouchListener = new SeekTouchListener(
                this, getPlayerController(), SeekDirection.ERewind);
        playStatusListener = new PlayerUiCallback(this);
    }

    /**
     * Reads the controller from the application instance on every call instead of caching it.
     */
    final PlayerControl getPlayerController() {
        return MyApplication.getApplicationInstance().getLocalPlayerControl();
    }

    /**
     * Splits value into value / 60 and value % 60, padding only the second part to two digits. For
     * example, 125 gives "2:05" and 3725 gives "62:05".
     */
    public static String formatTime(int value) {
        String timeStr = "";
        timeStr = value / 60 + ":";
        value = value % 60;
        timeStr += value < 10 ? "0" + value : value;
        return timeStr;
    }

    private void loadPlaylist(Playlist l) {
        Log.i(logTag, "PlayerActivity.loadPlaylist");
        if (l != null) {
            playlist = l;

            // This is a reference comparison. Passing the very same Playlist object does not
            // restart playback, but any other object replaces the list and starts it.
            if (playlist != getPlayerController().getPlaylist()) {
                getPlayerController().setPlaylist(playlist);
                // 设置完播放列表后主动调用play方法
                getPlayerController().play();
            }
        }
    }

    private void handleIntent() {
        Log.i(logTag, "PlayerActivity.handleIntent");
        // A playlist is only read from intents without a data URI. A missing extra gives null, and
        // the current playback is then left alone.
        if (getIntent().getData() == null) {
            Serializable s = getIntent().getSerializableExtra("playlist");
            // An extra that is not a Playlist makes this cast throw ClassCastException.
            loadPlaylist((Playlist) s);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(logTag, "PlayerActivity.onCreate");
        setContentView(R.layout.player_activity);

        this.trackNumView = (TextView) findViewById(R.id.track_num);
        this.trackTitleView = (TextView) findViewById(R.id.track_title);
        setVoiceEnabled(false);
        setVoiceVisibility(View.GONE);
        trackTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        trackTitleView.setHorizontallyScrolling(true);
        trackTitleView.setSelected(true);

        this.currentTimeView = (TextView) findViewById(R.id.CurrentTimeTextView);
        this.totalTimeView = (TextView) findViewById(R.id.TotalTimeTextView);

        this.playView = (MusicPlayView) findViewById(R.id.layout_media_play_view);
        this.progressBar = (SeekBar) findViewById(R.id.ProgressBar);
        this.progressBar.setEnabled(false); // 不能拖动

        handleIntent();

        playButton = (ImageButton) findViewById(R.id.PlayImageButton);
        playButton.setOnClickListener(playClickListener);

        nextButton = (ImageButton) findViewById(R.id.NextImageButton);
        // Touch listeners rather than click listeners, so SeekTouchListener receives each touch
        // event.
        nextButton.setOnTouchListener(forwardTouchListener);
        prevButton = (ImageButton) findViewById(R.id.PrevImageButton);
        prevButton.setOnTouchListener(rewindTouchListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(logTag, "PlayerActivity.onPause");
        playView.pause();
        // While paused no listener is set, so player callbacks do not reach these views; onResume
        // sets it again.
        MyApplication.getApplicationInstance().setPlayerListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(logTag, "PlayerActivity.onResume");
        MyApplication.getApplicationInstance().setPlayerListener(
                playStatusListener);
        // No controller, no playlist or no selected track skips the push, and the views keep their
        // current content.
        if (getPlayerController() != null && getPlayerController().getPlaylist() != null
                && getPlayerController().getPlaylist().getSelectedTrack() != null) {
            // Pushes the current track once, so the screen shows it even if no change happens
            // while the screen is visible.
            playStatusListener.onTrackChanged(getPlayerController().getPlaylist()
                    .getSelectedTrack());
        }
    }
}
