/*
 * Caches the image, title and content views of one system article row; SystemArticlesAdapter
 * creates it and stores it as the row's tag.
 */
package com.evdaza.myosotis.ui.find;

import android.widget.TextView;

import com.evdaza.myosotis.widget.GXNetworkImageView;

class SystemArticlesHolder
{
    TextView titleView;
    GXNetworkImageView imageView;
    TextView contentView;
    final SystemArticlesActivity activity;

    SystemArticlesHolder(SystemArticlesActivity activity)
    {
        this.activity = activity;
    }
}
