/*
 * Adapter for the chat tool panel's fixed grid of two cells, image at position 0 and camera at
 * position 1. Items carry no data (getItem is null and every id is 0), so
 * ChatToolFragment.onItemClick handles clicks by position alone.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.BaseListAdapter;

class ChatToolGridAdapter extends BaseListAdapter {
    final ChatToolFragment fragment;
    int type;



    public ChatToolGridAdapter(ChatToolFragment fragment, Context context, int type) {
        super(context);
        this.fragment = fragment;
        this.type = type;
    }



    @Override
    public int getCount() {
        // The fixed count must match the cases in getView, or extra cells keep a blank or recycled
        // look.
        return 2;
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
        // Recycled cells are safe because both positions reset the icon and the label.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_tool_item, null, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.chat_tool_im);
        TextView tv = (TextView) convertView.findViewById(R.id.chat_tool_tv);
        switch (position) {
            case 0: {
                iv.setImageResource(R.drawable.write_icon_pic);
                tv.setText("图片");
            }break;
            case 1: {
                iv.setImageResource(R.drawable.write_icon_photo);
                tv.setText("拍照");
            }break;
        }
        return convertView;
    }



}
