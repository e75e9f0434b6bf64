/*
 * Backs the order history list, showing each order as one row built from its first product. A row
 * holds the product name, the attribute text after the colon, the quantity, the order's total
 * points and a picture loaded through Universal Image Loader. Rows reuse their views through an
 * OrderItemViewHolder kept as the row's tag. The list starts empty and changes only through clear
 * and the list returned by getOrders.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.bean.HistoryOrderListBean.OrderItem;
import com.tordalia.v360.bean.HistoryOrderListBean.ProductItem;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

// 继承 基本数据的 --> Adapter
public class OrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<OrderItem> orders = new ArrayList<OrderItem>();

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images are cached on disk, decoded as RGB_565 (two bytes per pixel instead of four) and
	 * downsampled by an integer factor to fit the target view.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public OrderListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		orders.clear();
	}

	public void bindView(OrderItemViewHolder holder, int position) {
		if (orders != null && orders.size() > 0) {
			OrderItem orderItem = orders.get(position);
			// Orders with no products leave the row's views unset.
			if(orderItem.orderItemList.size()>0){
				ProductItem productItem 	 = orderItem.orderItemList.get(0);
				
				holder.nameView.setText(productItem.itemName);								// 商品名
				holder.shortDescView.setText("属性: "+AppUtils.getSubstringAfterColon(productItem.attrVal));					// 商品属性值
				// E.g. quantity 2 and orderIntegral 300 render "数量: 2件" and "合计: 300积分"; the
				// attribute line keeps only what getSubstringAfterColon returns from attrVal.
				holder.salesView.setText("数量: " + productItem.quantity+"件");				// 购买数量
				holder.integralView.setText("合计: " + String.valueOf(orderItem.orderIntegral)+"积分");		// 购买的积分值
			
				String imgUrl = productItem.imgUrl;
				// No image request is made for a null or empty URL, so the view keeps its current
				// picture.
				if(!TextUtils.isEmpty(imgUrl)){
					imageLoader.displayImage(imgUrl, holder.imageView, imageOptions);				// 只放了第一张图. 这些地方有点不规范
				}
			}
			
		}
	}
	// 可以得到内部的list
	public List<OrderItem> getOrders() {
		// Returns the backing list itself, so a caller's changes show up in the adapter once the
		// list view refreshes.
		return orders;
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 OrderItemViewHolder holder = null;
		 if (convertView == null) {
			 holder = new OrderItemViewHolder(this);
			 convertView = inflater.inflate(R.layout.order_list_item, parent, false);
			 holder.imageView = (ImageView) convertView.findViewById(R.id.product_img);
			 holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
			 holder.shortDescView = (TextView) convertView.findViewById(R.id.product_attr);
			 holder.salesView = (TextView) convertView.findViewById(R.id.product_num);
			 holder.integralView = (TextView) convertView.findViewById(R.id.product_totalIntegral);

			 convertView.setTag(holder);
		 } else {
			 holder = (OrderItemViewHolder) convertView.getTag();
		 }
		 
		 this.bindView(holder, position);
		 return convertView;
		 
	 }

}
