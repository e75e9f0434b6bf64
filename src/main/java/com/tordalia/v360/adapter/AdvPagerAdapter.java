/*
 * Supplies a ViewPager with one banner page per Advertising, all built up front. populateViews
 * inflates every page, starts its image load and attaches an AdvClickListener, keeping the pages
 * in pageViews. The pager then only adds and removes these prebuilt views by position, so getCount
 * follows pageViews rather than the list. If the advertisings list changes, populateViews has to
 * be rerun and notifyDataSetChanged called, because populateViews does not notify the pager
 * itself.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tordalia.v360.bean.FirstPageAdvertisingListBean.Advertising;
import com.tordalia.v360c.lushang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AdvPagerAdapter extends PagerAdapter {
	/**
	 * AdvClickListener reads this tag and context, which is why both are package-private.
	 */
	String tag = "AdvAdapter";
	Context context;
	private ArrayList<Advertising> advertisings;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caches in memory, decodes as RGB_565 (2 bytes per pixel instead of 4) and subsamples by an
	 * integer factor, which limits bitmap memory for the banners.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	private List<View> pageViews = new ArrayList<View>();

	public AdvPagerAdapter(Context context, ArrayList<Advertising> advertisings) {
		this.context = context;
		this.advertisings = advertisings;
		inflater = LayoutInflater.from(context);
		populateViews();
	}

	/**
	 * Clears and rebuilds every page. A null list yields zero pages.
	 */
	public void populateViews() {
		pageViews.clear();
		if (advertisings != null) {
			for (int i = 0, size = advertisings.size(); i < size; i++) {
				Advertising advertising = advertisings.get(i);
				// Inflated without a parent so that instantiateItem can later add the view to the
				// ViewPager.
				View view = inflater.inflate(R.layout.adv_item, null, false);
				ImageView img = (ImageView) view.findViewById(R.id.adv_img);
				// A page with a null image URL is still added and clickable, just without a loaded
				// image.
				if (advertising.pushImgUrl != null) {
					imageLoader.displayImage(advertising.pushImgUrl, img, displayOptions);
				}

				img.setOnClickListener(new AdvClickListener(this, advertising));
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
		// instantiateItem returns each page view as its own key, so a page matches only its own
		// view.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

}
