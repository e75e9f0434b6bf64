/*
 * Screen for choosing a place on the map. onCreate shows a confirm button in the action bar and
 * hosts a KeywordSearchFragment built with this activity. position and address are package fields
 * set from outside this class, and confirming returns them as the activity result and closes the
 * screen.
 */
package com.tordalia.v360.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.location.K7LocationDataGeneric;
import com.tordalia.oxygen.location.LatLngEntity;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360c.lushang.R;

public class TagInMapActivity extends BaseActivity {
	private TextView confirmButton;
	boolean showOnly;
	String address;
	
	LatLng position;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.actionbar_right_btn:
			// Confirm does nothing until an address is set. position must also be set by then,
			// because its fields are read.
			if(address != null){
				Intent intent = new Intent();
				// The coordinates pass through K7LocationDataGeneric.convert and are returned
				// under CHOISE_LAT and CHOISE_LON, with the address under CHOISE_ADR.
				LatLngEntity converted = K7LocationDataGeneric.convert(new LatLngEntity(position.latitude, position.longitude));
				intent.putExtra("CHOISE_LAT", converted.latitude);
				intent.putExtra("CHOISE_LON", converted.longitude);
				intent.putExtra("CHOISE_ADR", address);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);
		
		setTitleText(getString(R.string.motorcade_taginmap_title));
		confirmButton = (TextView) findViewById(R.id.actionbar_right_btn);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);
		
		FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content);
        // The fragment is added only when the container holds none, so a recreated activity keeps
        // the fragment the manager restores.
        if (fragment == null) {
            fragment = new KeywordSearchFragment(this);
            fm.beginTransaction()
                    .add(R.id.content, fragment)
                    .commit();
        }
	}
}
