/*
 * Adapter for an album's track rows, showing each track's number and title with an icon on the
 * single selected row; it draws straight from the caller's list.
 */
package com.tordalia.v360.kaolafm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;

public class TrackAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Shared with the caller, not copied, so the caller's appends show at the next notify.
	 */
	private ArrayList<Track> tracks;
	/**
	 * A value of -1 means no row is marked; otherwise it is an index from the first track.
	 */
	private int selectedPosition = -1;

	public TrackAdapter(Context context, ArrayList<Track> tracks) {
		inflater = LayoutInflater.from(context);
		this.tracks = tracks;
	}

	public void setSelectedPosition(int position) {

		selectedPosition = position;

		Log.i("test_selected", "" + position);
		this.notifyDataSetChanged();
	}

	/**
	 * Passing the same list again only triggers a redraw.
	 */
	public void setTracks(ArrayList<Track> tracks) {
		this.tracks = tracks;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tracks == null ? 0 : tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return tracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.track_list_item, parent, false);
			holder = new TrackViewHolder(this);
			holder.number = (TextView) convertView.findViewById(R.id.track_num);
			holder.title = (TextView) convertView.findViewById(R.id.track_title);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.track_selected);
			convertView.setTag(holder);
		} else {
			holder = (TrackViewHolder) convertView.getTag();
		}

		Track track = tracks.get(position);
		holder.title.setText(track.getTitle());
		holder.number.setText(track.getNumber());
		// INVISIBLE rather than GONE keeps the icon's space so titles stay aligned, and setting it
		// on every bind clears the mark from recycled rows.
		if (position == selectedPosition) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
