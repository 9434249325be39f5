/*
 * Holds the two text views of a notice row, looked up once from the given row view.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;

public class NoticeViewHolder {
    public TextView noticeText;
    public TextView titleText;

    public NoticeViewHolder(View view) {
        noticeText = (TextView)view.findViewById(R.id.item_notice);
        titleText = (TextView)view.findViewById(R.id.item_title);
    }
}
