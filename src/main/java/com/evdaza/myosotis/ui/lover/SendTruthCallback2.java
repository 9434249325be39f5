/*
 * Handles the reply to publishing a truth post from the random truth dialog. On success it marks
 * the room's heart flag, removes the originating row, drops a type 5 post from the top, inserts
 * the new post first, refreshes the tips and closes the dialog. On failure the dialog stays open
 * and the error is shown.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.PostsCreate;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class SendTruthCallback2 extends ApiRequest<PostsCreate> {
    final SendTruthClickListener2 outer;

    SendTruthCallback2(SendTruthClickListener2 outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected void onSuccess(PostsCreate result) {
        super.onSuccess(result);
        outer.outer.activity.roomInfo.setIs_heart(1);
        // A negative position means there is no row to remove.
        if (outer.outer.position >= 0) {
            outer.outer.activity.postsAdapter.removeItem(outer.outer.position);
        }
        // Checked after the first removal, so index 0 refers to the list as it is now.
        if (outer.outer.activity.postsAdapter.getCount() > 0 && ((PostsListData) outer.outer.activity.postsAdapter.getItem(0)).type == 5) {
            outer.outer.activity.postsAdapter.removeItem(0);
        }
        outer.outer.activity.postsAdapter.addItem(0, result.data.post);
        outer.outer.activity.addTips();
        // Dismissing runs DialogDismissListener2, which clears the activity's dialog reference.
        outer.outer.activity.dialog.dismiss();
        CommonUtils.showShortToast(outer.outer.activity, "发表真心话成功");
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(outer.outer.activity, error);
    }
}
