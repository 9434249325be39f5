/*
 * Pages a prebuilt list of views, using each view itself as its page object, so isViewFromObject
 * is an identity check. setViews must be called before the pager asks for the count, and pages are
 * added to and removed from the container as the pager requests.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context			context;
    private ArrayList<View>	views;

    public ViewPagerAdapter(Context cont) {
        context = cont;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same list view is added and then returned as the page key that destroyItem later
        // removes.
        container.addView(getPageView(position));
        return getPageView(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViews(ArrayList<View> viewList) {
        views = viewList;
    }

    private View getPageView(int i) {
        return views.get(i);
    }

}
