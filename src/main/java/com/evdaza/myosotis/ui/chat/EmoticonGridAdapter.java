/*
 * Fills one emoticon page grid with square 33 dp image cells, one per drawable id in its slice,
 * plus a trailing delete cell. Each cell carries its meaning in its view tag, either the smiley
 * text or "del", because getItem returns null.
 */
package com.evdaza.myosotis.ui.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;

import java.util.List;

class EmoticonGridAdapter extends BaseAdapter {
    final EmoticonPanel panel;
    final List emoticons;
    final int page;

    EmoticonGridAdapter(EmoticonPanel panel, List emoticons, int page) {
        super();
        this.panel = panel;
        this.emoticons = emoticons;
        this.page = page;
    }

    @Override
    public int getCount() {
        return 1 + emoticons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is not reused.
        ImageView imageView = new ImageView(panel.activity);
        int length = CommonUtils.dpToPx(33, panel.activity);
        imageView.setLayoutParams(new AbsListView.LayoutParams(length, length));
        // the last cell is the delete key
        imageView.setImageResource(position == emoticons.size() ? R.drawable.emoji_del : (Integer) emoticons.get(position));
        if (position == emoticons.size()) {
            imageView.setTag("del");
        } else {
            // Pages hold 20 emoticons, the same size EmoticonPanel slices by, so page 2, cell 3
            // maps to smiley index 43.
            int index = page * 20 + position;
            imageView.setTag(SmileyManager.getInstance().getSmileyText(index));
        }
        return imageView;
    }
}
