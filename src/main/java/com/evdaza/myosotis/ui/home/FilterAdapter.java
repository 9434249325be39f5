package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.BaseListAdapter;

class FilterAdapter extends BaseListAdapter<String> {

    final FilterActivity activity;

    FilterAdapter(FilterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.layout_filter_item, null, false);
        TextView textView = (TextView) convertView.findViewById(R.id.filter_text);
        textView.setText(this.activity.sexOptions[i]);
        textView.setSelected(this.activity.filter.sex == i);
        return convertView;
    }

    @Override
    public int getCount() {
        return this.activity.sexOptions.length;
    }


}
