/*
 * Supplies a ViewPager with one prebuilt page per product image. populateViews inflates every page
 * up front and starts each image load with a ProductImageLoadListener, which rescales the bitmap
 * to this adapter's width and height. The pager then only adds and removes those views by
 * position, so the page count follows pageViews, not images.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tordalia.v360.bean.ProductDetailBean.Image;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPagerAdapter extends PagerAdapter {
	private String tag = "AdvAdapter";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Uses a disk cache, RGB_565 and integer subsampling. No placeholder images are set, so a page
	 * stays blank until its load completes.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	private List<View> pageViews = new ArrayList<View>();
	private LayoutInflater inflater;
	private ArrayList<Image> images;

	public ProductDetailPagerAdapter(Context context, ArrayList<Image> images, int width, int height) {
		this.images = images;
		this.width = width;
		this.height = height;
		this.inflater = LayoutInflater.from(context);
		populateViews();
	}

	/**
	 * Target size that ProductImageLoadListener reads when each image finishes loading. It is
	 * assigned in the constructor before populateViews starts any load.
	 */
	int width, height;

	public void populateViews() {
		pageViews.clear();
		if (images != null) {
			for (int i = 0, size = images.size(); i < size; i++) {
				Image image = images.get(i);
				View view = inflater.inflate(R.layout.mall_img_item, null, false);
				ImageView img = (ImageView) view.findViewById(R.id.adv_img);
				// A page with a null URL is still added, only without an image or rescaling.
				if (image.url != null) {
					imageLoader.displayImage(image.url, img, this.displayOptions, new ProductImageLoadListener(this));
				}

				pageViews.add(view);
			}
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

}
