package com.tordalia.v360.map;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.utils.AppUtils;

class KeywordItemClickListener implements AdapterView.OnItemClickListener {

    final KeywordSearchFragment fragment;

    KeywordItemClickListener(KeywordSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The clicked position indexes the dropdown adapter, which holds only the tips its filter
     * kept. The chosen text is searched and progress is shown until onPoiSearched reports.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.selectedKeyword = (String) this.fragment.keywordView.getAdapter().getItem(position);
        this.fragment.keywordView.setText(this.fragment.selectedKeyword);
        // Puts the cursor after the inserted text.
        this.fragment.keywordView.setSelection(this.fragment.selectedKeyword.length());

        this.fragment.searchPoi(this.fragment.selectedKeyword);
        AppUtils.hideKeyboard(this.fragment.keywordView);

        this.fragment.showProgress();
    }
}
