/*
 * Receives one page of photo URLs. On success it appends them to the grid adapter, advances
 * photoOffset by the page size, ends the refresh indicator and decides whether load-more stays on.
 * A refresh first clears the list and zeroes the offset.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersPhotos;
import com.evdaza.myosotis.util.CommonUtils;

class UserPhotosCallback extends ApiRequest<UsersPhotos>{

    final UserCenterActivity activity;
    final boolean refresh;

    UserPhotosCallback(UserCenterActivity activity, Context context, boolean refresh){
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onSuccess(UsersPhotos result) {
        super.onSuccess(result);
        if(refresh){
            activity.adapter.clearItems();
            activity.photoOffset = 0;
        }
        activity.photoOffset += result.data.size();
        activity.adapter.appendItems(result.data);
        activity.listFragment.refreshComplete();
        // Load-more stays on only while the offset is a nonzero multiple of 18. For example, pages
        // of 18 and 18 give 36 and keep it; a short page reaching 25 removes it, as does an empty
        // first page.
        activity.listFragment.getListView().setOnLoadMoreListener(activity.photoOffset%18 == 0 && activity.photoOffset != 0 ? activity.scrollListener:null);
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        // The refresh indicator is ended on failure too, while the load-more listener is left as
        // it was.
        activity.listFragment.refreshComplete();
        CommonUtils.showShortToast(activity, strError);
    }
}
