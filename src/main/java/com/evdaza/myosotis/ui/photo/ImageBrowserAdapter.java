/*
 * Supplies one full-screen ImageView per page of the image browser, built on demand and removed
 * when the pager drops it. Each view is also the page key, so isViewFromObject compares by
 * identity.
 */
package com.evdaza.myosotis.ui.photo;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdaza.myosotis.util.ImageOptions;

import java.util.ArrayList;

/**
 * Pages of ImageBrowserActivity. With more than one image the pages repeat the list (page p shows
 * image p % count) over count * 2000 pages, so the browser can start in the middle and seem
 * endless.
 */
class ImageBrowserAdapter extends PagerAdapter {

    final Context context;
    final View.OnClickListener clickListener;
    final ArrayList<String> images;

    ImageBrowserAdapter(Context context, View.OnClickListener clickListener, ArrayList<String> images) {
        this.context = context;
        this.clickListener = clickListener;
        this.images = images;
    }

    @Override
    public int getCount() {
        // For example, 3 images give 6000 pages, 1 image gives 1 page, and an empty list gives 0.
        return images.size() > 1 ? images.size() * 2000 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Images are fitted whole and centered, and any letterbox area is black.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(clickListener);
        // The modulo maps a repeated page back to its image: with 3 images, page 4 shows image 1.
        ImageOptions.display(context, imageView, images.get(position % images.size()),
                ImageOptions.getDefaultOptions());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
