/*
 * Shows a product list that callers fill through getProducts and empty through clearProducts.
 * Neither method triggers a refresh, so calling notifyDataSetChanged is the caller's job. getView
 * recycles rows through ProductViewHolder and picks one image per product, loading it
 * asynchronously with placeholders. It then fills the name, short description, productIntegral and
 * sales text.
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

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.bean.ProductListBean;
import com.tordalia.v360.bean.ProductListBean.Image;
import com.tordalia.v360.bean.ProductListBean.Product;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Initialised non-null and only emptied, never reassigned, so the reference returned by
	 * getProducts stays the live backing list.
	 */
	private ArrayList<Product> products = new ArrayList<ProductListBean.Product>();

	public ProductAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Caches on disk and decodes as RGB_565 with integer subsampling. It shows the same default
	 * image while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showImageOnLoading(R.drawable.default_image_mall).showImageForEmptyUri(R.drawable.default_image_mall).showImageOnFail(R.drawable.default_image_mall)
			.build();

	
	public void clearProducts(){
		products.clear();
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_item_layout, parent, false);
			holder = new ProductViewHolder(this);
			holder.imageView = ((ImageView) convertView.findViewById(R.id.product_imgs));
			holder.nameView = ((TextView) convertView.findViewById(R.id.product_name));
			holder.shortDescView = ((TextView) convertView.findViewById(R.id.product_shortDesc));
			holder.integralView = ((TextView) convertView.findViewById(R.id.productIntegral));
			holder.salesView = ((TextView) convertView.findViewById(R.id.totalSales));
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		Product product = this.products.get(position);
		if (product.imgs != null) {
			// Use the main image, or the last one if none is marked as main
			Image image = null;
			// The loop stops at the first entry whose isMain is "1"; if none is marked, image ends
			// as the last entry. For example, flags 0,0,0 pick the third image, and an empty list
			// leaves image null.
			for (int i = 0; i < product.imgs.size(); i++) {
				image = product.imgs.get(i);
				if (image.isMain.equals("1")) {
					break;
				}
			}
			// No load is started when no image was chosen or its URL is empty.
			if (image != null && !TextUtils.isEmpty(image.imgUrl)) {
				Logger.debug("imagsP", "url = " + image.imgUrl);
				imageLoader.displayImage(image.imgUrl, holder.imageView, this.displayOptions);
			}
		}
		holder.nameView.setText(product.singleName);
		holder.shortDescView.setText(product.shortDesc);
		holder.integralView.setText(product.productIntegral);
		// Prefixes totalSales with a fixed label. String concatenation turns a null value into the
		// text null.
		holder.salesView.setText("总销量" + product.totalSales);
		return convertView;
	}
}
