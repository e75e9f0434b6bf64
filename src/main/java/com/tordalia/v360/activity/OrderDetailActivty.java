/*
 * Shows the details of one order, which arrives as a serialized OrderItem under the "orderInfo"
 * extra. onCreate inflates the layout, bindViews looks up every widget, and the order's fields are
 * then copied into them in one pass. Nothing is fetched from the network, and no state outlives
 * onCreate apart from the bound views. The header shows either the carrier block or the plain
 * status text, never both, and only the first product of the order's item list is rendered.
 */
package com.tordalia.v360.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.HistoryOrderListBean.OrderItem;
import com.tordalia.v360.bean.HistoryOrderListBean.ProductItem;
import com.tordalia.v360.util.base64.AddressTextUtils;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class OrderDetailActivty extends BaseActivity {

	private TextView logisticsNameView;
	private TextView logisticsNumView;
	private TextView orderTimeView;
	private TextView peopleNameView;
	private TextView peoplePhoneView;
	private TextView peopleAddressView;
	private TextView payIntegralView;
	private TextView orderStatusView;
	private ImageView productImageView;
	private TextView productNameView;
	private TextView productAttrView;
	private TextView productNumView;
	private RelativeLayout logisticsInfoLayout;

	/**
	 * Shared loader singleton; displayOptions makes it cache fetched images on disc.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT lets the decoder
	 * subsample by an integer factor, both keeping the thumbnail's memory use down.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
	// 设置图片的解码类型
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();// 构建完成

	/**
	 * Must run after setContentView, since every lookup is by id in the inflated
	 * order_detail_activity layout; an id missing from it leaves its field null.
	 */
	private void bindViews() {
		logisticsInfoLayout = (RelativeLayout) findViewById(R.id.Logistics_info);
		orderStatusView = (TextView) findViewById(R.id.order_status);
		logisticsNameView = (TextView) findViewById(R.id.Logistics_name);
		logisticsNumView = (TextView) findViewById(R.id.Logistics_num);

		orderTimeView = (TextView) findViewById(R.id.order_time);
		peopleNameView = (TextView) findViewById(R.id.people_name);
		peoplePhoneView = (TextView) findViewById(R.id.people_phone);
		peopleAddressView = (TextView) findViewById(R.id.people_address);
		payIntegralView = (TextView) findViewById(R.id.pay_integral);

		productImageView = (ImageView) findViewById(R.id.product_img);
		productNameView = (TextView) findViewById(R.id.product_name);
		productAttrView = (TextView) findViewById(R.id.product_attr);
		productNumView = (TextView) findViewById(R.id.product_num);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		setTitleText(getString(R.string.order_detail_info));
		bindViews();

		Bundle extras = getIntent().getExtras();
		// A missing "orderInfo" extra gives null, and the screen then stays as inflated with no
		// fields filled.
		OrderItem orderItem = (OrderItem) extras.getSerializable("orderInfo");
		if (orderItem != null) {
			// The carrier block is chosen only when both company and tracking number are
			// non-empty; e.g. a company with an empty number falls to the else branch and shows
			// orderItem.status instead.
			if (!TextUtils.isEmpty(orderItem.logisticsCompany)
					&& !TextUtils.isEmpty(orderItem.logisticsNumber)) {
				orderStatusView.setVisibility(View.GONE);
				logisticsInfoLayout.setVisibility(View.VISIBLE);
				logisticsNameView.setText(orderItem.logisticsCompany);
				logisticsNumView.setText(AddressTextUtils
						.toDisplayText(orderItem.logisticsNumber));
			} else {
				logisticsInfoLayout.setVisibility(View.GONE);
				orderStatusView.setVisibility(View.VISIBLE);
				orderStatusView.setText(orderItem.status);
			}
			// The order date is shown as returned by DateUtils.formatNow, not as the raw field.
			orderTimeView.setText(DateUtils.formatNow(orderItem.orderDate));
			peopleNameView.setText(AddressTextUtils.toDisplayText(orderItem.userName));
			peoplePhoneView.setText(AddressTextUtils.toDisplayText(orderItem.userPhone));
			peopleAddressView.setText(AddressTextUtils
					.toDisplayText(orderItem.orderReceiveAddress));
			// Appends the points unit to the raw value, so an integral of 200 shows "200积分".
			payIntegralView.setText(orderItem.orderIntegral + "积分");

			// A null or empty item list leaves the product row as inflated; with several items
			// only index 0 is shown.
			if (orderItem.orderItemList != null
					&& orderItem.orderItemList.size() > 0) {
				ProductItem productItem = orderItem.orderItemList.get(0);
				productNameView.setText(productItem.itemName);
				productAttrView.setText(AppUtils
						.getSubstringAfterColon(productItem.attrVal));
				// The empty-string prefix makes the argument a String, so setText(CharSequence) is
				// chosen; an int argument would select the overload that reads it as a string
				// resource id.
				productNumView.setText("" + productItem.quantity);
				String imgUrl = productItem.imgUrl;
				// No image request is made for a null or empty URL, so the view keeps its layout
				// default.
				if (!TextUtils.isEmpty(imgUrl)) {
					imageLoader.displayImage(imgUrl, productImageView, displayOptions);
				}
			}
		}

	}

}
