/*
 * Feeds a grid of picked image paths followed by a trailing add cell. The cell count is the list
 * size plus one until the list holds nine images, at which point the add cell is dropped. getView
 * shows the add drawable in the slot right after the last image and loads every other slot's image
 * from its path, reusing one ImageViewHolder per recycled view.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> images = new ArrayList<String>();

    public ImageGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        int count = 9;
        // A null list shows only the add cell, so the count is 1. For example, 3 images give 4
        // cells and 9 images give 9.
        if (null == images) {
            count = 1;
        } else if (9 == images.size()) {
            count = 9;
        } else {
            count = images.size() + 1;
        }
        return count;
    }

    /**
     * Below 9 images, positions match getView: position i gives images[i] and the add cell at the
     * end gives null. At exactly 9 there is no add cell.
     */
    @Override
    public Object getItem(int position) {
        if(null != images && 9 == images.size()) {
            return this.images.get(position);
        } else if (null != images && position >= 0 && position < images.size()){
            return images.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (null == convertView) {
            // The holder is kept in the view's tag so recycled views skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish, null, false);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        if(isAddButton(position)) {
            // Scale type is set on every bind because a recycled view may come from the other kind
            // of cell.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageOptions.displayResource(context,holder.image,R.drawable.feed_addimage,ImageOptions.getDefaultOptions());
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageOptions.display(context,holder.image,images.get(position));

        }
        return convertView;
    }

    /**
     * Swapping the list and calling notifyDataSetChanged makes the grid recount its cells and
     * rebind.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        this.notifyDataSetChanged();
    }

    private boolean isAddButton(int position) {
        // The add cell sits at the index equal to the list size, for example position 3 with 3
        // images. With 9 images that index is never requested, because the count is 9.
        return position == (null == this.images ? 0 : this.images.size());
    }
}
