/*
 * Shows the followed-users list in pages of 20, opening a user's center on tap and a two-item
 * action menu on long press. The first page loads in onActivityCreated, and a HomeEvent of type 11
 * reloads from offset 0. A result with request code 1002 writes the returned nickname into the row
 * at selectedPosition. EventBus registration happens in onActivityCreated and is undone in
 * onDestroy.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.ListFriendships;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.ListStateListener;
import com.evdaza.myosotis.widget.LoadMoreListener;

public class FriendshipListFragment extends GXListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadMoreListener {

    BaseListAdapter<ListFriendships.ListFriendshipsData> adapter;

    /**
     * Index into the adapter that onActivityResult updates; it starts at 0 and nothing in this
     * class changes it.
     */
    int selectedPosition = 0;

    ListStateListener scrollListener = new ScrollStateListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new FriendshipAdapter(this, getActivity());

        setRefreshEnabled(false);
        setLoadMoreListener(this);
        setAdapter(adapter);

        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);

        loadFriendships(true);

        // Registering last means events arrive only after adapter has been set.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            adapter.getItem(selectedPosition).user.setRemark_name(data.getStringExtra("nickname"));
            adapter.notifyChanged();
        }
    }

    /**
     * EventBus invokes onEventMainThread methods on the main thread, so the reload starts from the
     * UI thread.
     */
    public void onEventMainThread(HomeEvent ev) {
        if (ev.type == 11) {
            loadFriendships(true);
        }
    }

    void loadFriendships(boolean refresh) {
        ApiRequest<ListFriendships> req = new FriendshipListCallback2(this, getActivity(), refresh);

        RequestParams rp = new RequestParams();
        rp.putInt("type", 1);
        // A refresh asks for offset 0, while a load-more continues from the current count: with 40
        // rows loaded the request is offset 40, limit 20.
        rp.putInt("offset", refresh ? 0 : adapter.getCount());
        rp.putInt("limit", 20);
        req.request("/v1/list/follows", rp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Removes header rows to get the adapter index; positions at or past the adapter count,
        // such as footer rows, are ignored.
        int actualPosition = position - getListView().getHeaderViewsCount();

        if (actualPosition >= adapter.getCount())
            return;

        ListFriendships.ListFriendshipsData data = adapter.getItem(actualPosition);

        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
        intent.putExtra("userid", data.user.id);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        int actualPosition = position - getListView().getHeaderViewsCount();

        if (actualPosition >= adapter.getCount())
            return false;

        final ListFriendships.ListFriendshipsData data = adapter.getItem(actualPosition);

        CharSequence[] menu = { "\u62c9\u9ed1", "\u53d6\u6d88\u5173\u6ce8" };
        // The dialog listener receives both the row data and its adapter index.
        Dialog dlg = new AlertDialog.Builder(getActivity()).setItems(menu, new BlacklistDialogListener(this, data, actualPosition)).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();

        return true;
    }

    @Override
    public void onDestroy() {

        // Pairs with the register call in onActivityCreated; without it EventBus keeps a reference
        // to the destroyed fragment.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onRefresh(AbsListView listView) {
        loadFriendships(true);
    }
}
