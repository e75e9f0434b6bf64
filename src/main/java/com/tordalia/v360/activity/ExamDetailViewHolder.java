package com.tordalia.v360.activity;

import android.widget.TextView;

/**
 * Holds a row's name, description and detail text views so getView can skip repeated findViewById
 * lookups.
 */
class ExamDetailViewHolder {

    public TextView nameView;
    public TextView descView;
    public TextView detailView;
    final ExamDetailAdapter adapter;

    ExamDetailViewHolder(ExamDetailAdapter adapter) {
        this.adapter = adapter;
    }

}
