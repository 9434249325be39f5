/*
 * Supplies banner pages for the know fragment's header pager, one inflated image view per header,
 * each wired to a HeaderClickListener for its position. Pages are added to the container on
 * instantiate and removed on destroy, and the page view itself serves as the key object.
 */
package com.evdaza.myosotis.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.SchoolList;
import com.evdaza.myosotis.util.ImageOptions;

import java.util.ArrayList;

class HeaderPagerAdapter extends PagerAdapter {

    final KnowFragment fragment;
    ArrayList<SchoolList.SchoolListDataHeaders> headers;

    public HeaderPagerAdapter(KnowFragment fragment, ArrayList<SchoolList.SchoolListDataHeaders> mHeaders) {
        this.fragment = fragment;
        headers = mHeaders;
    }

    @Override
    public int getCount() {
        return headers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching by identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = container;
        // If the fragment is detached or its activity is finishing, the container itself is
        // returned and no page is added, so nothing is inflated against a dead activity.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing() || this.fragment.isAdded() == false) return view;
        view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.home_top_item_view, null,false);
        TextView title = (TextView) view.findViewById(R.id.home_title);
        title.setText(headers.get(position).title);
        title.setVisibility(View.GONE);
        ImageView icon = (ImageView) view.findViewById(R.id.home_icon);
        ImageOptions.display(this.fragment.getActivity(), icon, headers.get(position).url,
                ImageOptions.getDefaultOptions());
        icon.setOnClickListener(new HeaderClickListener(this, position));
        // The -1, -1 arguments are MATCH_PARENT width and height, so the page fills the pager.
        container.addView(view, -1, -1);
        return view;
    }

}
