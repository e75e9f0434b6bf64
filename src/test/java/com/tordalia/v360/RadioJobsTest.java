/*
 * Drives the KaoLa FM radio screens against KaolaApi and a shadowed phone: activation, browsing
 * categories and albums, paging track lists, playing through PlayerService, the player's controls
 * and notification, and the request signing rules. Requests all run on the one AsyncHttpClient in
 * KaoLaNetHelp, so every step that may send one ends in answered(), which waits until that
 * client's thread pool has drained. Playback runs on app time only. streams() registers each
 * track's length with ShadowMediaPlayer, services() runs the PlayerService starts the app queued,
 * and run() moves the main looper's clock with frames paused. The @Before hook resets the shared
 * statics and records each MediaPlayer made; the @After hook destroys the service so background
 * drawing stops before the next test.
 */
package com.tordalia.v360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tordalia.v360.kaolafm.activity.AlbumActivity;
import com.tordalia.v360.kaolafm.activity.AlbumListActivity;
import com.tordalia.v360.kaolafm.activity.KaoLaHomeActivity;
import com.tordalia.v360.kaolafm.activity.PlayerActivity;
import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360.kaolafm.bean.ContentListInfo;
import com.tordalia.v360.kaolafm.net.HttpDataFactory;
import com.tordalia.v360.kaolafm.net.KaoLaNetHelp;
import com.tordalia.v360.kaolafm.service.PlayerService;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360c.lushang.R;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.KaolaApi;

/** KaoLa FM radio: J39 browse, J40 album page and play, J41 player and background playback; the sign and playlist-end rules. */
public class RadioJobsTest extends AppTestBase {
	/**
	 * The device id the phone reports; activation must map the openid it gets back to this value.
	 */
	private static final String IMEI = "860000000000017";
	/**
	 * The one PlayerService controller, built on the first start and set back to null when the
	 * service stops itself.
	 */
	private ServiceController<PlayerService> service;
	/**
	 * Start id given to each startCommand, counting up through the test.
	 */
	private int starts;
	/** The phone's media player the app made last. */
	private MediaPlayer media;

