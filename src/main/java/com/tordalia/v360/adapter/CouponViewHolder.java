/*
 * Looks up a coupon card's three text views once in the constructor, then writes a coupon's name,
 * remark and validity time into them on each bind.
 */
package com.tordalia.v360.adapter;

import android.view.View;
import android.widget.TextView;

import com.tordalia.v360.bean.EDaiJiaCouponBean;
import com.tordalia.v360c.lushang.R;

class CouponViewHolder {
	final CouponListAdapter adapter;

	TextView nameText;
	TextView remarkText;
	TextView timeText;

	public CouponViewHolder(CouponListAdapter adapter, View convertView) {
		this.adapter = adapter;
		nameText = (TextView) convertView.findViewById(R.id.tx_name);
		remarkText = (TextView) convertView.findViewById(R.id.tx_remark);
		timeText = (TextView) convertView.findViewById(R.id.tx_time);
	}

	public void bind(EDaiJiaCouponBean.Coupon coupon) {
		nameText.setText(coupon.name);
		// The validity time is shown after a fixed label prefix.
		timeText.setText("有效期:" + coupon.limitTime);
		remarkText.setText(coupon.remark);
	}
}
