/*
 * Lists the products of one category in a pull-to-refresh XListView, 20 per page. The fragment is
 * created with a category code, which it maps to a category id through the shared static category
 * list; with no match it requests the category list first and tries again when it arrives. Page
 * requests go out through postRequest and come back in uiSuccess, which replaces or appends rows
 * and then ends any refresh or load-more state. The refreshing and loadingMore flags keep the two
 * from running at once, and an OrderCompletedEvent reloads the first page.
 */
package com.tordalia.v360.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.ProductAdapter;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.bean.ProductCategoryListBean;
import com.tordalia.v360.bean.ProductListBean;
import com.tordalia.v360.event.OrderCompletedEvent;
import com.tordalia.v360.kaolafm.view.XListView;
import com.tordalia.v360.kaolafm.view.XListViewListener;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 商品列表页
 *
 */
public class ProductFragment extends BaseFragment implements XListViewListener {
	ProductAdapter adapter;
	/**
	 * Static, so every ProductFragment shares one list; newInstance and each category response
	 * overwrite it for all instances.
	 */
	public static ArrayList<ProductCategoryListBean.ProductCategory> categories = null;
	/**
	 * Server id for this fragment's code; while it is empty, loadPage asks for the category list
	 * instead of products.
	 */
	private String categoryId = null;
	private String type = null;

	/**
	 * Zero-based index of the last page received and the server's page count; more pages exist
	 * while pageNo < totalPages - 1, e.g. pageNo 1 with 3 pages allows loading page 2.
	 */
	int pageNo = 0;
	int totalPages = 0;

	public boolean loadingMore = false;
	public boolean refreshing = false;
	public XListView listView;
	private TextView noteView;
	private final String loadFlag = "true";

	/**
	 * The code goes into the arguments bundle so it survives recreation, while the categories go
	 * into the shared static field.
	 */
	public static ProductFragment newInstance(String type,
			ArrayList<ProductCategoryListBean.ProductCategory> categories) {
		ProductFragment.categories = categories;
		Bundle args = new Bundle();
		args.putString("type", type);
		ProductFragment fragment = new ProductFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void loadPage(int pageNo) {
		if (!TextUtils.isEmpty(categoryId)) {
			String userId = MyApplication.getDataStore().userId;
			String token = MyApplication.getDataStore().token;
			requestProducts(userId, token, categoryId, loadFlag, "", "1",
					pageNo, 20);
		} else {
			loadCategories();
		}
	}

	/**
	 * Page 0 replaces the list and later pages append to it. The empty note appears only when page
	 * 0 has no items; a null dataList adds nothing.
	 */
	private void showProducts(ProductListBean bean) {
		pageNo = bean.pageNo;
		totalPages = bean.pages;

		if (pageNo == 0) {
			adapter.clearProducts();
		}

		if (bean.dataList != null) {
			if (bean.dataList.size() == 0 && pageNo == 0) {
				noteView.setVisibility(View.VISIBLE);
			}

			if (bean.dataList.size() > 0) {
				adapter.getProducts().addAll(bean.dataList);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Takes the first category whose code equals the type and stops; with no match, or a null list
	 * or type, categoryId keeps its old value.
	 */
	private void findCategoryId(
			ArrayList<ProductCategoryListBean.ProductCategory> categories,
			String type) {
		Logger.debug("ProductCategory", "ProductCategory = " + type);
		if (categories == null || type == null) {
			return;
		}

		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).code != null
					&& categories.get(i).code.equals(type)) {
				this.categoryId = String.valueOf(categories.get(i).id);
				return;
			}
		}
	}

	@Override
	public void InterruptNet(String threadName) {
		finishLoading();
	}

	/**
	 * Pull-to-refresh is on but its header starts hidden; load-more stays off until a response
	 * shows there are more pages.
	 */
	public void initViews(View v) {
		listView = (XListView) v.findViewById(R.id.product_list);
		listView.setPullRefreshEnable(true);
		listView.hideHeader();
		listView.setPullLoadEnable(false);
		listView.setLoadingMore(false);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new ProductItemClickListener(this));
	}

