/*
 * Sends the delete request for one post when its confirmation dialog is clicked, and hands itself
 * to DeletePostCallback2 so the reply can remove the matching row.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class DeletePostListener implements android.content.DialogInterface.OnClickListener {
    final LoverSpaceActivity activity;
    final int position;
    final int postId;

    DeletePostListener(LoverSpaceActivity loverspaceactivity, int i, int j) {
        activity = loverspaceactivity;
        position = i;
        postId = j;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ApiRequest<BaseBean> request = new DeletePostCallback2(this, activity);
        RequestParams requestParams = new RequestParams();
        // The server finds the post by postId alone; position is used only afterwards, for the
        // local list.
        requestParams.putInt("id", postId);
        request.request("/v1/lover_posts/delete", requestParams, activity, "\u6B63\u5728\u5220\u9664\u4E2D...");
    }
}
