/*
 * Feeds vehicle brands to a list that has sticky letter headers and a fast-scroll letter index.
 * swapData replaces the full list and copies it into filteredBrands. filterBrands rebuilds
 * filteredBrands from brands by matching on brandName. Both end in notifyDataSetChanged, which
 * recomputes sectionPositions from filteredBrands before the view is told to redraw. Rows,
 * headers, header ids and section lookups all read filteredBrands and sectionPositions, so those
 * two must change together. sectionPositions is only filled by notifyDataSetChanged, so
 * getPositionForSection needs one of the two loaders to have run first.
 */
package com.tordalia.v360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.bean.GetVehicleDictionaryBean;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xthird.stickylist.StickyListHeadersAdapter;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	@Override
	public void notifyDataSetChanged() {
		int length = sectionLetters.length;

		// Holds one slot per section letter (27 in all); -1 means no row has been seen for that
		// letter yet.
		sectionPositions = new int[length];
		Arrays.fill(sectionPositions, -1);

		int i = 0;
		// Records the first filtered row for each letter. A brand whose index matches no letter
		// counts toward section 0 ("#"). For example, indices "A","A","C" give A=0 and C=2, and
		// every other slot stays -1 after this loop.
		for (GetVehicleDictionaryBean.BrandDate brand : getFilteredBrands()) {
			final int sectionIndex = getLetterIndex(brand.getIndex());
			if (sectionPositions[sectionIndex] == -1) {
				sectionPositions[sectionIndex] = i;
			}
			i += 1;
		}

		// sections without entries point at the previous section's position
		int lastIndex = -1;
		// Continuing the example: "#" stays -1 because lastIndex starts at -1, B becomes 0 (copied
		// from A), and D through Z become 2.
		for (int j = 0; j < length; j += 1) {
			if (sectionPositions[j] == -1) {
				sectionPositions[j] = lastIndex;
			}
			lastIndex = sectionPositions[j];
		}

		// Called only after the table is rebuilt, so the observers that redraw already see the new
		// positions.
		super.notifyDataSetChanged();
	}

	/**
	 * "#" sits at index 0 and A–Z follow, so section 1 is "A". The array is static and returned
	 * directly by getSections.
	 */
	private static String[] sectionLetters = {"#","A","B" ,"C" ,"D" ,"E" ,"F" ,"G" ,"H" ,"I" ,"J" ,"K" ,"L" ,"M" ,"N" ,"O" ,"P" ,"Q" ,"R" ,"S" ,"T" ,"U" ,"V" ,"W" ,"X" ,"Y" ,"Z" };

	private Context context;
	private List<GetVehicleDictionaryBean.BrandDate> brands = new ArrayList<GetVehicleDictionaryBean.BrandDate>();
	private List<GetVehicleDictionaryBean.BrandDate> filteredBrands = new ArrayList<GetVehicleDictionaryBean.BrandDate>();
	private String filter;

	/**
	 * Stays null until the first notifyDataSetChanged.
	 */
	private int[] sectionPositions;

	public ContactListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return getFilteredBrands().size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	public GetVehicleDictionaryBean.BrandDate getBrand(int position) {
		return getFilteredBrands().get(position);
	}

	public List<GetVehicleDictionaryBean.BrandDate> getFilteredBrands() {
		return filteredBrands;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (null == view) {
			LayoutInflater factory = LayoutInflater.from(context);
			view = factory.inflate(R.layout.list_item, parent, false);

			holder = new ContactViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.item_name);

			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}

		GetVehicleDictionaryBean.BrandDate brand = getBrand(position);
		holder.nameText.setText(brand.brandName);

		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// Uses the char code of the index's first character, so rows whose index starts with the
		// same letter share one header, e.g. "A" gives 65. The index must be non-empty.
		return getBrand(position).getIndex().charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// The header's TextView is stored as the view tag, so a recycled header skips the lookup.
		if (null == convertView) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.contact_list_item_header, parent, false);
			textView = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		GetVehicleDictionaryBean.BrandDate brand = getBrand(position);
		textView.setText(brand.getHeader());

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section outside 0..26 returns -1 instead of indexing past the table.
		if ((section < 0) || (section >= sectionLetters.length)) {
			return -1;
		}
		return sectionPositions[section];
	}

	@Override
	public Object[] getSections() {
		return sectionLetters;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns 0 for every position, so each row reports the "#" section.
		return 0;
	}

	public void filterBrands(String filter) {
		this.filter = filter;
		filteredBrands.clear();
		// An empty filter copies every brand. Any other filter keeps only brands with a non-null
		// brandName that contains it, case-sensitively: "Au" keeps "Audi" but not "audi".
		if ("".equals(filter)) {
			for (GetVehicleDictionaryBean.BrandDate p : this.brands) {
				filteredBrands.add(p);
			}
		} else {
			for (GetVehicleDictionaryBean.BrandDate p : this.brands) {
				if ((p.brandName != null) && (p.brandName.contains(this.filter))) {
					filteredBrands.add(p);
				}
			}
		}

		notifyDataSetChanged();
	}

	public void swapData(List<GetVehicleDictionaryBean.BrandDate> newBrands) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (newBrands == null)
			newBrands = new ArrayList<GetVehicleDictionaryBean.BrandDate>();
		Logger.log("ContactListAdapter", "swapData people :" + newBrands.size());
		// brands keeps the caller's list itself, while filteredBrands is this adapter's own list
		// refilled in full, which drops any earlier filter.
		this.brands = newBrands;
		filteredBrands.clear();
		for (GetVehicleDictionaryBean.BrandDate p : this.brands) {
			filteredBrands.add(p);
		}
		notifyDataSetChanged();
	}

	public int getLetterIndex(String leter) {
		// Compares ignoring case; a value that matches no letter, such as "1", falls back to 0,
		// the same slot as "#".
		for (int i = 0, count = sectionLetters.length; i < count; i++) {
			if (sectionLetters[i].equalsIgnoreCase(leter))
				return i;
		}
		return 0;
	}
}
