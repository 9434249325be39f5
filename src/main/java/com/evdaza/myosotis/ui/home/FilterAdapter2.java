/*
 * Lists filter options for FilterActivity. Each row shows the Other's type text and is marked
 * selected when the matching entry in the activity's filter has choose equal to 1.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.Other;
import com.evdaza.myosotis.util.BaseListAdapter;

class FilterAdapter2 extends BaseListAdapter<Other> {

    final FilterActivity activity;

    FilterAdapter2(FilterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Other other = getItem(position);
        convertView =
                LayoutInflater.from(activity).inflate(R.layout.layout_filter_item, null, false);
        TextView text = (TextView) convertView.findViewById(R.id.filter_text);
        text.setText(other.type);
        // Selection is read from activity.filter.mOthers at the same position, so that list must
        // stay index-aligned with this adapter's items.
        text.setSelected(activity.filter.mOthers.get(position).choose == 1);
        return convertView;
    }
}
