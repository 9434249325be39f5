/*
 * Response handler for the profile submission. On success it writes nickname, avatar, original
 * avatar and gender both to the session and to its user-info object, saves a matching row through
 * AvatarTable, then opens HomeActivity and finishes the current activity. On failure it toasts the
 * server message. Gender and offset come from the hosting PerfectDataActivity, so the owner
 * fragment must still be attached when the response arrives.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;

class PerfectDataSubmitCallback extends ApiRequest<BaseBean>{
    final PerfectDataFragment owner;
    /**
     * Avatar address given at construction and stored as the avatar; the fragment's originalAvatar
     * is stored separately as the virtual avatar.
     */
    final String avatarUrl;
    PerfectDataSubmitCallback(PerfectDataFragment owner, Context context,String avatarUrl) {
        super(context);
        this.owner = owner;
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        UserSession.getInstance().setVirtualAvatar(owner.originalAvatar);
        UserSession.getInstance().setAvatar(avatarUrl);
        // Gender is the index of the activity's first fragment, not a value read from the owner
        // fragment.
        UserSession.getInstance().setGender(((PerfectDataActivity) owner.getActivity()).getFirstFragmentIndex());
        UserSession.getInstance().setNickname(owner.getNickname());
        UserSession.getInstance().getUserInfo().setAvatar(avatarUrl);
        UserSession.getInstance().getUserInfo().setVavatar(owner.originalAvatar);
        UserSession.getInstance().getUserInfo().setGender(((PerfectDataActivity) owner.getActivity()).getFirstFragmentIndex());
        UserSession.getInstance().getUserInfo().setNickname(owner.getNickname());
        // Argument order matters: user id, nickname, avatar, original avatar, a fixed 0, the first
        // fragment's offset and index, the owner's address, and the current time in milliseconds.
        AvatarTable.getInstance().saveUser(
                UserSession.getInstance().getUserId(),
                owner.getNickname(),
                avatarUrl,
                owner.originalAvatar,
                0,
                ((PerfectDataActivity) owner.getActivity()).getFirstFragmentOffset(),
                ((PerfectDataActivity) owner.getActivity()).getFirstFragmentIndex(),
                owner.getAddress(),
                System.currentTimeMillis()
        );
        Intent intent = new Intent(owner.getActivity(), HomeActivity.class);
        owner.startActivity(intent);
        // Finishing removes the profile screen, so pressing back from home does not return to it.
        owner.getActivity().finish();
    }

    @Override
    protected void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        CommonUtils.showShortToast(owner.getActivity(), errorMessage);
    }
}
