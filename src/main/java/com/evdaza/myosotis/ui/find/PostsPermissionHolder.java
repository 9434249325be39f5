/*
 * Holds the title, subtitle and check views of one PostsPermissionAdapter row; the adapter stores
 * it as that row view's tag for reuse.
 */
package com.evdaza.myosotis.ui.find;

import android.widget.ImageView;
import android.widget.TextView;

class PostsPermissionHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public ImageView checkView;

    PostsPermissionHolder(PostsPermissionActivity activity)
    {
        this.activity = activity;
    }

    final PostsPermissionActivity activity;
}
