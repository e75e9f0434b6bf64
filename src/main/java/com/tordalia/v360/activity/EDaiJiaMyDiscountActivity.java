/*
 * Hosts EDaijiaMyDiscountFragment under a title bar, using the shared container layout.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.fragment.EDaijiaMyDiscountFragment;
import com.tordalia.v360c.lushang.R;

/**
 * 易代驾的我的折扣
 */
public class EDaiJiaMyDiscountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitleText(getString(R.string.edaijia_mydiscount));

        // replace runs on every onCreate, so after a recreation a new fragment instance swaps out
        // any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new EDaijiaMyDiscountFragment()).commit();
    }
}
