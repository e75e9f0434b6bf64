/*
 * Shows the my-car screen: a title, a right-hand button wired to a DiagnoseClickListener, and a
 * ViewPager with a TabPageIndicator above it. Views are found in onCreateView, and the
 * PosPagerAdapter is built in onActivityCreated from the activity's support fragment manager.
 * Connecting the adapter and the indicator is deferred to a Runnable posted on the pager, which
 * then selects the first page. The other lifecycle overrides only log.
 */
package com.tordalia.v360.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360c.lushang.R;
import com.viewpagerindicator.TabPageIndicator;

public class MyCarFragment extends BaseFragment {

	private String TAG = "MyCarFragment";

	// UI
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private PagerAdapter pagerAdapter;

	private TextView titleView;
	private TextView rightButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.debug(TAG, "onActivityCreated");

		// When detached no adapter is created, so the pager stays empty.
		if (getActivity() != null) {
			Logger.debug(TAG, "---------");
			pagerAdapter = new PosPagerAdapter(this, this.getActivity()
					.getSupportFragmentManager(), getActivity());
			// This runs inside the tab pager's own fragment transaction, and this pager adds its
			// pages at once (support-v4 r7), so its adapter is set once that transaction is done.
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					viewPager.setAdapter(pagerAdapter);

					// TabPageIndicator builds its tabs from the pager's adapter, so this call must
					// come after setAdapter.
					tabIndicator.setViewPager(viewPager);
					

					// Always starts on the first page, including after recreation.
					tabIndicator.setCurrentItem(0);
				}
			});
			
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.debug(TAG, "onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mycar_fragment, container, false);
		
		titleView = (TextView) v.findViewById(R.id.actionbar_title);
		rightButton = (TextView) v.findViewById(R.id.actionbar_right_btn);

		viewPager = (ViewPager) v.findViewById(R.id.pager);

		tabIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
		titleView.setText("我的车");
		
		rightButton.setText("车况检测");
		rightButton.setVisibility(View.VISIBLE);
		// The listener receives this fragment rather than the activity.
		rightButton.setOnClickListener(new DiagnoseClickListener(this));
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
	}
}
