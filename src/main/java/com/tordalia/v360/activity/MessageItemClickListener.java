/*
 * Item-click listener for a list in MessageActivity, holding the activity it was built with in a
 * package-visible field.
 */
package com.tordalia.v360.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener{
    final MessageActivity activity;
    MessageItemClickListener(MessageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }
    
}
