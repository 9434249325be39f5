/*
 * Lists reward bills in pages of 20 for one reward type taken from the fragment arguments. The
 * first page loads in onActivityCreated. A load-more continues from the current row count, and a
 * refresh starts again at offset 0.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.os.Bundle;
import android.widget.AbsListView;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BillTotalrewardlist;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class RewardListFragment extends GXListFragment implements LoadMoreListener {

    /**
     * Stays 0 unless the arguments set another type; RewardListAdapter also reads it to pick the
     * row's marker and text.
     */
    int rewardType = 0;

    BaseListAdapter<BillTotalrewardlist.BillTotalrewardlistData> adapter;

    ListStateListener scrollListener = new LoadMoreScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read in onCreate() before onActivityCreated() runs the first load, so rewardType is already
        // known for that request.
        Bundle bundle = getArguments();
        if (null != bundle) {
            rewardType = bundle.getInt("type", 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new RewardListAdapter(this, getActivity());

        setRefreshEnabled(false);
        setLoadMoreListener(this);
        setAdapter(adapter);

        loadBills(true);
    }

    void loadBills(boolean isRefresh) {
        ApiRequest<BillTotalrewardlist> req = new RewardListCallback(this, getActivity(), isRefresh);

        RequestParams rp = new RequestParams();
        // With 20 rows loaded, a load-more sends offset 20 and limit 20.
        rp.putInt("offset", isRefresh ? 0 : adapter.getCount());
        rp.putInt("limit", 20);
        rp.putInt("range", 2);
        // The server type is 1 for rewardType 0 and 2 for any other value, and range is always 2.
        rp.putInt("type", rewardType == 0 ? 1 : 2);
        req.request("/v1/bill/billlist", rp);
    }

    @Override
    public void onRefresh(AbsListView listView) {
        loadBills(true);
    }
}
