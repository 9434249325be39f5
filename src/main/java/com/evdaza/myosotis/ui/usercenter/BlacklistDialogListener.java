/*
 * Handles the two-item action dialog for one friendship row. Choice 0 opens a confirmation dialog
 * whose positive button hands off to ConfirmBlockListener. Choice 1 sends an unfollow request
 * straight away through FollowCallback2. Both follow-ups read owner, data and position back from
 * this object, so these fields stay fixed for the life of the dialog.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.ListFriendships;

class BlacklistDialogListener implements DialogInterface.OnClickListener {

    /**
     * Row index in owner's adapter; FollowCallback2 removes exactly this index on success.
     */
    final int position;
    final FriendshipListFragment owner;
    final ListFriendships.ListFriendshipsData data;

    BlacklistDialogListener(FriendshipListFragment owner,
                                   ListFriendships.ListFriendshipsData _data, int _pos) {
        this.owner = owner;
        data = _data;
        position = _pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the index of the tapped item; any other index does nothing.
        switch (which) {
            case 0:
                //添加黑名单
                DialogParams dp = new DialogParams();
                dp.setTitle("提示");
                dp.setMessage("拉黑之后,你对TA的好感度将清零,并解除关注关系."
                    + "同时他将不能给你发私信、情书、评论、以及浇水;可在设置中-黑名单中解除拉黑限制;"
                    + "确定将TA拉黑吗?");
                dp.setPositiveListener(new ConfirmBlockListener(this));
                // The fragment shows the dialog; the block request only runs if the user confirms.
                owner.sendCommandWithData(2, dp);
                break;
            case 1:
                //解除关系后从列表移除
                ApiRequest<BaseBean> request = new FollowCallback2(this, owner.getActivity());
                RequestParams params = new RequestParams();
                // Same endpoint and other_id as the block request in ConfirmBlockListener,
                // differing only in the action and type values.
                params.putInt("action", 0);
                params.putInt("type", 0);
                // data.user must be non-null here.
                params.putInt("other_id", data.user.id);
                request.request("/v1/relations/store", params, owner.activity, null);
                break;
            default:
                break;
        }
    }
}
