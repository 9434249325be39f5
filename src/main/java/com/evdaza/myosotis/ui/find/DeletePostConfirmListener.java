/*
 * Positive-button handler that sends the post id to /v1/posts/delete. It leaves list updates to
 * DeletePostCallback2 and hands that callback itself, so the callback can read the activity and
 * position.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;

class DeletePostConfirmListener implements DialogInterface.OnClickListener {
    final MyPhotosActivity activity;
    final int position;
    final PostsListData data;

    DeletePostConfirmListener(MyPhotosActivity activity, int position, PostsListData data) {
        this.activity = activity;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> request = new DeletePostCallback2(this, activity);
        RequestParams params = new RequestParams();
        params.putInt("id", data.id);
        // The last argument carries a deleting-in-progress text, where the close-gift request
        // passes null.
        request.request("/v1/posts/delete", params, activity, "正在删除中...");
    }
}
