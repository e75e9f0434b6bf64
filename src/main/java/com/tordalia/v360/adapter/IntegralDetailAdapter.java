/*
 * Backs a list of points records. Each row shows an icon picked from the record type, the type
 * text, a relative date label and the value signed by direction. getView inflates a row once,
 * keeps its views in an IntegralViewHolder stored as the view's tag, and reuses them on recycled
 * rows before bindView fills them. The list starts empty and changes only through clear and the
 * list returned by getItems.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.bean.IntegralDetailListBean;
import com.tordalia.v360.utils.DateUtils;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {
	private LayoutInflater				inflater;
	private ArrayList<IntegralDetailListBean.IntegralDetail>	items	= new ArrayList<IntegralDetailListBean.IntegralDetail>();

	public IntegralDetailAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		this.items.clear();
	}

	public void bindView(IntegralViewHolder holder, int position) {
		if (items != null && items.size() > 0) {
			IntegralDetailListBean.IntegralDetail entity = items.get(position);
			holder.icon.setImageResource(iconForType(entity.integralType));
			holder.typeText.setText(entity.integralTypeWord);
			holder.dateText.setText(DateUtils.toRelativeDayLabel(entity.dateTime));

			// integralSymbol must be non-null; e.g. INCOME with value 20 shows "+20" and EXPEND
			// with 20 shows "-20", while any other symbol sets no text.
			if (entity.integralSymbol.equals("INCOME")) {
				holder.valueText.setText("+"+entity.integralValue);
			} else if (entity.integralSymbol.equals("EXPEND")) {
				holder.valueText.setText("-"+entity.integralValue);

			}

		}
	}
	// 可以得到内部的list
	public List<IntegralDetailListBean.IntegralDetail> getItems() {
		// Returns the backing list itself, so a caller's changes show up in the adapter once the
		// list view refreshes.
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralViewHolder holder = null;
		if (convertView == null) {
			holder = new IntegralViewHolder(this);
			convertView = inflater.inflate(R.layout.my_integral_info_list, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.im_reward_style);
			holder.typeText = (TextView) convertView.findViewById(R.id.reward_style);
			holder.dateText = (TextView) convertView.findViewById(R.id.reward_time);
			holder.valueText = (TextView) convertView.findViewById(R.id.reward_total);

			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}

		this.bindView(holder, position);
		return convertView;

	}
	
	private int iconForType(String type) {
		// "1", "2", "3", "7", "8" and "9" each map to their own icon, "4" to "6" share
		// integral_type4, and anything else gets the default icon, so this starting value is
		// always replaced. type must not be null, since equals is called on it.
		int result = R.drawable.integral_type4;
		if (type.equals("1")) {
			result = R.drawable.integral_type1;
		} else if (type.equals("2")) {
			result = R.drawable.integral_type2;
		} else if (type.equals("3")) {
			result = R.drawable.integral_type3;
		}else if(type.equals("4") || type.equals("5") || type.equals("6")){
			result = R.drawable.integral_type4;
		}else if(type.equals("7")){
			result = R.drawable.integral_type7;
		}else if(type.equals("8")){
			result = R.drawable.integral_type8;
		}else if(type.equals("9")){
			result = R.drawable.integral_type9;
		}else {
			result = R.drawable.integral_default_icon;
		}
		return result;
	}

}
