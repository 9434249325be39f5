/*
 * Lays out one to nine image views in a grid sized from the screen width. setImagesData picks rows
 * and columns for the image count and adds or removes child views until their count matches the
 * list. layoutImages then sets this view's height through its LayoutParams and places each child
 * with layout(), giving it a URL, a scale type and an index tag. The cell size is always a third
 * of the content width, even when fewer columns are used.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.DisplayUtil;

import java.util.ArrayList;

public class NineGridlayout extends ViewGroup {

    private int columns;
    private int rows;
    private int gap = 5;

    /**
     * Screen width minus 80dp, computed only by the attribute constructor.
     */
    private int contentWidth;

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayUtil displayUtil = DisplayUtil.getInstance(getContext());
        contentWidth = displayUtil.getScreenWidth() - displayUtil.dpToPx(80);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private void layoutImages() {
        int count = imagesData.size();
        // Example: a content width of 840px and a gap of 5 give (840 - 10) / 3 = 276px cells; two
        // rows then need 2 * 276 + 5 = 557px of height.
        int cellWidth = (contentWidth -  gap * 2) / 3;

        // Needs layout params to be set already, as they are when the view is inflated into a
        // parent.
        LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = rows * cellWidth + (gap * (rows - 1));
        setLayoutParams(layoutParams);

        for (int i = 0; i < count; i++) {
            FriendsCircleImageView childView = (FriendsCircleImageView) getChildAt(i);
            int[] pos = getCellPosition(i);
            int l = pos[1] * (cellWidth + gap);
            int t = pos[0] * (cellWidth + gap);
            int r = l + cellWidth;
            int b = t + cellWidth;
            childView.setImageUrl(CommonUtils.appendImageSize(getContext(), imagesData.get(i).toString(), cellWidth + 50));
            childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            childView.setTag(i);
            childView.layout(l, t, r, b);
        }
    }

    private int[] getCellPosition(int index) {
        int[] pos = new int[2];
        // Row-major lookup: in a 2-column grid, index 3 gives row 1, column 1; in a 3-column grid
        // it gives row 1, column 0.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == index) {
                    pos[0] = i;
                    pos[1] = j;
                    break;
                }
            }
        }
        return pos;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    ArrayList<String> imagesData;

    public void setImagesData(ArrayList<String> imagesData) {
        // Null or empty input is ignored, and the previous images stay shown.
        if (imagesData == null || imagesData.isEmpty()) {
            return;
        }
        computeGrid(imagesData.size());
        if (this.imagesData == null) {
            for (int i = 0; i < imagesData.size(); i++) {
                addView(createImageView(), generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = this.imagesData.size();
            int newViewCount = imagesData.size();
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount - 1, (oldViewCount - newViewCount));
            } else if (oldViewCount < newViewCount) {
                for (int i = 0; i < (newViewCount - oldViewCount); i++) {
                    addView(createImageView(), generateDefaultLayoutParams());
                }
            }
        }
        this.imagesData = imagesData;
        layoutImages();
    }

    private void computeGrid(int count) {
        // One to three images fill one row, four make a 2 by 2 square, five or six use 2 rows of
        // 3, and more use 3 by 3.
        if (count <= 3) {
            rows = 1;
            columns = count;
        } else if (count <= 6) {
            rows = 2;
            columns = 3;
            if (count == 4) {
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }

    private FriendsCircleImageView createImageView() {
        FriendsCircleImageView imageView = new FriendsCircleImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each child gets its own ImageClickListener bound to this layout; the light grey
        // background fills the cell before an image is set.
        imageView.setOnClickListener(new ImageClickListener(this));
        imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return imageView;
    }

}
