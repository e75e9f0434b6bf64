/*
 * Lists fault codes with their descriptions, read at construction from the bundled raw JSON
 * resource trouble. loadFromRaw reads the stream, decodes it as UTF-8 and parses it into
 * ScanningItemBean. It hands the ROW list to setItems, which replaces the list and refreshes the
 * view. getView then fills each recycled row's code and detail cells from getScanningItem.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.v360.bean.ScanningItemBean;
import com.tordalia.v360.bean.ScanningItemBean.ScanningItem;
import com.tordalia.v360c.lushang.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FaultCodeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty, so the adapter shows no rows if loading fails.
	 */
	private List<ScanningItem> items = new ArrayList<ScanningItem>();

	public FaultCodeAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		loadFromRaw(context.getResources());
	}

	public ScanningItem getScanningItem(int position) {
		return this.items.get(position);
	}

	public void loadFromRaw(Resources resources) {
		try {
			InputStream inputStream = resources.openRawResource(R.raw.trouble);
			// The buffer is sized by available() and filled by a single read, so the parser sees
			// only what that one read returned.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			setItems(JsonParser.parse(EncodingUtils.getString(buffer, "UTF-8"), ScanningItemBean.class).ROW);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the given list by reference. It must not be null, because getCount calls size() on it
	 * without a check.
	 */
	public void setItems(List<ScanningItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getScanningItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaultViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is stored as the tag for later reuse.
		if (convertView == null) {
			holder = new FaultViewHolder();
			convertView = inflater.inflate(R.layout.scanning_list_item, parent, false);
			holder.codeView = ((TextView) convertView.findViewById(R.id.faultCodeView));
			holder.detailView = ((TextView) convertView.findViewById(R.id.faultDetailView));
			convertView.setTag(holder);
		} else {
			holder = (FaultViewHolder) convertView.getTag();
		}
		ScanningItem item = this.getScanningItem(position);
		holder.codeView.setText(item.getC());
		holder.detailView.setText(item.getD());
		return convertView;
	}

}
