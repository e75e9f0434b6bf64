/*
 * Shows one album's header and its tracks page by page, and starts playback through the
 * application's shared player. onCreate fills the header from the intent's album and requests
 * album info and page 1. Each page's JSON reaches onAudioListLoaded, which appends to tracks and
 * extends the shared playlist only while it is this album's. The loading flag and nextPage let one
 * page request run at a time. Play actions build a playlist from tracks, hand it to the player and
 * open PlayerActivity.
 */
package com.tordalia.v360.kaolafm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.adapter.TrackAdapter;
import com.tordalia.v360.kaolafm.api.Playlist;
import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360.kaolafm.bean.AudioListInfo;
import com.tordalia.v360.kaolafm.bean.ContentListInfo;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360.kaolafm.net.HttpDataFactory;
import com.tordalia.v360.kaolafm.net.KaoLaNetHelp;
import com.tordalia.v360.kaolafm.view.ExpandableTextView;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360.widget.ConfirmDialog;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity implements XListViewListener {
	private TrackAdapter trackAdapter;
	private XListView trackList;
	private TextView playAllButton;
	TextView host;
	private TextView total;
	private ExpandableTextView expandableText;
	private ImageView albumImage;
	private String tag = "AlbumActivity";

	private ContentListInfo.Content album;

	private int startPage = 1;
	/**
	 * Next page to request, read from each reply; -1 marks the last page and stops loading.
	 */
	private int nextPage = 1;
	private int prevPage = 1;
	private int pageSize = 20;

	/**
	 * Every track loaded so far, in page order; the adapter holds this same list, and playlists
	 * copy from it.
	 */
	ArrayList<Track> tracks = new ArrayList<Track>();
	/**
	 * Playlist this screen last gave the player; Playlist.equals against the shared one decides
	 * between rebuilding it and extending it.
	 */
	private Playlist playlist = new Playlist();

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	private boolean firstLoad = true;

	/**
	 * When the shared playlist equals this screen's, it is kept so the player keeps its list;
	 * otherwise every loaded track goes into a new playlist that is set on the player.
	 */
	void playTrackAt(int position) {
		Playlist appListlist = MyApplication.getApplicationInstance().getPlaylist();
		if (null != appListlist) {
			if (!appListlist.equals(playlist)) {
				playlist = new Playlist();
				for (int i = 0; i < tracks.size(); i++) {
					playlist.addTrack(tracks.get(i));
				}
				MyApplication.getApplicationInstance().getLocalPlayerControl().setPlaylist(playlist);
				Logger.log("test_equ", "onItemClick    -----init true");
			} else {
				Logger.log("test_equ", "onItemClick    -----init fale");
			}
		} else {
			playlist = new Playlist();
			for (int i = 0; i < tracks.size(); i++) {
				playlist.addTrack(tracks.get(i));
			}
			MyApplication.getApplicationInstance().getLocalPlayerControl().setPlaylist(playlist);
			Logger.log("test_equ", "onItemClick    -----init true");
		}
		// With no tracks loaded, nothing plays and no player screen opens.
		if (playlist.size() >= 1) {
			// Position is shifted down by one, so position 3 selects index 2.
			playlist.select(position - 1);
			MyApplication.getApplicationInstance().getLocalPlayerControl().play();
			Intent intent = new Intent(this, PlayerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Asks before playing over mobile data; the confirm listener gets the position and the dialog.
	 */
	void confirmPlayTrack(int position) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, "当前为数据网络，是否继续播放？");
		confirmDialog.setConfirmListener(new AlbumPositionConfirmListener(this, position, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Unlike playTrackAt, this always replaces the player's playlist with all loaded tracks, and
	 * it selects no track before playing.
	 */
	final void playAll() {
		playlist = new Playlist();
		for (int i = 0; i < tracks.size(); i++) {
			playlist.addTrack(tracks.get(i));
		}
		MyApplication.getApplicationInstance().getLocalPlayerControl().setPlaylist(playlist);
		MyApplication.getApplicationInstance().getLocalPlayerControl().play();
		Intent intent = new Intent(this, PlayerActivity.class);
		startActivity(intent);
	}

	final void confirmPlayAll() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, "当前为数据网络，是否继续播放？");
		confirmDialog.setConfirmListener(new AlbumConfirmListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Pull-to-load starts off; updateLoadState turns it on once a reply reports a next page.
	 */
	public void setupListView() {
		trackList.setPullRefreshEnable(false);
		trackList.hideHeader();
		trackList.setPullLoadEnable(false);
		trackList.setLoadingMore(false);
		trackList.setXListViewListener(this);
		trackList.setOnItemClickListener(new AlbumItemClickListener(AlbumActivity.this));
	}

	public boolean loading = false;

	/**
	 * A failed parse, or tracks nulled by onDestroy, skips the update but still resets the load
	 * state; a non-numeric next or prev throws NumberFormatException.
	 */
	public void onAudioListLoaded(String json) {
		AudioListInfo audioList = GsonUtils.fromJson(json, AudioListInfo.class);
		if (audioList != null && tracks != null) {
			Log.i("testInitApplication", "size() = " + audioList.result.list.size());
			nextPage = Integer.parseInt(audioList.result.next);
			prevPage = Integer.parseInt(audioList.result.prev);

			total.setText("共" + audioList.result.total + "期");

			tracks.addAll(audioList.result.list);
			Playlist appListlist = MyApplication.getApplicationInstance().getPlaylist();
			// The shared playlist is adopted only on page 1, and only if its titles match the
			// loaded tracks. The page then goes into the local playlist, which is set on the
			// player, and the shared selection is highlighted.
			if (firstLoad) {
				firstLoad = false;
				Logger.log("test_equ", "intData    -------1---------");
				if (null != appListlist) {
					if (tracksMatch(tracks, appListlist)) {

						for (int i = 0; i < audioList.result.list.size(); i++) {
							playlist.addTrack(audioList.result.list.get(i));
						}
						MyApplication.getApplicationInstance().getLocalPlayerControl().setPlaylist(playlist);
						trackAdapter.setSelectedPosition(appListlist.getSelectedIndex());
					}
					Logger.log("test_equ", "intData    --------2--------");
				}
			} else if (null != appListlist) {
				if (appListlist.equals(playlist)) {// 列表是当前播放列表
					for (int i = 0; i < audioList.result.list.size(); i++) {
						playlist.addTrack(audioList.result.list.get(i));
					}
					MyApplication.getApplicationInstance().getLocalPlayerControl().setPlaylist(playlist);
					Logger.log("test_equ", "intData    -----add true");
				} else {// 列表不是当前播放列表
					Logger.log("test_equ", "intData    -----false");
				}
			} else {
				Logger.log("test_equ", "intData    -----false");
			}
			trackAdapter.setTracks(tracks);
		}
		updateLoadState();
	}

	public void requestAudioList(String album_cid, String p, String page_size, String urlParam) {
		KaoLaNetHelp.get("http://open.kaolafm.com/v1/audio/list",
				HttpDataFactory.getAudioListInfo(this, album_cid, p, page_size, urlParam), new AlbumDataResponseHandler(
						AlbumActivity.this));
	}

	// True when every loaded track has the same title as the track at the same index in the playlist.
	public boolean tracksMatch(ArrayList<Track> tracks, Playlist playlist) {
		// Only the first tracks.size() entries are compared, so loaded tracks [A, B] match a
		// playlist [A, B, C].
		Track[] list = playlist.getAllTracks();
		for (int i = 0; i < tracks.size(); i++) {
			if (!tracks.get(i).getTitle().equals(list[i].getTitle())) {
				Logger.log("test_contains", "fasle");
				return false;
			} else {
				Logger.log("test_contains", "true");
				continue;
			}
		}
		return true;
	}

	@Override
	public void onRefresh() {

	}

	public void requestAlbumInfo(String album_cid) {
		KaoLaNetHelp.get("http://open.kaolafm.com/v1/album/get", HttpDataFactory.getAlbumInfo(this, album_cid),
				new AlbumInfoResponseHandler(AlbumActivity.this));
	}

	@Override
	public void onLoadMore() {
		// Returns on the last page or when there is no album; the loading check then blocks a
		// second request while one is in flight.
		if (nextPage == -1 || album == null)
			return;

		if (loading)
			return;
		loading = true;
		trackList.setLoadingMore(true);

		requestAudioList(album.cid, String.valueOf(nextPage), String.valueOf(pageSize), null);
	}

	public void updateLoadState() {
		trackList.stopLoadMore();
		if (nextPage != -1)
			trackList.setPullLoadEnable(true);
		else
			trackList.setPullLoadEnable(false);
		trackList.setLoadingMore(false);

		loading = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_activity);

		albumImage = (ImageView) findViewById(R.id.album_img);
		expandableText = (ExpandableTextView) findViewById(R.id.expand_text_view);

		total = (TextView) findViewById(R.id.total);
		TextView name = (TextView) findViewById(R.id.name);
		host = (TextView) findViewById(R.id.host);

		playAllButton = (TextView) findViewById(R.id.playAll);

		trackList = (XListView) findViewById(R.id.album_track_list);
		trackAdapter = new TrackAdapter(this, tracks);
		trackList.setAdapter(trackAdapter);
		setupListView();

		playAllButton.setOnClickListener(new AlbumPlayClickListener(AlbumActivity.this));
		album = (ContentListInfo.Content) getIntent().getSerializableExtra("AlbumInfo");
		if (album != null) {
			Logger.log("AlbumInfo", album.name + "");
			Logger.log("AlbumInfo", album.cid + "");
			Logger.log("AlbumInfo", album.img + "");
			this.setTitleText(album.name);
			if (album.img != null) {
				imageLoader.displayImage(album.img, albumImage, displayOptions);
			}
			name.setText(album.name);
			expandableText.setContentText(album.description);
			requestAlbumInfo(album.cid);
			trackList.showLoading();
			// These are set before the first request, so onLoadMore cannot send a second page-1
			// fetch and the reply takes the first-load branch.
			firstLoad = true;
			loading = true;
			requestAudioList(album.cid, String.valueOf(startPage), String.valueOf(pageSize), null);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled so that a reply landing after destroy fails the tracks check and adds nothing.
		tracks = null;
		playlist = null;
	}

	/**
	 * Marks the player's current index only when the player's playlist equals this screen's; here
	 * the playlist comes from the player control.
	 */
	public void onEvent(Track track) {
		Playlist appListlist = MyApplication.getApplicationInstance().getLocalPlayerControl().getPlaylist();
		if ((null != appListlist) && (playlist.equals(appListlist))) {
			trackAdapter.setSelectedPosition(appListlist.getSelectedIndex());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
