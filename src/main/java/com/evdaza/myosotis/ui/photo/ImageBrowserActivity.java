/*
 * Full-screen pager for browsing the image paths passed in the intent, with a page indicator and
 * an optional delete button. The pager works on large virtual indexes: the start position is
 * offset by imageCount*1000, and every shown or deleted index is taken modulo imageCount. A
 * deletion rebuilds the adapter from the shortened list, and finish returns that list only when
 * something was removed.
 */
package com.evdaza.myosotis.ui.photo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    boolean showDelete = false;
    private ImageView deleteView;
    private LinearLayout backView;
    private PhotoTextView pageIndicator;
    private ScrollViewPager pager;// 图片容器
    private ImageBrowserAdapter adapter;// 图片适配器
    /**
     * Holds a virtual pager index, not a list index; position % imageCount gives the image.
     */
    private int position;
    private int imageCount;
    private ArrayList<String> imagePaths;
    /**
     * Set by any deletion; finish reads it to decide whether to return the edited list.
     */
    private boolean changed = false;

    @Override
    protected void initData() {
        super.initData();
        findViews();
        setListeners();
        showImages();
    }

    private void findViews() {
        pager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
        pageIndicator = (PhotoTextView) findViewById(R.id.imagebrowser_ptv_page);
        deleteView = (ImageView) findViewById(R.id.delete);
        backView = (LinearLayout) findViewById(R.id.back);
    }

    private void setListeners() {
        pager.setOnPageChangeListener(this);
        deleteView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private void showImages() {
        showDelete = getIntent().getBooleanExtra("isdel", false);
        position = getIntent().getIntExtra("position", 0);
        if (showDelete) {
            deleteView.setVisibility(View.VISIBLE);
        }
        imagePaths = getIntent().getStringArrayListExtra("images");
        imageCount = imagePaths.size();
        if (position > imageCount) {
            position = imageCount - 1;
        }
        if (imageCount > 1) {
            // Adding a multiple of imageCount keeps the same image under the modulo. With 3 images
            // and position 1 this gives 3001, and the indicator reads 3001 % 3 + 1 = 2, that is
            // 2/3.
            position += imageCount * 1000;
            pageIndicator.setText(position % imageCount + 1 + "/" + imageCount);
            adapter = new ImageBrowserAdapter(this, this, imagePaths);
            pager.setAdapter(adapter);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setCurrentItem(position, false);
        }
        // A single image skips the offset and keeps position as given.
        if (imageCount == 1) {

            pageIndicator.setText("1/1");
            adapter = new ImageBrowserAdapter(this, this, imagePaths);
            pager.setAdapter(adapter);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setCurrentItem(position, false);
        }

        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        pageIndicator.setText((this.position % imageCount) + 1 + "/"
                + imageCount);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // Maps the current virtual page back to a list index before removing it. Example: with
            // 3 images, page 3002 removes index 2. That leaves 2 images, and because 2 >= 2 the
            // index moves to 1. It then becomes 2001, and the indicator shows 2/2.
            position = pager.getCurrentItem() % imageCount;
            imagePaths.remove(position);
            changed = true;
            imageCount = imagePaths.size();
            if (position >= imageCount) {
                position = imageCount - 1;
            }
            if (imageCount >= 1) {
                position += imageCount * 1000;
                pageIndicator.setText(position % imageCount + 1 + "/"
                        + imageCount);
                // A new adapter is built over the shortened list, and the pager jumps to the new
                // virtual index without animation.
                adapter = new ImageBrowserAdapter(this, this, imagePaths);
                pager.setAdapter(adapter);
                pager.setCurrentItem(position, false);
            }
            else {
                // Removing the last image leaves an empty list and closes the browser.
                onBackPressed();
            }
        }
        else if (v.getId() == R.id.back) {
            onBackPressed();
        }

    }

    @Override
    public void finish() {
        if (changed) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("images", imagePaths);
            // -1 is the value of Activity.RESULT_OK; when nothing was deleted, no result is set.
            setResult(-1, intent);
        }
        super.finish();
    }

}
