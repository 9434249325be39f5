/*
 * Holds a list row's title text view and network image view, each looked up once by id when the
 * holder is built from a row view.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.widget.GXNetworkImageView;

public class SchoolItemViewHolder {
    public TextView title;
    public GXNetworkImageView image;

    public SchoolItemViewHolder(View view) {
        title=(TextView)view.findViewById(R.id.item_title1);
        image=(GXNetworkImageView)view.findViewById(R.id.item_image);
    }
}
