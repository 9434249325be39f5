/*
 * Lays out a flat list of photo URLs as rows of three. Each adapter row maps to three consecutive
 * items, and slots past the end of the list are bound with null. PhotoGridHolder is created once
 * per inflated row and reused through the view tag.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.BaseListAdapter;

class PhotoGridAdapter extends BaseListAdapter<String>{

    final UserCenterActivity activity;

    PhotoGridAdapter(UserCenterActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PhotoGridHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_user_photo_item, null, false);
            holder = new PhotoGridHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridHolder)convertView.getTag();
        }
        for(int i = 0; i < 3; i++){ //九宫格 行*3
            // For example, row 2 covers items 6, 7 and 8; with 7 items, slots 7 and 8 are bound
            // with null.
            int newPos = position * 3 + i;
            if(newPos < items.size()){
                holder.bindPhoto(newPos, getItem(newPos));
            }else{
               holder.bindPhoto(newPos, null);
            }

        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Rounds size/3 up: 7 items give (7-1)/3+1 = 3 rows, 6 items give 2, and 0 items give 0.
        return items.size() <= 0 ? 0 : (items.size()-1)/3 + 1;
    }
}
