package com.tordalia.v360.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.v360.bean.GetDetectionResultBean.VehicleExam;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

/**
 * Lists the activity's exams, caching each row's views in a holder. Every row shows the penalty
 * description. When the exam has a usable paramValue, the row also shows its name and a formatted
 * background text.
 */
class ExamDetailAdapter extends BaseAdapter {

    private final VehicleExamDetailActivity activity;

    ExamDetailAdapter(VehicleExamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows activity.exams at the moment it is called, so the adapter must be
        // notified after that list changes.
        return activity.exams.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the VehicleExam, so getItemAtPosition yields an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamDetailViewHolder holder = null;
        VehicleExam exam = activity.exams.get(position);
        // New rows are inflated once and their three text views cached in a holder stored in the
        // view tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.vehicleexamdetaillistitem, null);
            holder = new ExamDetailViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        } else {
            holder = (ExamDetailViewHolder) convertView.getTag();
        }

        // When AppUtils.isEmptyOrDash holds, the name and detail views are hidden. The description
        // is set in both cases.
        if (AppUtils.isEmptyOrDash(exam.paramValue)) {
            holder.nameView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);
            // When the activity title is "其他事项", the name view is made visible but its text is not
            // set.
            if (!"其他事项".equals(activity.title)) {
                holder.nameView.setText(exam.paramValue);
            }
            // background_knowledge is used as a format string, with exam.detail as its argument.
            holder.detailView.setText(String.format(activity.getString(R.string.background_knowledge), exam.detail));
        }
        holder.descView.setText(exam.penaltyDesc);

        return convertView;
    }

}
