/*
 * Shows a three-tab product mall screen: it first requests the product category list, and only
 * after that succeeds does it hide the loading panel, reveal the content and open the remembered
 * tab. Each tab is a ProductFragment placed in R.id.product_content under a fixed tag, created on
 * first use with a category code and afterwards only shown or hidden. A tab switch builds one
 * transaction in showTab, which the showSmartCar, showSmartHealth and showSmartHome helpers add
 * to, so those helpers only work when called from inside showTab. Network errors show a retry
 * panel whose tap reloads the categories, and the selected tab survives recreation through the
 * saved state bundle.
 */
package com.tordalia.v360.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.ProductCategoryListBean;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class MallFragment extends BaseFragment implements View.OnClickListener {

	private String TAG = "MallFragment";

	private TextView titleView;

	/**
	 * Tab indices; these are the values held in currentTab and saved under "currentTab".
	 */
	private final int TAB_SMART_CAR = 0;
	private final int TAB_SMART_HEALTH = 1;
	private final int TAB_SMART_HOME = 2;

	/**
	 * Set from the category response and handed to each ProductFragment when it is first created;
	 * null until the category request succeeds.
	 */
	private ArrayList<ProductCategoryListBean.ProductCategory> productCategories = null;

	// tabs
	private TextView smartCarTab;
	private TextView healthTab;
	private TextView homeTab;

	// error
	private RelativeLayout errorLayout;
	private LinearLayout errorInfo;
	private ProgressBar progressBar;

	private LinearLayout contentLayout;

	// fragments
	private Fragment smartCarFragment;
	private Fragment healthFragment;
	private Fragment homeFragment;

	/**
	 * Tab to open once categories arrive; restored in onActivityCreated, so a recreated screen
	 * reopens the same tab.
	 */
	private int currentTab = TAB_SMART_CAR;

	/**
	 * Opened by showTab and shared with the three show helpers, which add to it before showTab
	 * commits it.
	 */
	private FragmentTransaction transaction;

	/**
	 * Caches the loading, error and content views and routes the three tabs and the error panel to
	 * onClick; the error panel doubles as the retry button.
	 */
	private void initViews(View v) {
		errorLayout = (RelativeLayout) findView(v, R.id.error_layout);
		errorInfo = (LinearLayout) findView(v, R.id.error_info);
		progressBar = (ProgressBar) findView(v, R.id.progress_bar);
		
		contentLayout = (LinearLayout) findView(v, R.id.content_layout);
		
		smartCarTab = (TextView) findView(v, R.id.malltab_smartcar);
		smartCarTab.setOnClickListener(this);
		healthTab = (TextView) findView(v, R.id.malltab_health);
		healthTab.setOnClickListener(this);
		homeTab = (TextView) findView(v, R.id.malltab_home);
		homeTab.setOnClickListener(this);
		
		errorInfo.setOnClickListener(this);
	}

	/**
	 * An interrupted request is handled like a failure and shows the retry panel.
	 */
	@Override
	public void InterruptNet(String threadName) {
		showError();
	}

	/**
	 * Fragments are looked up by tag on every call rather than kept from the last one, so
	 * fragments restored by the fragment manager after recreation are reused instead of added a
	 * second time. All existing tabs are hidden first, then the chosen one is added or shown in
	 * the same transaction; an index other than the three constants only hides them all.
	 */
	public void showTab(int tab) {
		if (getActivity() != null) {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			smartCarFragment = fragmentManager.findFragmentByTag("smartcar");
			healthFragment = fragmentManager.findFragmentByTag("smarthealth");
			homeFragment = fragmentManager.findFragmentByTag("smarthome");

			transaction = fragmentManager.beginTransaction();

			if (smartCarFragment != null) {
				transaction.hide(smartCarFragment);
			}
			if (healthFragment != null) {
				transaction.hide(healthFragment);
			}
			if (homeFragment != null) {
				transaction.hide(homeFragment);
			}

			if (tab == TAB_SMART_CAR) {
				showSmartCar();
				currentTab = TAB_SMART_CAR;
			} else if (tab == TAB_SMART_HEALTH) {
				showSmartHealth();
				currentTab = TAB_SMART_HEALTH;
			} else if (tab == TAB_SMART_HOME) {
				showSmartHome();
				currentTab = TAB_SMART_HOME;
			}

			// Commits even after state was saved, because this also runs from the network callback
			// in uiSuccess at any point in the lifecycle.
			transaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Swaps text colour and background between the selected and normal styles; skipped while
	 * detached, since getResources needs an attached activity.
	 */
	public void setTabStyle(TextView tab, boolean selected) {
		if (getActivity() != null) {
			if (selected) {
				tab.setTextColor(getResources().getColor(R.color.tab_text_selected));
				tab.setBackgroundResource(R.drawable.tab_selected);
			}else{
				tab.setTextColor(getResources().getColor(R.color.tab_text_normal));
				tab.setBackgroundResource(R.drawable.tab_normal);
			}
		}
	}

	/**
	 * Relies on showTab having opened transaction and looked up smartCarFragment by tag. Null
	 * means the tab was never added, so a new ProductFragment with code "zncz" and the current
	 * category list is added under tag "smartcar".
	 */
	public void showSmartCar() {
		Log.i(TAG, "SmartCar");
		if (smartCarFragment == null) {
			transaction.add(R.id.product_content,
					ProductFragment.newInstance("zncz", productCategories), "smartcar");
		} else {
			transaction.show(smartCarFragment);
		}
	}

	/**
	 * Marks exactly one tab as selected and the other two as normal; an index outside the three
	 * constants leaves all styles unchanged.
	 */
	public void highlightTab(int tab) {
		switch (tab) {
		case TAB_SMART_CAR:
			setTabStyle(smartCarTab, true);
			setTabStyle(healthTab, false);
			setTabStyle(homeTab, false);
			break;
			
		case TAB_SMART_HEALTH:
			setTabStyle(smartCarTab, false);
			setTabStyle(healthTab, true);
			setTabStyle(homeTab, false);
			break;
			
		case TAB_SMART_HOME:
			setTabStyle(smartCarTab, false);
			setTabStyle(healthTab, false);
			setTabStyle(homeTab, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Same pattern as showSmartCar, with code "zncd" and tag "smarthealth".
	 */
	public void showSmartHealth() {
		if (healthFragment == null) {
			transaction.add(R.id.product_content,
					ProductFragment.newInstance("zncd", productCategories), "smarthealth");
		} else {
			transaction.show(healthFragment);
		}
	}

	/**
	 * Same pattern as showSmartCar, with code "znjj" and tag "smarthome".
	 */
	public void showSmartHome() {
		if (homeFragment == null) {
			transaction.add(R.id.product_content,
					ProductFragment.newInstance("znjj", productCategories), "smarthome");
		} else {
			transaction.show(homeFragment);
		}
	}

	/**
	 * Shows the spinner and posts the request under the name "productCategoryList"; the answer
	 * arrives in uiSuccess, uiError, uiFailure or InterruptNet.
	 */
	public void loadCategories() {
		showLoading();
		String accountId = MyApplication.getDataStore().token;
		postRequest("productCategoryList",
				PackagePostData.productCategoryList(accountId),
				ProductCategoryListBean.class);
	}

	/**
	 * Replaces the spinner with the tappable error panel; returns while detached, since the
	 * network callback can arrive after the fragment has left.
	 */
	public void showError() {
		if (getActivity() == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		errorInfo.setVisibility(View.VISIBLE);
	}
	
	public void showLoading(){
		if (getActivity() == null) {
			return;
		}
		errorInfo.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.debug(TAG, "onActivityCreated");

		// Restores the tab before loading so that uiSuccess reopens it.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("currentTab");
		}
		
		loadCategories();
	}

	/**
	 * A tab tap restyles the tabs first and then switches content; a tap on the error panel
	 * retries the category request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.malltab_smartcar:
			highlightTab(TAB_SMART_CAR);
			showTab(TAB_SMART_CAR);
			break;
		case R.id.malltab_health:
			highlightTab(TAB_SMART_HEALTH);
			showTab(TAB_SMART_HEALTH);
			break;
		case R.id.malltab_home:
			highlightTab(TAB_SMART_HOME);
			showTab(TAB_SMART_HOME);
			break;
		case R.id.error_info:
			loadCategories();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mall_fragment, container, false);

		titleView = (TextView) v.findViewById(R.id.actionbar_title);
		titleView.setText("商城");

		initViews(v);

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onActivityCreated to reopen the same tab.
		outState.putInt("currentTab", currentTab);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void uiError(NetMessageInfo param) {
		super.uiError(param);
		showError();
	}

	@Override
	public void uiFailure(NetMessageInfo param) {
		super.uiError(param);
		showError();
	}

	@Override
	public void uiSuccess(NetMessageInfo param) {
		super.uiSuccess(param);

		// Only the category response is handled here. The list is stored even when detached; when
		// attached, the content replaces the loading panel and the current tab opens with these
		// categories.
		if (param.threadName.equals("productCategoryList")) {
			ProductCategoryListBean bean = (ProductCategoryListBean) param.responsebean;
			this.productCategories = bean.data;
			
			if (getActivity() == null) {
				return ;
			}
			
			errorLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			
			highlightTab(currentTab);
			showTab(currentTab);
		}
	}
}
