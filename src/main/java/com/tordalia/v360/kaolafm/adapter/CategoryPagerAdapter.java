/*
 * Builds every category grid page up front and hands the stored views to a ViewPager as it asks
 * for them. buildPages cuts the category list into grids of pageSize, and all grids share one
 * click listener. setCategoryInfo swaps in new data, rebuilds the pages and notifies, while
 * getItemPosition makes the pager drop its old pages.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.kaolafm.bean.CategoryListInfo;
import com.tordalia.v360.kaolafm.view.NoScrollGridView;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

// Splits the category list into pages, each page a grid of up to pageSize categories.
public class CategoryPagerAdapter extends PagerAdapter {

	private List<View> pageViews = new ArrayList<View>();
	private CategoryListInfo categoryInfo;
	private LayoutInflater inflater;
	private int pageSize = 8;

	Context context;

	/**
	 * One listener serves every grid and reads its context from this adapter.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

	public CategoryPagerAdapter(Context context, CategoryListInfo categoryInfo) {
		this.categoryInfo = categoryInfo;
		this.context = context;
		inflater = LayoutInflater.from(context);
		buildPages();
	}

	public void buildPages() {
		pageViews.clear();
		if (categoryInfo != null) {

			int i = 0;
			int n = categoryInfo.result.size();
			// With 20 categories and pageSize 8, pages cover 0–7 and 8–15, then the else branch
			// takes 16–19 and stops. With 16 categories the second page takes the else branch, so
			// no empty page is made, and an empty list makes no pages.
			while (i < n) {
				if (i + pageSize < n) {
					View page = inflater.inflate(R.layout.category_page_item, null, false);
					NoScrollGridView grid = (NoScrollGridView) page.findViewById(R.id.grid);
					grid.setAdapter(new CategoryGridAdapter(context, categoryInfo.result, i, i + pageSize));
					grid.setOnItemClickListener(itemClickListener);
					pageViews.add(page);
					i = i + pageSize;
				} else {
					View page = inflater.inflate(R.layout.category_page_item, null, false);
					NoScrollGridView grid = (NoScrollGridView) page.findViewById(R.id.grid);
					grid.setAdapter(new CategoryGridAdapter(context, categoryInfo.result, i, n));
					grid.setOnItemClickListener(itemClickListener);
					pageViews.add(page);
					break;
				}
			}
		}
		// Dropped after building because each grid holds its own copy; calling buildPages again
		// without new data clears every page.
		categoryInfo = null;
	}

	public void setCategoryInfo(CategoryListInfo categoryInfo) {
		this.categoryInfo = categoryInfo;
		this.buildPages();
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * setCategoryInfo rebuilds every page, so the pager lets all shown pages go.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	/**
	 * Adds the prebuilt view instead of inflating one; destroyItem removes it, and the same view
	 * is added again when its page is revisited.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
