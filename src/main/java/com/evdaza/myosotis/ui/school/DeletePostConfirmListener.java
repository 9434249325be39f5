/*
 * Runs when the user confirms the delete prompt built by PostMenuClickListener. It sends the post
 * id to the posts delete endpoint, and DeletePostCallback handles the reply.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class DeletePostConfirmListener implements DialogInterface.OnClickListener {
    final PostMenuClickListener menuListener;

    DeletePostConfirmListener(PostMenuClickListener postMenuClickListener) {
        this.menuListener = postMenuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ApiRequest<BaseBean> request = new DeletePostCallback(this, this.menuListener.adapter.activity);
        RequestParams params = new RequestParams();
        params.put("id", this.menuListener.post.id);
        request.request("/v1/posts/delete", params, this.menuListener.adapter.activity, "正在删除中...");
    }
}
