/*
 * Item-click listener for a list in MyIntegralInfoActivity, holding the activity it was built with
 * in a package-visible field.
 */
package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

class MyIntegralItemClickListener implements AdapterView.OnItemClickListener{
    final MyIntegralInfoActivity activity;
    
    MyIntegralItemClickListener(MyIntegralInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    
}
