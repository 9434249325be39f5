/*
 * Builds the emoticon keyboard inside the activity's ViewPager. The drawable ids are split into
 * pages of 20, each page is a 7-column grid backed by EmoticonGridAdapter, and one dot per page in
 * the radio group marks the page shown. Grid clicks go to the host activity when it is one of
 * several known activities; otherwise they go to this panel, which forwards them to the listener
 * set by setItemClickListener. The constructor builds the pages immediately, so the listener
 * choice for those pages is fixed before any later call.
 */
package com.evdaza.myosotis.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.find.CreatePostsImageActivity;
import com.evdaza.myosotis.ui.find.CreatePostsTextActivity;
import com.evdaza.myosotis.ui.find.FriendsCircleActivity;
import com.evdaza.myosotis.ui.find.PostDetailsActivity;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;
import com.evdaza.myosotis.ui.school.SchoolContentActivity;
import com.evdaza.myosotis.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPanel extends ViewPager.SimpleOnPageChangeListener implements AdapterView.OnItemClickListener {

    /**
     * Package-visible so that EmoticonGridAdapter can create its image views with it.
     */
    Activity activity;
    /**
     * Static cache shared by all panels and filled once by loadEmoticonIds.
     */
    private static ArrayList<Integer> emoticonIds;
    /**
     * Holds one dot per page, indexed like the pager pages, and is rebuilt by populatePages.
     */
    private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
    private ViewPager viewPager;
    private AdapterView.OnItemClickListener itemClickListener;

    public EmoticonPanel(Activity activity) {
        this.activity = activity;
        viewPager = (ViewPager) activity.findViewById(R.id.emoticon_viewpager);
        // The panel listens to page changes so it can move the checked dot.
        viewPager.setOnPageChangeListener(this);
        populatePages(1);
    }

    /**
     * position is the page index and is passed to the adapter, which uses it to compute global
     * smiley indices; type is stored as the grid's tag.
     */
    private View createPage(int position, int type, List<Integer> emoticonColl) {
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        GridView gridView = new GridView(activity);
        gridView.setId(R.id.chat_gridview);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setTag(Integer.valueOf(type));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.topMargin = CommonUtils.dpToPx(20, activity);
        gridView.setLayoutParams(lp);
        gridView.setPadding(CommonUtils.dpToPx(5, activity), CommonUtils.dpToPx(5, activity), CommonUtils.dpToPx(5, activity), 0);
        gridView.setVerticalSpacing(CommonUtils.dpToPx(15, activity));
        gridView.setHorizontalSpacing(CommonUtils.dpToPx(5, activity));
        gridView.setGravity(Gravity.CENTER);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Seven columns over three rows fit twenty emoticons plus the delete cell.
        gridView.setNumColumns(7);
        if (activity instanceof FriendsCircleActivity) {
            gridView.setOnItemClickListener((FriendsCircleActivity) activity);
        } else if (activity instanceof SchoolContentActivity) {
            gridView.setOnItemClickListener((SchoolContentActivity) activity);
        } else if (activity instanceof PostDetailsActivity) {
            gridView.setOnItemClickListener((PostDetailsActivity) activity);
        } else if (activity instanceof CreatePostsImageActivity) {
            gridView.setOnItemClickListener((CreatePostsImageActivity) activity);
        } else if (activity instanceof LoverSpaceActivity) {
            gridView.setOnItemClickListener((LoverSpaceActivity) activity);
        } else if (activity instanceof CreatePostsTextActivity) {
            gridView.setOnItemClickListener((CreatePostsTextActivity) activity);
        } else {
            gridView.setOnItemClickListener(this);
        }
        // A listener that is already set replaces the activity-specific choice with this panel.
        // setItemClickListener must therefore come before populatePages for its pages to use it.
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(this);
        }
        BaseAdapter adapter = createAdapter(emoticonColl, position);
        gridView.setAdapter(adapter);
        rl.addView(gridView);
        return rl;
    }

    private BaseAdapter createAdapter(List<Integer> emoticonColl, int position) {
        EmoticonGridAdapter adapter = new EmoticonGridAdapter(this, emoticonColl, position);
        return adapter;
    }

    public void populatePages(int type) {
        int count = 0;
        ArrayList<Integer> emoticonIds = null;
        if (type == 1) {
            emoticonIds = loadEmoticonIds(activity);
            count = emoticonIds.size();
        }
        // emoticons per page
        int size = 20;
        // With the 200 cached ids, 200 % 20 is 0, giving 10 full pages; with 45 ids there would be
        // 3 pages, the last holding ids 40 to 44.
        int lastPageNum = count % size;
        int pageCount = lastPageNum == 0 ? count / size : count / size + 1;
        RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.radiobutton);
        radioGroup.setVisibility(View.VISIBLE);
        ArrayList<View> pageViews = new ArrayList<View>();
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity);
        // Clears the old dots from the group and the list before new ones are added.
        radioGroup.removeAllViews();
        radioButtons.clear();
        for (int i = 0; i < pageCount; i++) {
            if (i != pageCount - 1) {
                pageViews.add(createPage(i, type, emoticonIds.subList(i * size, (i + 1) * size)));
            } else if (lastPageNum == 0 && i == pageCount - 1) {
                pageViews.add(createPage(i, type, emoticonIds.subList(count - size, count)));
            } else if (lastPageNum != 0) {
                pageViews.add(createPage(i, type, emoticonIds.subList(count - lastPageNum, count)));
            }
            RadioButton radioButton = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.radiobutton, null);
            // Dots are not clickable and only follow the pager through onPageSelected.
            radioButton.setClickable(false);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(CommonUtils.dpToPx(6, activity), CommonUtils.dpToPx(6, activity));
            layoutParams.leftMargin = CommonUtils.dpToPx(6, activity);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setBackgroundResource(R.drawable.dot);
            radioButtons.add(radioButton);
            radioGroup.addView(radioButton);
        }
        radioButtons.get(0).setChecked(true);
        adapter.setViews(pageViews);
        // The adapter is set after the dots exist, so the dot count matches the page count that
        // onPageSelected indexes into.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        radioButtons.get(position).setChecked(true);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Resolves drawables emoji_0 to emoji_199 by name in the given context's package;
     * getIdentifier returns 0 for a missing name. The list is built on the first call only and
     * then reused, whatever context is passed later.
     */
    public static ArrayList<Integer> loadEmoticonIds(Context context) {
        if (emoticonIds == null) {
            emoticonIds = new ArrayList<Integer>();
            for (int i = 0; i < 200; i++) {
                emoticonIds.add(context.getResources().getIdentifier("emoji_" + String.valueOf(i), "drawable", context.getPackageName()));
            }
        }
        return emoticonIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are dropped while no listener is set.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
