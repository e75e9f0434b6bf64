// Stand-in for the AMap search SDK's PoiSearch: the known places (stand-in list in Places) whose
// name holds the keyword, one page of them, delivered on the main thread with result code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		final String keyword, city;
		int pageSize = 20, pageNum = 0;

		/**
		 * The category is ignored here, so every place that matches the keyword is found, while in
		 * the SDK a category narrows the search to those POI types.
		 */
		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		/** Pages count from 0. */
		public void setPageNum(int num) {
			pageNum = num;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		List<Places.Place> found = Places.matching(query.keyword, query.city);
		final List<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
			page.add(new PoiItem(new LatLonPoint(found.get(i).latitude, found.get(i).longitude)));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(query, page), 0);
				}
			}
		});
	}
}
