/*
 * Shows the user's coupons in a pull-to-refresh list. onActivityCreated wires the list container,
 * adapter and page listener, shows progress and loads page 0. loadCoupons builds a signed query
 * and starts a CouponLoadTask. Any earlier task is cancelled first, so only the newest request
 * stays live.
 */
package com.tordalia.v360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordalia.oxygen.log.PlateNumberValidator;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.ServerConfig;
import com.tordalia.v360.adapter.CouponListAdapter;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360.view.PullListVeiwContainer;
import com.tordalia.v360c.lushang.R;

public class EDaijiaMyDiscountFragment extends BaseFragment{

	PullListVeiwContainer pullContainer;
	CouponListAdapter adapter;
	
	CouponLoadTask requestTask;
	
	String timestamp = "";

	public void loadCoupons(int pageNo){
		// Page 0 takes a fresh timestamp, and later pages reuse it, so every page of one listing
		// is signed with the same time.
		if (pageNo == 0) {
			// The "%20" in the pattern puts a URL-encoded space straight into the query string.
			timestamp = DateUtils.formatNow("yyyy-MM-dd%20HH:mm");
		}
		
		String params = "appkey=" + ServerConfig.partnerCode + "&from=" + ServerConfig.clientCode + "&pageNumber=" + pageNo +
				"&pageSize=99&phone=" + MyApplication.getDataStore().phoneNum + "&status=1&timestamp=" + timestamp + "&ver=3.2";
		String key = ServerConfig.appKey;
		// The signed text is the query without its separators. For example,
		// "appkey=A&from=B&timestamp=X%20Y" becomes "appkeyAfromBtimestampX Y", and the key is
		// appended after it.
		String toSig = params.replace("&", "").replace("=", "").replace("%20", " ");
		toSig = toSig + key; 
		String sign = PlateNumberValidator.sign(toSig);
		
		String URL = MyApplication.edaijiaUrl + "/customer/coupon/list?" + params + "&sig="+sign;
		
		if(requestTask != null){
			// cancel(true) may interrupt the running request so a stale page does not load.
			requestTask.cancel(true);
		}
		requestTask = new CouponLoadTask(EDaijiaMyDiscountFragment.this);
		requestTask.execute(URL);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullContainer = (PullListVeiwContainer) getView().findViewById(R.id.pullContainer);
		pullContainer.setPageListener(new EDaijiaDiscountPageListener(EDaijiaMyDiscountFragment.this));
		ListView listView = pullContainer.getListView();
		adapter = new CouponListAdapter(getActivity());
		listView.setDivider(null);  
		listView.setAdapter(adapter);
		pullContainer.showProgress();
		
		loadCoupons(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false; the fragment manager adds the view itself.
		return inflater.inflate(R.layout.pulllistview_container, container,false);
	}
}
