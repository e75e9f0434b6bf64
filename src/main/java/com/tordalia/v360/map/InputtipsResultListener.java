/*
 * Handles autocomplete replies started by the fragment's text watcher. On result code zero it
 * replaces the fragment's shared keyword list with the tip names and binds a new dropdown adapter
 * to that list. Any other code leaves the earlier suggestions showing.
 */
package com.tordalia.v360.map;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.tordalia.v360c.lushang.R;

import java.util.List;

class InputtipsResultListener implements Inputtips.InputtipsListener {

    final KeywordSearchFragment fragment;

    InputtipsResultListener(KeywordSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 0) {
            // 正确返回
            this.fragment.keywords.clear();
            for (int i = 0; i < tipList.size(); i++) {
                this.fragment.keywords.add(tipList.get(i).getName());
            }
            // A new adapter is set on each reply, and it always wraps the same keywords list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.fragment.activity.getApplicationContext(),
                    R.layout.motorcade_tag_in_map_keyword_item, this.fragment.keywords);
            this.fragment.keywordView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
