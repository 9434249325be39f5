/*
 * Loads one page of friendships into the fragment's adapter. A refresh first clears the old items,
 * while a load-more appends to them. The refresh state is ended on both success and failure.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.ListFriendships;

/**
 * 获取好友列表回调
 */
class FriendshipListCallback2 extends ApiRequest<ListFriendships> {

    final boolean refresh;
    final FriendshipListFragment owner;

    FriendshipListCallback2(FriendshipListFragment owner, Context context, boolean refresh) {
        super(context);
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(ListFriendships listFriendships) {
        super.onSuccess(listFriendships);
        if (refresh) owner.adapter.clearItems();
        owner.adapter.appendItems(listFriendships.data);
        owner.refreshComplete();
        // Example: 40 items gives 40 % 20 == 0, so load-more stays on. 35 items, or an empty list,
        // set the listener to null and stop further loads.
        int size = owner.adapter.getCount();
        // 满一页时才允许加载更多
        owner.getListView().setOnLoadMoreListener((size % 20 == 0 && size != 0) ? owner.scrollListener : null);
    }

    @Override
    protected void onFailure(int statusCode, String errorMsg) {
        super.onFailure(statusCode, errorMsg);
        owner.refreshComplete();
    }
}
