/*
 * Fills FollowRecommendFragment's four slots from a /v1/auth/ranusers response. It first hides
 * every slot, marks all slot layouts and focus marks selected, and clears selectedUserIds. Then,
 * for each returned user, it shows slot i, tags its layout and mark with the user id, adds the id
 * to the selection, and loads the avatar. Slots past the returned count stay hidden. On failure it
 * shows the server message.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.AuthRanusers;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

class RecommendUsersCallback extends ApiRequest<AuthRanusers> {
    final FollowRecommendFragment fragment;

    RecommendUsersCallback(FollowRecommendFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    protected void onSuccess(AuthRanusers model) {
        super.onSuccess(model);
        fragment.followAvatar1Layout.setVisibility(View.INVISIBLE);
        fragment.followAvatar2Layout.setVisibility(View.INVISIBLE);
        fragment.followAvatar3Layout.setVisibility(View.INVISIBLE);
        fragment.followAvatar4Layout.setVisibility(View.INVISIBLE);
        fragment.followAvatar1.setVisibility(View.INVISIBLE);
        fragment.followAvatar2.setVisibility(View.INVISIBLE);
        fragment.followAvatar3.setVisibility(View.INVISIBLE);
        fragment.followAvatar4.setVisibility(View.INVISIBLE);
        fragment.loginFocus1.setSelected(true);
        fragment.loginFocus2.setSelected(true);
        fragment.loginFocus3.setSelected(true);
        fragment.loginFocus4.setSelected(true);
        fragment.followAvatar1Layout.setSelected(true);
        fragment.followAvatar2Layout.setSelected(true);
        fragment.followAvatar3Layout.setSelected(true);
        fragment.followAvatar4Layout.setSelected(true);
        fragment.selectedUserIds.clear();
        // Expects at most four users, one per slot; index i addresses the same slot in all three
        // lists.
        for (int i = 0; i < model.data.size(); i++) {
            fragment.followAvatarLayouts.get(i).setVisibility(View.VISIBLE);
            fragment.followAvatarViews.get(i).setVisibility(View.VISIBLE);
            // Both tags are Integer, so onClick can match a layout to its mark with equals.
            // selectedUserIds stores the same id as a string.
            fragment.followAvatarLayouts.get(i).setTag(Integer.valueOf(model.data.get(i).id));
            fragment.loginFocusViews.get(i).setTag(Integer.valueOf(model.data.get(i).id));
            // This is true for every slot here, since all marks were selected above, so every
            // shown user starts chosen.
            if (fragment.loginFocusViews.get(i).isSelected()) {
                fragment.selectedUserIds.add(String.valueOf(model.data.get(i).id));
            }
            // Without an avatar the loader puts the default image in the slot, so the previous
            // user's picture does not stay.
            ImageOptions.displayWithDrawable(fragment.getActivity(),
                    fragment.followAvatarViews.get(i),
                    model.data.get(i).avatar,
                    ImageOptions.getHomeDefaultOptions());
        }
    }

    protected void onFailure(int statusCode, String msg) {
        super.onFailure(statusCode, msg);
        CommonUtils.showShortToast(fragment.getActivity(), msg);
    }
}
