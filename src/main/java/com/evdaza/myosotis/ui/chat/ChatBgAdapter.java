/*
 * Builds each row in code as a bare ImageView with no layout resource, and fills it from the
 * item's small field through ImageOptions.display.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.evdaza.myosotis.model.ChatBg.ChatBgDataItem;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.ImageOptions;

/**
 * The chat backgrounds of BackgroundActivity, one row a background showing its small image.
 */
class ChatBgAdapter extends BaseListAdapter<ChatBgDataItem> {

    ChatBgAdapter(Context context, BackgroundActivity activity) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are ImageViews made below, so the cast holds; scale type and height are
        // set only when one is created.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is 160 density-independent units: at density 2.0 the row is 320 pixels
            // tall.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (160 * context.getResources().getDisplayMetrics().density)));
        }
        ImageOptions.display(context, view, getItem(position).small);
        return view;
    }
}
