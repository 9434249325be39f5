/*
 * Grid adapter over the filter names held in the user session, marking as selected the cell whose
 * position equals the owner fragment's selectedIndex.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.util.BaseListAdapter;

class FilterAdapter extends BaseListAdapter<String> {
    final PerfectDataFragment2 owner;
    FilterAdapter(PerfectDataFragment2 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String name = UserSession.getInstance().getFilterNames().get(i);
        // A fresh view is inflated for every position; the recycled view argument is ignored.
        View layout = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_filter_item,null,false);
        TextView textview = (TextView) layout.findViewById(R.id.filter_text);
        textview.setText(name);
        // The owner calls notifyChanged after changing selectedIndex, so this check is
        // re-evaluated and only the tapped cell shows as selected.
        textview.setSelected(owner.selectedIndex == i);
        return layout;
    }

    @Override
    public int getCount() {
        // The count comes from the id list while getView reads the name list, so both lists need
        // the same length for every position to have a name.
        return UserSession.getInstance().getFilterIds().size();
    }
}
