/*
 * Confirm handler for deleting a post. It sends the post's id to the delete endpoint along with a
 * loading message, and DeletePostCallback later removes the row at the stored position.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;

class DeletePostDialogListener implements DialogInterface.OnClickListener{
    final FriendsCircleActivity activity;
    final int position;
    final PostsListData data;

    DeletePostDialogListener(FriendsCircleActivity activity, int position, PostsListData data) {
        this.activity = activity;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> callback = new DeletePostCallback(this, activity);
        RequestParams params = new RequestParams();
        params.put("id", data.id);
        callback.request("/v1/posts/delete", params, activity, "正在删除中...");
    }
}
