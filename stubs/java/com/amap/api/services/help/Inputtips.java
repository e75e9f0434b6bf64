// Stand-in for the AMap search SDK's Inputtips: the names of the known places (stand-in list in
// Places) that hold the keyword, delivered on the main thread with result code 0.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final InputtipsListener listener;

	/**
	 * The context is ignored in this stub, while the SDK's Inputtips needs it for its network
	 * request.
	 */
	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null || keyword.length() == 0) {
			throw new AMapException("无效的参数");
		}
		final List<Tip> tips = new ArrayList<Tip>();
		for (Places.Place place : Places.matching(keyword, city)) {
			tips.add(new Tip(place.name));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
