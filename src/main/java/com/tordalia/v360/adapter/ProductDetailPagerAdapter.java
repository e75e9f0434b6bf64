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
import com.e.a.b.a.e;
import com.e.a.b.d_2;
import com.e.a.b.f;
import com.e.a.b.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager whose pages are all built in the constructor. width and height are the target size
 * for each loaded bitmap.
 */
public class ProductDetailPagerAdapter extends PagerAdapter {
	private String tag = "AdvAdapter";
	private g imageLoader = g.a();
	private d_2 displayOptions = new f().c().a(Bitmap.Config.RGB_565).a(e.IN_SAMPLE_INT).d();
	private List<View> pageViews = new ArrayList<View>();
	private LayoutInflater inflater;
	private ArrayList<Image> images;

	/**
	 * width and height are assigned before populateViews, so any load callback already sees them.
	 */
	public ProductDetailPagerAdapter(Context context, ArrayList<Image> images, int width, int height) {
		this.images = images;
		this.width = width;
		this.height = height;
		this.inflater = LayoutInflater.from(context);
		populateViews();
	}

	int width, height;

	public void populateViews() {
		pageViews.clear();
		if (images != null) {
			for (int i = 0, size = images.size(); i < size; i++) {
				Image image = images.get(i);
				View view = inflater.inflate(R.layout.mall_img_item, null, false);
				ImageView img = (ImageView) view.findViewById(R.id.adv_img);
				// Images with a null url still get a page, left without a loaded bitmap.
				if (image.url != null) {
					imageLoader.a(image.url, img, this.displayOptions, new ProductImageLoadListener(this));
				}

				pageViews.add(view);
			}
		}
	}

	/**
	 * The page stays in pageViews so it can be added back later.
	 */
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
