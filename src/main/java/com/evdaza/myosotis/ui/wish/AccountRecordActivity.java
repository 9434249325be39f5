/*
 * Shows the account's bill records as a paged list inside the list fragment that is found by its
 * tag in the shared list layout. initData wires the adapter and makes this activity the fragment's
 * load-more listener, then loads the first page. onRefresh reloads from the start. loadBills sends
 * each page request to a callback that gets this activity and the refresh flag.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BillList;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class AccountRecordActivity extends BaseActivity implements
        View.OnClickListener, LoadMoreListener {

    BaseListAdapter<BillList.BillListData> adapter;
    GXListFragment listFragment;
    ListStateListener loadMoreListener = new AccountRecordScrollListener(this);

    @Override
    protected void initData() {
        super.initData();
        setContentView(R.layout.activity_list);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("账户记录");
        adapter = new AccountRecordAdapter(this, this);
        listFragment = (GXListFragment) getSupportFragmentManager()
                .findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        listFragment.setAdapter(adapter);
        // The list view's own load-more hook is cleared here, and the fragment's listener takes
        // over paging.
        listFragment.getListView().setOnLoadMoreListener(null);
        listFragment.setLoadMoreListener((LoadMoreListener) this);
        loadBills(true);
    }

    // Loads a page of bills; a refresh starts again at offset 0.
    void loadBills(boolean b) {
        ApiRequest<BillList> postsListApi = new AccountRecordListCallback(this, this, b);
        RequestParams requestParams = new RequestParams();
        requestParams.putInt("limit", 20);
        // A later page uses the adapter's item count as its offset: with 40 bills shown, the next
        // request asks for offset 40 and limit 20.
        requestParams.putInt("offset", b ? 0 : adapter.getCount());
        postsListApi.request("/v1/bill/list", requestParams);
    }

    @Override
    public void onRefresh(AbsListView listView) {
        loadBills(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
