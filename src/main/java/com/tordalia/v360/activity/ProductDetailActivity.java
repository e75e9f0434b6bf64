/*
 * Loads one product by the "product_id" extra and shows its name, description, points, an image
 * pager with page dots, and buttons for the full HTML description and for ordering. onCreate sizes
 * the image area and starts the request. uiSuccess fills the views, stores the image list, the
 * description HTML and the ProductInfo, and enables ordering only when the product has SKUs.
 * onPageSelected and uiSuccess share currentPage and imageList to redraw the dots. onClick reads
 * introduceHtml and productInfo, so neither click opens anything before a successful response.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.ProductDetailPagerAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.ProductDetailBean;
import com.tordalia.v360.bean.ProductDetailBean.Image;
import com.tordalia.v360.bean.ProductDetailBean.ProductInfo;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.BitmapUtils;
import com.tordalia.v360.utils.ScreenUtils;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class ProductDetailActivity extends BaseActivity implements
		OnPageChangeListener, android.view.View.OnClickListener {
	private ViewPager advPager;
	private LinearLayout dotLayout;
	private TextView productNameView;
	private TextView productDescView;
	private TextView productIntroduceView;// 商品介绍
	private TextView productIntegralView;
	private RelativeLayout productImageLayout;
	private Button orderButton;

	/**
	 * Pixel size for every pager image, fixed once in initViews and passed to the adapter.
	 */
	private int imageWidth;
	private int imageHeight;

	/**
	 * Index of the selected pager page, used to mark the active dot; starts at the first page.
	 */
	private int currentPage = 0;

	/**
	 * Null until the response arrives; dots are drawn only once it holds more than one image.
	 */
	private ArrayList<Image> imageList;
	private String introduceHtml;
	private ProductInfo productInfo;

	private void initViews() {
		productImageLayout = (RelativeLayout) findViewById(R.id.product_img);
		advPager = (ViewPager) findViewById(R.id.viewPage_adv);
		dotLayout = (LinearLayout) findViewById(R.id.dot);
		productNameView = (TextView) findView(R.id.product_name);
		productDescView = (TextView) findViewById(R.id.product_des);
		productIntroduceView = (TextView) findViewById(R.id.product_introduce);
		productIntegralView = (TextView) findViewById(R.id.product_integral);
		orderButton = (Button) findViewById(R.id.order);
		// 初始化图片的高度最大空间
		imageWidth = ScreenUtils.getScreenWidth(this);
		Drawable default_img_icon = this.getResources().getDrawable(
				R.drawable.default_detail_image_mall);
		imageHeight = BitmapUtils.getScaledHeight(default_img_icon, imageWidth);
		// The cast assumes product_img sits in a LinearLayout; its height is overwritten with
		// imageHeight so the pager has its final size up front.
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) productImageLayout
				.getLayoutParams();
		layout.height = imageHeight;
		productImageLayout.setLayoutParams(layout);
		// 绑定事件
		advPager.setOnPageChangeListener(this);
		productIntroduceView.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		currentPage = index;
		// A single image gets no dots, so the indicator appears only with two or more pages.
		if (imageList != null && imageList.size() > 1) {
			showPageDots(imageList, currentPage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		setTitleText(getString(R.string.product_detail));
		initViews();

		// A missing "product_id" extra is passed on to loadDetail as null.
		if (getIntent() != null) {
			String product_id = getIntent().getStringExtra("product_id");
			Logger.debug("product_id", "id = " + product_id);
			loadDetail(product_id);
		}

	}

	/**
	 * Disables ordering while the request is pending and cancels any earlier request under the
	 * same "productDetail" name before posting a new one. The request carries the stored token and
	 * user id, and its result comes back through uiSuccess under that name.
	 */
	public void loadDetail(String product_id) {
		orderButton.setEnabled(false);
		cancelRequest("productDetail");
		showProgress(null);
		String productDetail = PackagePostData.productDetail(
				MyApplication.getDataStore().token,
				MyApplication.getDataStore().userId, product_id);
		netHelper.netPost("productDetail", MyApplication.baseUrl,
				productDetail, ProductDetailBean.class);
	}

	@Override
	public void uiSuccess(NetMessageInfo msgInfo) {
		super.uiSuccess(msgInfo);
		// Responses are matched by thread name; other names are left to BaseActivity.
		if (msgInfo.threadName.equals("productDetail")) {
			ProductDetailBean bean = (ProductDetailBean) msgInfo.responsebean;
			productNameView.setText(bean.data.singleName);
			productDescView.setText(bean.data.shortDesc);
			productIntegralView.setText(bean.data.productIntegral);
			imageList = bean.data.itemImgsList;
			introduceHtml = bean.data.fullDesc;

			// The adapter gets the list as returned, with the fixed width and height from
			// initViews.
			ProductDetailPagerAdapter adapter = new ProductDetailPagerAdapter(
					this, imageList, imageWidth, imageHeight);
			advPager.setAdapter(adapter);
			if (imageList != null && imageList.size() > 1) {
				showPageDots(imageList, currentPage);
			}

			productInfo = bean.data;
			// With no SKUs the button stays disabled from loadDetail, and only its background is
			// swapped to the unavailable image.
			if (productInfo.itemSkuList != null
					&& productInfo.itemSkuList.size() > 0) {
				orderButton.setEnabled(true);
			} else {
				orderButton.setBackgroundResource(R.drawable.but_unable_icon);
			}
		}
	}

	/**
	 * Rebuilds the indicator each call: old dots are removed and one ImageView per image is added,
	 * with the one at currentPage selected; e.g. 4 images on page 2 give unselected, unselected,
	 * selected, unselected.
	 */
	public void showPageDots(ArrayList<Image> imageList, int currentPage) {
		if (imageList != null) {
			int totalCount = imageList.size();
			dotLayout.removeAllViews();
			for (int i = 0; i < totalCount; i++) {
				ImageView image = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// LayoutParams margins are raw pixels, so this gap is 15 px on every screen
				// density.
				params.rightMargin = 15;
				image.setLayoutParams(params);
				if (i == currentPage) {
					image.setImageResource(R.drawable.point_selected);
				} else {
					image.setImageResource(R.drawable.point_unselected);
				}
				dotLayout.addView(image);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_introduce:
			// The HTML text itself, not a URL, travels in the "introduce_html" extra.
			if (!TextUtils.isEmpty(introduceHtml)) {
				Intent i = new Intent(this, ProductIntroduceActivity.class);
				i.putExtra("introduce_html", introduceHtml);
				startActivity(i);
			}
			break;
		case R.id.order:
			// productInfo is null until uiSuccess runs, and is then passed whole as the
			// "productinfo" extra.
			if (productInfo != null) {
				Intent i = new Intent(this, ConfirmOrderActivity.class);
				Logger.debug("data", "data = " + productInfo.singleName);
				i.putExtra("productinfo", productInfo);
				startActivity(i);
			}
			break;
		}
		super.onClick(v);
	}
}
