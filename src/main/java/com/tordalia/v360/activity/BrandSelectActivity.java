/*
 * Shows car brands from the cached vehicle dictionary in an indexed, fast-scrolling list with a
 * text filter. Loading is deferred: onCreate posts a runnable that sends a message. The handler
 * then parses MyApplication's dictionaryData, gives each brand its first letter, sorts with
 * BRAND_COMPARATOR and swaps the result into the adapter. The filter reads the same dataList, so
 * typing before loading finishes yields an empty list.
 */
package com.tordalia.v360.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.utils.LetterUtils;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.ContactListAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetVehicleDictionaryBean;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.BrandDate;
import com.tordalia.v360.widget.SearchView;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xthird.stickylist.IndexerHeadersListView;

/**
 * Lets the user pick a car brand. The chosen BrandDate is posted on the EventBus.
 */
public class BrandSelectActivity extends BaseActivity {


	private IndexerHeadersListView								listView;
	private SearchView											searchView;
	ContactListAdapter											adapter;
	private GetVehicleDictionaryBean							vehicleDictionary;

	List<BrandDate>												dataList;

	String														TAG						= "BrandSelectActivity";
	
	
	final void loadBrands() {
		// The JSON string is parsed afresh on every call; dataList points at the parsed bean's own
		// list, so the sort below reorders that list in place.
		vehicleDictionary = JsonParser.parse(MyApplication.getDataStore().dictionaryData, GetVehicleDictionaryBean.class);
		dataList = vehicleDictionary.dataList;

		// Letters are assigned before sorting, so each brand already carries its letter when the
		// comparator runs.
		assignLetters(dataList);
	    Collections.sort(dataList, BRAND_COMPARATOR);
	}  
	
	
	//品牌列表，和首字母匹配
	public static final Comparator<BrandDate> BRAND_COMPARATOR = new BrandIndexComparator();
	public void assignLetters(List<BrandDate>dataList) {
		for (int i = 0; i < dataList.size(); i++) {
			// Each brand's letter comes from LetterUtils.getFirstLetter applied to its brandName.
			String letter =  LetterUtils.getFirstLetter(dataList.get(i).brandName);
			dataList.get(i).setLetter(letter);
		}
	}

	// 用来做更新的
	@SuppressLint("HandlerLeak")
	Handler	refreshHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							loadBrands();
							adapter.swapData(dataList);
						}
					};

	private Runnable	refreshRunnable	= new Runnable() {
											@Override
											public void run() {

												refreshHandler.sendEmptyMessage(0);
											}
										};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_select_activity);
		setTitleText("品牌");

		listView = (IndexerHeadersListView) findViewById(R.id.indexstickylistview);
		searchView = (SearchView) findViewById(R.id.searchView);
		adapter = new ContactListAdapter(BrandSelectActivity.this);
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setHeadersEnabled(false);
		listView.setOnItemClickListener(new BrandSelectItemClickListener(this));

		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence chars, int start, int before, int count) {
				// Filtering always starts from the full dataList, not the previous result, so
				// deleting characters widens the list again. Matching is a case-sensitive
				// substring test; an empty query matches every brand with a non-null name, so
				// clearing the box restores them all.
				List<BrandDate> filtered = new ArrayList<BrandDate>();
				if (dataList != null) {
					for (BrandDate brand : dataList) {
						if (brand.brandName != null && brand.brandName.contains(chars)) {
							filtered.add(brand);
						}
					}
				}
				adapter.swapData(filtered);
			}

			@Override
			public void beforeTextChanged(CharSequence chars, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
			}
		});

		// Posting to the main-thread handler runs the load after onCreate returns instead of
		// inside it.
		refreshHandler.post(refreshRunnable);

	}

	@Override
	protected void onDestroy() {
		// Drops the runnable if it has not run yet; a message it has already sent is not removed
		// by this call.
		refreshHandler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}
	

}
