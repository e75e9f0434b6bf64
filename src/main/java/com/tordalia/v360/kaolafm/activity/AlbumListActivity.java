/*
 * Lists the albums of one category, page by page. onCreate takes the category id and title from
 * the intent and requests page 1. Each reply reaches onContentListLoaded, which appends to
 * contents and passes the whole list to the adapter, which copies it. The loading and refreshing
 * flags keep pull-to-load and pull-to-refresh from overlapping, and a nextPage of -1 ends paging.
 */
package com.tordalia.v360.kaolafm.activity;

import android.os.Bundle;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.kaolafm.adapter.ContentAdapter;
import com.tordalia.v360.kaolafm.bean.ContentListInfo;
import com.tordalia.v360.kaolafm.bean.ContentListInfo.Content;
import com.tordalia.v360.kaolafm.util.GsonUtils;
import com.tordalia.v360.kaolafm.net.HttpDataFactory;
import com.tordalia.v360.kaolafm.net.KaoLaNetHelp;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class AlbumListActivity extends BaseActivity implements XListViewListener {
	private ContentAdapter contentAdapter;
	XListView listView;
	private String tag = "AlbumActivity";

	/**
	 * Category id from the "album_cid" extra; when it is empty, onCreate and onLoadMore send no
	 * request.
	 */
	private String albumCid;

	private int startPage = 1;
	private int nextPage = 1;
	private int prevPage = 1;
	private int pageSize = 20;

	ArrayList<Content> contents = new ArrayList<Content>();

	public void setupListView() {
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setLoadingMore(false);
		listView.setOnItemClickListener(new AlbumListItemClickListener(AlbumListActivity.this));
	}

	public boolean loading = false;
	/**
	 * Set when a refresh request starts; while it is set, onLoadMore only resets the footer.
	 */
	public boolean refreshing = false;

	public void onContentListLoaded(String json) {
		ContentListInfo contentList = GsonUtils.fromJson(json, ContentListInfo.class);

		if (contentList != null && contents != null) {

			Logger.log("testInitApplication", "size() = " + contentList.result.list.size());
			nextPage = Integer.parseInt(contentList.result.next);
			prevPage = Integer.parseInt(contentList.result.prev);

			contents.addAll(contentList.result.list);
			contentAdapter.setContents(contents);
		}
		updateLoadState();
	}

	public void requestContentList(String album_cid, String p, String page_size) {
		KaoLaNetHelp.get("http://open.kaolafm.com/v1/content/list", HttpDataFactory.getContentList(this, album_cid, p, page_size),
				new AlbumListResponseHandler(AlbumListActivity.this));
	}

	@Override
	public void onRefresh() {
		// A refresh during a page load is dropped and its spinner stopped, so the two never run
		// together.
		if (loading) {
			listView.stopRefresh();
			refreshing = false;
		} else {
			if (refreshing)
				return;
			refreshing = true;
			// A refresh asks for page 1 again.
			requestContentList(albumCid, String.valueOf(1), String.valueOf(pageSize));
		}

	}

	@Override
	public void onLoadMore() {
		// Stops on the last page or when the category id is empty.
		if (nextPage == -1 || albumCid.equals(""))
			return;

		if (refreshing) {
			updateLoadState();
			return;
		}

		if (loading)
			return;

		loading = true;
		listView.setLoadingMore(true);

		requestContentList(albumCid, String.valueOf(nextPage), String.valueOf(pageSize));
	}

	public void updateLoadState() {
		listView.stopLoadMore();
		if (nextPage != -1)
			listView.setPullLoadEnable(true);
		else
			listView.setPullLoadEnable(false);
		listView.setLoadingMore(false);

		loading = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.album_list_activity);

		listView = (XListView) findViewById(R.id.album_list);

		contentAdapter = new ContentAdapter(this, contents);
		listView.setAdapter(contentAdapter);
		setupListView();

		setTitleText(this.getIntent().getStringExtra("album_name"));
		albumCid = this.getIntent().getStringExtra("album_cid");
		// With an empty id, the list stays empty and pull-to-load stays off.
		if (albumCid.equals("")) {
			return;
		} else {
			loading = true;
			listView.showLoading();
			requestContentList(albumCid, String.valueOf(startPage), String.valueOf(pageSize));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled so that a reply after destroy fails the contents check and appends nothing.
		contents = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
