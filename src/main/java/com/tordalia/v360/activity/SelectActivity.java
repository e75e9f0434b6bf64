/*
 * Shows one pick list chosen by the integer "Type" extra, titled from the "title" extra. Series
 * and displacement lists arrive as serialized extras, while transmission and fuel choices come
 * from CarDictionary's label arrays. Each type gets its own item-click listener class, and any
 * other type leaves the list without an adapter.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tordalia.v360.adapter.SeriesDateAdapter;
import com.tordalia.v360.adapter.StringArrayAdapter;
import com.tordalia.v360.adapter.StringListAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetVehicleDictionaryBean.SeriesDate;
import com.tordalia.v360.message.CarDictionary;
import com.tordalia.v360c.lushang.R;

import java.util.List;

public class SelectActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Set from the "Type" extra, defaulting to 0, which matches no case.
	 */
	int type;
	
	private final int TYPE_SERIES=3;
	private final int TYPE_DISPLACEMENT = 7;
	private final int TYPE_TRANSMISSION=8;
	private final int TYPE_FUEL=9;
	
	private List<SeriesDate> seriesList;
	private List<String> displacementList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_activity);

		listView = (ListView) findViewById(R.id.content_list);

		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("Type", 0);
			String title = intent.getStringExtra("title");
			setTitleText(title);

			setupAdapter(type);
		}
	}

	/**
	 * The four handled codes are 3, 7, 8 and 9; e.g. Type 8 lists CarDictionary.transmissionLabels
	 * with a VehicleModifyIndexClickListener.
	 */
	private void setupAdapter(int type) {
		switch (type) {
		
		case TYPE_SERIES:
			if (getIntent() != null) {
				// Unchecked cast: the caller must put a List of SeriesDate under "serieslist".
				seriesList = (List<SeriesDate>) getIntent().getSerializableExtra("serieslist");
				SeriesDateAdapter adapter = new SeriesDateAdapter(this, seriesList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new SeriesDateClickListener(this));
			}
			break;
		case TYPE_DISPLACEMENT:
			if (getIntent() != null) {
				// The key is "displacementList" with that capitalisation and must hold a List of
				// String.
				displacementList = (List<String>) getIntent().getSerializableExtra("displacementList");
				StringListAdapter adapter = new StringListAdapter(this, displacementList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new VehicleModifyClickListener(this));
			}
			break;
		case TYPE_TRANSMISSION:
			if (getIntent() != null) {
				StringArrayAdapter adapter = new StringArrayAdapter(this, CarDictionary.transmissionLabels);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new VehicleModifyIndexClickListener(this));
			}
			break;
		case TYPE_FUEL:
			if (getIntent() != null) {
				StringArrayAdapter adapter = new StringArrayAdapter(this, CarDictionary.fuelGradeLabels);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new SelectItemClickListener(this));
			}
			break;
		}
	}
}
