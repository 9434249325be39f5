/*
 * Lists system articles in a paged list and opens the tapped one in WebviewActivity, passing its
 * url as args_url. initData wires up the list fragment, adapter and listeners, then fetches the
 * first page. loadArticles builds each request and tells SystemArticlesCallback whether the page
 * starts the list or is appended to it. The fragment has refresh turned off and uses this activity
 * as its load-more listener.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.SystemArticles.SystemArticlesData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

/**
 * 系统文章
 * 
 */
public class SystemArticlesActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListener {
    BaseListAdapter<SystemArticlesData> adapter;
    GXListFragment listFragment;
    ListStateListener scrollListener = new ArticlesListStateListener(this);

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("匆匆那年的爱情");

        adapter = new SystemArticlesAdapter(this, this);
        // The fragment is looked up by the tag string from resources, so the layout must hold it
        // under that tag. A null result would fail on the next line.
        listFragment = (GXListFragment) findFragment(
                getResources().getString(R.string.tag_list_fragment));
        // A selector of color 0 is fully transparent, so tapped rows draw no default highlight.
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.setAdapter(adapter);
        listFragment.setRefreshEnabled(false);
        listFragment.setLoadMoreListener(this);
        listFragment.getListView().setOnItemClickListener(this);

        loadArticles(true);
    }

    /**
     * loadDefault true requests the first 20 rows from offset 0 and tells the callback the page
     * starts the list. With 40 rows already shown, false requests offset 40.
     */
    void loadArticles(boolean loadDefault) {
        SystemArticlesCallback callBack = new SystemArticlesCallback(this, this,
                loadDefault);
        RequestParams params = new RequestParams();
        params.putInt("limit", 20);
        // A load that appends asks for the rows after those already shown.
        params.putInt("offset", loadDefault ? 0 : adapter.getCount());
        callBack.request("/v1/system/articles", params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_back:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Header views shift list positions, so their count is subtracted. With one header, a tap
        // at 3 opens item 2. Taps on a header or past the last row fall outside the valid range
        // and are ignored.
        position -= listFragment.getListView().getHeaderViewsCount();
        if (position >= 0 && position < adapter.getCount()) {
            SystemArticlesData data = adapter.getItem(position);
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("args_url", data.url);
            startActivity(intent);
        }
    }

    // Refresh
    @Override
    public void onRefresh(AbsListView view) {
        // Requests the first page again from offset 0, with loadDefault true.
        loadArticles(true);
    }
}
