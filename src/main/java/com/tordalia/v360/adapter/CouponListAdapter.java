/*
 * Shows coupons as inflated card views. Callers fill the list that getCoupons returns and then
 * notify the adapter themselves, while clear empties that list and notifies on its own. Each new
 * card gets a CouponViewHolder stored as its tag, and that holder writes the coupon's fields on
 * every getView.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordalia.v360.bean.EDaiJiaCouponBean;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	/**
	 * This is the live list that getCoupons hands out, so changes a caller makes show up after the
	 * next notify.
	 */
	List<EDaiJiaCouponBean.Coupon> coupons = new ArrayList<EDaiJiaCouponBean.Coupon>();
	Context context;

	public CouponListAdapter(Context context) {
		this.context = context;
	}

	public EDaiJiaCouponBean.Coupon getCoupon(int pos) {
		return coupons.get(pos);
	}

	public List<EDaiJiaCouponBean.Coupon> getCoupons() {
		return coupons;
	}

	public void clear() {
		coupons.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int pos) {
		return getCoupon(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {

			// Inflated without a parent, so the card root's XML layout params are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.edaijia_coupon_card, null);
			holder = new CouponViewHolder(this, convertView);
			convertView.setTag(holder);
		} else
			holder = (CouponViewHolder) convertView.getTag();
		// Binds on every call, so recycled cards never keep an earlier coupon's text.
		holder.bind(getCoupon(pos));
		return convertView;
	}
}