	@Before
	public void phone() {
		// These statics outlive a test in the same process, so each test starts with mobile play
		// unconfirmed and nothing playing.
		MyApplication.mobilePlayConfirmed = false;
		MyApplication.audioPlaying = false;
		// run() pauses the choreographer, and an earlier test may have left it paused.
		ShadowChoreographer.setPaused(false);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		// Each new MediaPlayer replaces media, so assertions always see the latest one; it stays
		// null while nothing has been played.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				media = player;
			}
		});
	}

	/** Signs in and taps the radio tile on Home: the first tap activates the device, the second opens the radio. */
	private KaoLaHomeActivity radio() {
		ViewPager tabs = (ViewPager) signIn().findViewById(R.id.pager);
		// Home is page 0 of the main pager; its hot_grid holds the radio tile at position 1.
		AdapterView<?> grid = (AdapterView<?>) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.hot_grid);
		item(grid, 1);
		assertEquals("初始化设备,请稍后...", toast());
		item(grid, 1);
		return (KaoLaHomeActivity) open();
	}

	/**
	 * Settles until every request of the radio (one shared client) has answered; a bare settle may look before a
	 * request's thread has started.
	 */
	private static void answered() {
		try {
			// The client is read by reflection from KaoLaNetHelp's static mClient field so that
			// its executor can be watched.
			Field client = KaoLaNetHelp.class.getDeclaredField("mClient");
			client.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
			// Settling can send new requests, such as one reply leading to another, so the loop
			// repeats until every submitted task has completed.
			do
				Screens.settle();
			while (pool.getTaskCount() > pool.getCompletedTaskCount());
		} catch (ReflectiveOperationException e) {
			// Without the field there is no way to wait, so the test fails at once.
			throw new IllegalStateException(e);
		}
	}

	private static Activity open() {
		Activity started = Screens.next();
		answered();
		return started;
	}

	private static void item(View list, int position) {
		((AdapterView<?>) list).performItemClick(null, position, position);
		answered();
	}

	private static void tap(View view) {
		view.performClick();
		answered();
	}

	/** The list's "查看更多" footer while it shows, or null. */
	private static View more(ListView list) {
		// The footer is the adapter's last row; a fresh view of it is built and searched, so the
		// result matches what the list would show now.
		TextView hint = find(list.getAdapter().getView(list.getCount() - 1, null, list), "查看更多");
		// The hint's parent is the footer row that takes the click.
		return hint == null ? null : (View) hint.getParent();
	}

	/** Radio, category 新闻, its first album. */
	private AlbumActivity album() {
		// Grid item 0 is the 新闻 category; album_list position 1 is the first album, because
		// position 0 is a header row.
		item(radio().findViewById(R.id.grid), 0);
		item(open().findViewById(R.id.album_list), 1);
		return (AlbumActivity) open();
	}

	/** Album page, 全部播放 confirmed on mobile data, the player screen with the first track playing. */
	private PlayerActivity play() throws IOException {
		AlbumActivity album = album();
		// Streams are registered before 全部播放 because ShadowMediaPlayer needs a MediaInfo for any
		// data source the player is given.
		streams(album);
		click(album, R.id.playAll);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前为数据网络，是否继续播放？", shadowOf(prompt).getMessage().toString());
		click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
		PlayerActivity player = (PlayerActivity) Screens.next();
		// The confirm makes the app start PlayerService; services() runs that start, and 150 ms
		// outlasts the 100 ms preparation, so playback is under way.
		services();
		run(150);
		return player;
	}

	/**
	 * While music plays, the disc spins and the title bars' drawing threads run: from then on only app time is let
	 * pass (frames as it passes), no settling.
	 */
	private static void run(long millis) {
		// With the choreographer paused, frames come only as the looper clock moves, so animation
		// follows idleFor instead of running on its own.
		ShadowChoreographer.setPaused(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Music off, so the title bars' drawing threads end. */
	@After
	public void silence() throws InterruptedException {
		// Destroying the service stops playback; the app time and the real sleep after it let the
		// drawing threads see this and end.
		if (service != null)
			service.destroy();
		run(600);
		Thread.sleep(600);
	}

	/** The media player takes each loaded track's stream from the stand-in: as long as its WAV lasts, ready 100 ms after asked. */
	private static void streams(AlbumActivity album) throws IOException {
		ListView list = (ListView) album.findViewById(R.id.album_track_list);
		// Positions 0 and count - 1 hold the header and the footer, so only the rows between them
		// are tracks.
		for (int i = 1; i < list.getCount() - 1; i++) {
			String url = ((Track) list.getItemAtPosition(i)).getPlayurl();
			// The length comes from a real connection to the track's URL.
			int bytes = new URL(url).openConnection().getContentLength();
			// The duration in ms is the WAV data after its 44-byte header at 8 bytes per ms: a
			// 16044-byte file gives (16044 - 44) / 8 = 2000 ms, shown as 0:02. The 100 is the
			// preparation delay in ms.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo((bytes - 44) / 8, 100));
		}
	}

	/** Runs the PlayerService starts the app asked for on one service, as the system would; ends it when it stops itself. */
	private void services() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Other services started along the way are dropped without being run.
			if (!intent.getComponent().getClassName().equals(PlayerService.class.getName()))
				continue;
			if (service == null)
				service = Robolectric.buildService(PlayerService.class, intent).create();
			// withIntent hands each start its own intent, and the start id counts up as the
			// system's would.
			service.withIntent(intent).startCommand(0, ++starts);
		}
		// run(0) runs what the starts posted to the main looper.
		run(0);
		// After a self-stop the controller is destroyed and cleared, so a later start builds a new
		// service and tests can assert null.
		if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
			service.destroy();
			service = null;
		}
	}

	/** A finger on the view for the given app time: a tap when 0, else held. */
	private static void press(View view, long millis) {
		// Point 0,0 lies inside the view; the hold lasts only app time, passed between down and
		// up.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		run(millis);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** A tap on prev or next, and the track it goes to under way. */
	private static void skip(PlayerActivity player, int button) {
		press(player.findViewById(button), 0);
		// 150 ms outlasts the new track's 100 ms preparation.
		run(150);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void browseCategoriesHotListAndPagedAlbumList() {
		KaoLaHomeActivity home = radio();
		// the activation left the openid the stand-in gave this phone
		assertEquals(IMEI, KaolaApi.openIds.get(PreferenceManager.getDefaultSharedPreferences(home).getString("openId", "")));
		assertEquals("考拉FM", text(home, R.id.actionbar_title));
		// 9 categories: 8 on the first page, 2 dots
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPage_Album)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.dot)).getChildCount());
		assertTrue(Screens.texts(home).containsAll(java.util.Arrays.asList("新闻", "音乐", "脱口秀")));
		// the hot list: 2 adjacent entries of each bundled array, from a random start
		ListView hot = (ListView) home.findViewById(R.id.hot_list);
		// Six bundled arrays with two entries each make 12 rows.
		assertEquals(12, hot.getCount());
		int[] bundled = { R.array.news, R.array.music, R.array.talk, R.array.storytelling, R.array.car, R.array.motion };
		// Rows i and i+1 come from array i/2; for i = 4 that is R.array.talk, and row 5 must be
		// the entry right after row 4's in that array, whatever the random start was.
		for (int i = 0; i < 12; i += 2) {
			java.util.List<String> names = new java.util.ArrayList<String>();
			for (String json : home.getResources().getStringArray(bundled[i / 2]))
				names.add(GsonUtils.fromJson(json, ContentListInfo.Content.class).name);
			int at = names.indexOf(((ContentListInfo.Content) hot.getItemAtPosition(i)).name);
			assertTrue(at >= 0);
			assertEquals(names.get(at + 1), ((ContentListInfo.Content) hot.getItemAtPosition(i + 1)).name);
		}
		// no playlist yet: the title-bar animation only says so
		click(home, R.id.actionbar_voice_frequency);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The notice dialog closes itself after 3 s of app time.
		Screens.advance(3000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		item(home.findViewById(R.id.grid), 0);
		AlbumListActivity list = (AlbumListActivity) open();
		assertEquals("新闻", text(list, R.id.actionbar_title));
		ListView albums = (ListView) list.findViewById(R.id.album_list);
		// 21 albums of 新闻: a page of 20, then the last one on "查看更多"
		assertEquals(20, albums.getCount() - 2);
		assertEquals("早间新闻播报", ((ContentListInfo.Content) albums.getItemAtPosition(1)).name);
		tap(more(albums));
		assertEquals(21, albums.getCount() - 2);
		assertNull(more(albums));
		// Tapping an album starts AlbumActivity; here it is only checked as started, not run.
		albums.performItemClick(null, 1, 1);
		assertEquals(AlbumActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// 16 categories: 2 full pages, 2 dots, the new grids shown in place of the old
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPage_Album);
		// The reply is handed straight to handleCategoryResult without a request; categories(16)
		// fills two pages of 8.
		home.handleCategoryResult(categories(16), false);
		Screens.settle();
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.dot)).getChildCount());
		assertTrue(Screens.texts(pager).contains("类别0"));
		assertFalse(Screens.texts(pager).contains("新闻"));
		// 8 categories: the second page goes, 1 dot
		home.handleCategoryResult(categories(8), false);
		Screens.settle();
		// The pager's child views, not its adapter count, show that the second page's view was
		// removed.
		assertEquals(1, pager.getChildCount());
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.dot)).getChildCount());
	}

	/** A category list reply of n categories named 类别0, 类别1, ... */
	private static String categories(int n) {
		// For example, categories(2) gives
		// {"result":[{"cid":"0","name":"类别0"},{"cid":"1","name":"类别1"}]}.
		StringBuilder json = new StringBuilder("{\"result\":[");
		for (int i = 0; i < n; i++)
			json.append(i == 0 ? "" : ",").append("{\"cid\":\"").append(i).append("\",\"name\":\"类别").append(i).append("\"}");
		return json + "]}";
	}

	@Test
	public void albumListLeftDuringARefreshDropsItsLateReply() {
		item(radio().findViewById(R.id.grid), 0);
		// Built from the started intent through its own controller, so the test can take the
		// activity through pause, stop and destroy.
		ActivityController<AlbumListActivity> shown = Robolectric.buildActivity(AlbumListActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		answered();
		ListView albums = (ListView) shown.get().findViewById(R.id.album_list);
		assertEquals(20, albums.getCount() - 2);
		// a pull down the list refreshes it; back is pressed before the reply
		albums.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// A 300-pixel drag down from the top of the list starts the pull-to-refresh.
		albums.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 300, 0));
		albums.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
		assertTrue(Screens.texts(albums).contains("正在刷新..."));
		// Destroyed while the refresh request is still open; answered() then lets the reply
		// arrive, and the test passes only if handling that late reply throws nothing.
		shown.pause().stop().destroy();
		answered();
	}

	/** The visible text view showing the text, or null. */
	private static TextView find(View view, String text) {
		// Hidden views and everything under them are skipped, so only text a user could see is
		// found.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		// The search is depth first, so the first match in child order is returned.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void albumPagePagesTracksAndPlaysAllOrOne() throws IOException {
		// opened without an album: an empty page
		assertEquals(2, ((ListView) Screens.start(AlbumActivity.class).findViewById(R.id.album_track_list)).getCount());
		AlbumActivity album = album();
		assertTrue(Screens.texts(album).containsAll(java.util.Arrays.asList("早间新闻播报", "主播：李明、王芳", "共45期")));
		ListView tracks = (ListView) album.findViewById(R.id.album_track_list);
		assertEquals(20, tracks.getCount() - 2);
		// 45 tracks come in pages of 20: 20, then 40, then 45 after the second tap, when the
		// footer hint goes.
		tap(more(tracks));
		tap(more(tracks));
		assertEquals(45, tracks.getCount() - 2);
		assertNull(more(tracks));
		streams(album);
		// mobile data: 全部播放 asks first; 取消 plays nothing
		click(album, R.id.playAll);
		// 取消 must not start playback, so no MediaPlayer is ever made.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertNull(media);
		click(album, R.id.playAll);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(PlayerActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
		services();
		run(150);
		assertTrue(media.isPlaying());
		assertEquals(DataSource.toDataSource("http://open.kaolafm.com/v1/audio/file/1001001.wav"), shadowOf(media).getDataSource());
		assertEquals(View.VISIBLE, selected(tracks, 1));
		// once confirmed, a tapped track plays without asking
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Position 3 is track 3, because position 0 is the header.
		tracks.performItemClick(null, 3, 3);
		services();
		run(150);
		assertSame(prompt, ShadowDialog.getLatestDialog());
		assertEquals(DataSource.toDataSource("http://open.kaolafm.com/v1/audio/file/1001003.wav"), shadowOf(media).getDataSource());
		assertTrue(media.isPlaying());
		assertEquals(View.INVISIBLE, selected(tracks, 1));
		assertEquals(View.VISIBLE, selected(tracks, 3));
	}

	/** Whether the row at the list position shows the playing mark. */
	private static int selected(ListView list, int position) {
		// A new row view is built, so the mark reflects the adapter's current state.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.track_selected).getVisibility();
	}

	@Test
	public void playerPausesSkipsSeeksAndPlaysInTheBackground() throws Exception {
		PlayerActivity player = play();
		assertEquals("早间新闻播报（1）", text(player, R.id.track_title));
		assertEquals("第1期", text(player, R.id.track_num));
		assertEquals("0:02", text(player, R.id.TotalTimeTextView));
		assertTrue(media.isPlaying());
		// the title bar's bars are drawn in opaque white
		View bars = player.findViewById(R.id.actionbar_voice_frequency);
		Canvas canvas = new Canvas(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888));
		// The bars are drawn by their own threads, so the test redraws into a 24×24 bitmap up to
		// 100 times, with 50 ms of real sleep each, until a rect has been painted.
		for (int i = 0; i < 100 && shadowOf(canvas).getRectPaintHistoryCount() == 0; i++) {
			Thread.sleep(50);
			bars.draw(canvas);
		}
		assertEquals(0xffffffff, shadowOf(canvas).getLastDrawnRect().paint.getColor());
		player.findViewById(R.id.PlayImageButton).performClick();
		assertFalse(media.isPlaying());
		// the ongoing notification tells the track; its play button resumes
		run(2500);
		// Read after 2.5 s of app time, under the id the service posts its notification with.
		Notification shown = shadowOf(notifications()).getNotification(667667);
		// The RemoteViews are inflated into a FrameLayout so their text can be read.
		View content = shown.contentView.apply(player, new FrameLayout(player));
		assertEquals("早间新闻播报（1）", ((TextView) content.findViewById(R.id.tv_custom_track_name)).getText().toString());
		button(1);
		assertTrue(media.isPlaying());
		// holding next seeks ahead (500, then 600 ms a step): past where playing alone would be
		int at = media.getCurrentPosition();
		press(player.findViewById(R.id.NextImageButton), 900);
		// Held for 900 ms, the position must move more than 1500 ms, while playing alone would add
		// only about 900.
		assertTrue(media.getCurrentPosition() - at > 1500);
		assertEquals("早间新闻播报（1）", text(player, R.id.track_title));
		// the track ends: the next one plays; a tap on prev goes back, on next ahead
		run(1000);
		assertEquals("早间新闻播报（2）", text(player, R.id.track_title));
		skip(player, R.id.PrevImageButton);
		assertEquals("早间新闻播报（1）", text(player, R.id.track_title));
		skip(player, R.id.NextImageButton);
		assertEquals("第2期", text(player, R.id.track_num));
		assertTrue(media.isPlaying());
		// a hold on prev that the screen takes over (cancelled) stops seeking back: the track plays on
		View prev = player.findViewById(R.id.PrevImageButton);
		prev.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		run(900);
		prev.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		run(1500);
		// After the cancel, 1.5 s of play takes the position past 1 s, which it would not reach
		// had seeking back gone on.
		assertTrue(media.getCurrentPosition() > 1000);
		assertEquals("0:01", text(player, R.id.CurrentTimeTextView));
		// a call pauses it
		shadowOf((TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		// The ringing state is delivered within these 20 ms of app time.
		run(20);
		assertFalse(media.isPlaying());
		// the notification's close button ends the service and its notification
		button(4);
		// services() destroyed and cleared the controller once the service had stopped itself.
		assertNull(service);
		assertNull(shadowOf(notifications()).getNotification(667667));
	}

	/**
	 * Taps a notification button: the broadcast its PendingIntent carries on a device (Robolectric's PendingIntents
	 * keep the one intent the service reuses for all buttons, not a copy each).
	 */
	private void button(int id) {
		// Sent as a plain broadcast with the ButtonId extra; run() lets the receiver handle it,
		// and services() then runs any start that it made.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.notifications.intent.action.ButtonClick").putExtra("ButtonId", id));
		run(20);
		services();
	}

	@Test
	public void prevAndNextWrapAtTheEndsAndTheLastTrackStops() throws Exception {
		PlayerActivity player = play();
		// Prev on track 1 wraps to the last loaded track, 20.
		skip(player, R.id.PrevImageButton);
		assertEquals("早间新闻播报（20）", text(player, R.id.track_title));
		skip(player, R.id.NextImageButton);
		assertEquals("早间新闻播报（1）", text(player, R.id.track_title));
		skip(player, R.id.PrevImageButton);
		// track 20 lasts 3 s; at its end playback stops and the player is let go
		run(2500);
		assertTrue(media.isPlaying());
		run(1000);
		assertEquals("早间新闻播报（20）", text(player, R.id.track_title));
		// END means the player was released, not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
		assertFalse(MyApplication.getApplicationInstance().getLocalPlayerControl().isPlaying());
	}

	@Test
	public void requestsNeedTheSignOfTheirOwnUrlAndAnActivatedDevice() {
		KaoLaHomeActivity home = radio();
		final int[] status = new int[1];
		final String[] body = new String[1];
		// a sign made for another URL
		KaoLaNetHelp.get("http://open.kaolafm.com/v1/category/sublist", HttpDataFactory.getAlbumInfo(home, "1001"), new TextHttpResponseHandler() {
			public void onSuccess(int code, Header[] headers, String text) {
				status[0] = code;
			}

			public void onFailure(int code, Header[] headers, String text, Throwable error) {
				status[0] = code;
				body[0] = text;
			}
		});
		// The handler's arrays are read only after the request has answered.
		answered();
		assertEquals(403, status[0]);
		// The error code is carried in the reply body.
		assertTrue(body[0].contains("40300"));
		// an openid the stand-in never gave: the radio opens but its categories are refused
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("openId", "f00").commit();
		Screens.start(KaoLaHomeActivity.class);
		answered();
		// The refusal shows up as a toast.
		assertEquals("设备未激活", toast());
	}
}