	public void requestProducts(String accountId, String token,
			String categoryId, String onlyEnabled, String products,
			String orderBy, int pageNo, int pageSize) {
		// Responses come back in uiSuccess under the name "productList".
		postRequest(
				"productList",
				PackagePostData.productList(token, accountId, categoryId,
						onlyEnabled, products, orderBy, pageNo, pageSize),
				ProductListBean.class);
	}

	@Override
	public void onRefresh() {
		// A refresh requested while a load-more is running is ended straight away rather than
		// started.
		if (loadingMore) {
			finishRefresh();
		} else {
			// 防止快速滑动时，重复请求服务器,在view没有重绘时，其状态也不同
			if (!refreshing) {
				refreshing = true;
				noteView.setVisibility(View.GONE);
				// 加载第一页
				loadPage(0);
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Does nothing on the last page; a load-more requested during a refresh is ended straight
		// away.
		if (pageNo < totalPages - 1) {
			if (refreshing) {
				finishLoadMore();
			} else {
				// 防止快速滑动时，重复请求服务器,在view没有重绘时，其状态也不同
				if (!loadingMore) {
					loadingMore = true;
					listView.setLoadingMore(true);
					loadPage(pageNo + 1);
				}
			}
		}
	}

	/**
	 * 当加载完更多之后回调这个方法
	 */
	public void finishLoadMore() {
		// 必须正在加载才可以加载完
		if (loadingMore) {
			listView.stopLoadMore();// 停止loadmore
			if (pageNo < totalPages - 1) {// 还有下一页
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			listView.setLoadingMore(false);// loadmore 按钮“正在加载”变为“点击加载更多”
			loadingMore = false;
		}
	}

	/**
	 * 当刷新完之后回调这个方法
	 */
	public void finishRefresh() {
		listView.stopRefresh();
		if (pageNo < totalPages - 1) {// 还有下一页
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		refreshing = false;
	}

	/**
	 * Called after every response, failure or interruption to end whichever of the two loading
	 * states is active.
	 */
	public void finishLoading() {
		finishLoadMore();
		finishRefresh();
	}

	public void loadCategories() {
		String accountId = MyApplication.getDataStore().token;
		postRequest("productCategoryList",
				PackagePostData.productCategoryList(accountId),
				ProductCategoryListBean.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);

		if (savedInstanceState != null) {
			type = savedInstanceState.getString("type");
		}

		// Shows the refresh header for the first load. With loadingMore set, user refreshes end at
		// once until the first page arrives; finishLoading then clears the flag and enables
		// load-more if more pages exist.
		listView.startRefresh();
		loadingMore = true;

		findCategoryId(categories, type);
		loadPage(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getString("type");
		}

		View v = inflater.inflate(R.layout.product_fragment, container, false);
		noteView = (TextView) v.findViewById(R.id.note);
		initViews(v);
		adapter = new ProductAdapter(getActivity());
		listView.setAdapter(adapter);

		return v;
	}

	@Override
	public void onDestroyView() {
		// Registered in onActivityCreated, which runs again for each new view.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * Reloads the first page after an order completes, while attached.
	 */
	public void onEvent(OrderCompletedEvent event) {
		if (getActivity() != null) {
			loadPage(0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("type", type);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void uiError(NetMessageInfo param) {
		super.uiError(param);
		finishLoading();
	}

	@Override
	public void uiFailure(NetMessageInfo param) {
		super.uiFailure(param);
		finishLoading();
	}

	@Override
	public void uiSuccess(NetMessageInfo param) {
		super.uiSuccess(param);

		if (param.threadName.equals("productList")) {
			ProductListBean bean = (ProductListBean) param.responsebean;

			// A page arriving after detach is dropped.
			if (getActivity() == null) {
				return;
			}

			showProducts(bean);
			finishLoading();
		} else if (param.threadName.equals("productCategoryList")) {
			ProductCategoryListBean bean = (ProductCategoryListBean) param.responsebean;
			// Stored in the shared static field; if the type now matches a category, page 0 is
			// requested, otherwise the loading states end with the list left empty.
			categories = bean.data;

			findCategoryId(categories, type);
			if (getActivity() == null) {
				return;
			}

			if (!TextUtils.isEmpty(categoryId)) {
				loadPage(0);
			} else {
				finishLoading();
			}
		}
	}
}
