/*
 * Applies a page of system articles returned by the server to SystemArticlesActivity. When
 * clearExisting is true, the adapter's items are replaced; otherwise the new ones are appended.
 * The list fragment's refresh indicator is stopped on success and on failure.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.model.SystemArticles;
import com.evdaza.myosotis.http.ApiRequest;

class SystemArticlesCallback extends ApiRequest<SystemArticles>
{
    /**
     * False for load-more requests from ArticlesListStateListener; when true, the current items
     * are dropped before the new ones are added.
     */
    final boolean clearExisting;
    final SystemArticlesActivity activity;

    SystemArticlesCallback(SystemArticlesActivity activity, Context context,
            boolean clearExisting)
    {
        super(context);
        this.activity = activity;
        this.clearExisting = clearExisting;
    }

    @Override
    protected void onSuccess(SystemArticles t)
    {
        super.onSuccess(t);
        if (clearExisting)
        {
            activity.adapter.clearItems();
        }
        // The total after appending decides paging below: 40 items (40 % 20 is 0) keep
        // scrollListener attached, while 37 or 0 items set the load-more listener to null.
        activity.adapter.appendItems(t.data);
        activity.listFragment.refreshComplete();
        // only offer more pages while the last page came back full
        activity.listFragment.getListView()
                .setOnLoadMoreListener(activity.adapter.getCount() % 20 != 0
                        || activity.adapter.getCount() == 0 ? null
                        : activity.scrollListener);
    }

    @Override
    protected void onFailure(int errorCode, String errorMessage)
    {
        super.onFailure(errorCode, errorMessage);
        activity.listFragment.refreshComplete();
    }
}
