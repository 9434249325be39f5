package com.evdaza.myosotis.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * List screen part: a GXListView (id android.R.id.list) inside a SwipeRefreshLayout, a progress
 * spinner shown until the content is, and a tip bar over the list. Screens declare it in layouts
 * under the tag @string/tag_list_fragment or subclass it.
 */
public class GXListFragment extends BaseFragment {

    private FrameLayout rootView;
    private SwipeRefreshLayout refreshLayout;
    private GXListView listView;
    private ProgressBar progressView;
    private TextView tipView;
    private LoadMoreListener loadMoreListener;
    private final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(View.GONE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = new FrameLayout(getActivity());

        listView = new GXListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick((ListView) parent, view, position, id);
            }
        });

        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadMoreListener != null) {
                    loadMoreListener.onRefresh(listView);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        rootView.addView(refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(getActivity());
        progressView.setVisibility(View.GONE);
        rootView.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tipView = new TextView(getActivity());
        tipView.setBackgroundColor(0x99000000);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dpToPx(8f, getActivity());
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setVisibility(View.GONE);
        rootView.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (tipView != null) {
            tipView.removeCallbacks(hideTipRunnable);
        }
        super.onDestroyView();
    }

    /**
     * Row click while no other item-click listener is set on the list.
     */
    public void onListItemClick(ListView listView, View view, int position, long id) {
    }

    public GXListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Ends a pull refresh and any load-more of the list, and shows the content.
     */
    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
        listView.refreshComplete();
        setListShown(true);
    }

    /**
     * false shows the progress spinner in place of the list, true shows the list.
     */
    public void setListShown(boolean shown) {
        refreshLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        progressView.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * false removes the list's empty-state view.
     */
    public void setEmptyViewShown(boolean shown) {
        if (!shown) {
            listView.hideEmptyView();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Turns the pull-to-refresh gesture on or off.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        listView.setOnTouchListener(listener);
    }

    public void setListBackground(int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * Shows the text in a bar over the top of the list for two seconds.
     */
    public void showTip(String text) {
        tipView.removeCallbacks(hideTipRunnable);
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        tipView.postDelayed(hideTipRunnable, 2000);
    }
}
