/*
 * Adapter that renders each SystemArticlestypeData as a single title TextView for
 * LoverEsotericaActivity.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.SystemArticlestype.SystemArticlestypeData;
import com.evdaza.myosotis.util.BaseListAdapter;

class LoverEsotericaTitleAdapter extends
        BaseListAdapter<SystemArticlestypeData> {

    final LoverEsotericaActivity activity;

    LoverEsotericaTitleAdapter(LoverEsotericaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemArticlestypeData type = getItem(position);
        // A new view is inflated on every call and convertView is never reused, so each visible
        // row costs one inflation. The null parent means the layout root's params are not applied.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_esoterica_title, null, false);
        TextView textView = (TextView) view.findViewById(R.id.title_view);
        textView.setText(type.title);
        return view;
    }

}
