/*
 * Caches a grid cell's ImageView in the view's tag for reuse.
 */
package com.evdaza.myosotis.ui.find;

import android.widget.ImageView;

class ImageViewHolder {
    public ImageView image;
}
