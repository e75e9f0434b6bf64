/*
 * Lists messages, each row showing an icon for its type, the message text and its time. Callers
 * add entries through the list that getMessages returns and then call notifyDataSetChanged.
 * getView inflates each row once with a MessageViewHolder as its tag, and bindView fills the
 * holder for the given position.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.bean.MsgListPageBean;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The adapter owns this list, and getMessages hands out the live instance.
	 */
	private ArrayList<MsgListPageBean.Data> messages = new ArrayList<MsgListPageBean.Data>();

	public MessageListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void clear() {
		// Does not notify, so the caller must call notifyDataSetChanged for the list view to
		// redraw.
		messages.clear();
	}
	
	public List<MsgListPageBean.Data> getMessages(){
		return messages;
	}

	private int getIconForType(int alarmType) {
		// Maps msgType to a drawable; any type other than 1, 2, 8, 9, 15 or 17 keeps the default
		// icon, e.g. 3 gives msg_default_icon.
		int res = R.drawable.msg_default_icon;
		switch (alarmType) {
			case 1:
				res = R.drawable.message_type1;
				break;
			case 2:
				res = R.drawable.message_type2;
				break;
			case 8:
				res = R.drawable.message_type8;
				break;
			case 9:
				res = R.drawable.message_type9;
				break;
			case 15:
				res = R.drawable.message_type15;
				break;
			case 17:
				res = R.drawable.message_type17;
				break;
		}
		return res;
	}

	public void bindView(MessageViewHolder holder, int position) {
		// With an empty list, nothing is written and the holder's views keep whatever they last
		// showed.
		if (messages != null && messages.size() > 0) {
			MsgListPageBean.Data data = messages.get(position);

			// The icon is applied as the view's background, not its image source.
			holder.icon.setBackgroundResource(getIconForType(data.msgType));
			holder.messageText.setText(data.msg);
			holder.timeText.setText(data.time);
		}

	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (null == view) {
			holder = new MessageViewHolder(this);

			view = inflater.inflate(R.layout.message_list_item, parent, false);

			holder.icon = (ImageView) view.findViewById(R.id.img_type);
			holder.messageText = (TextView) view.findViewById(R.id.message_info);
			holder.timeText = (TextView) view.findViewById(R.id.msg_time);

			view.setTag(holder);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}

		bindView(holder, position);
		return view;
	}

}
