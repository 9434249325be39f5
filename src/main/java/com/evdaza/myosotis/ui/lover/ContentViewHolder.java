/*
 * Keeps the item_content text view found in a row view, so callers use it without looking it up
 * again.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;

public class ContentViewHolder {
    public TextView contentView;

    public ContentViewHolder(View view) {
        contentView = (TextView) view.findViewById(R.id.item_content);
    }
}
