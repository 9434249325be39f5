/*
 * Shows up to four recommended users as avatar slots the user can choose to follow. onCreateView
 * binds the views, and onActivityCreated groups them into index-aligned lists and starts the first
 * request. RecommendUsersCallback then fills the slots, tags each slot layout and its focus mark
 * with a user id, and preselects all of them. A click on a slot toggles its id in selectedUserIds
 * and flips the matching mark, and the change button fetches a new batch. getSelectedUserIds joins
 * the chosen ids into one string.
 */
package com.evdaza.myosotis.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseFragment;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.AuthRanusers;
import com.evdaza.myosotis.util.CommonUtils;

import java.util.ArrayList;

/**
 * 关注推荐fragment
 */
public class FollowRecommendFragment extends BaseFragment implements
        OnClickListener {

    public static final String TAG = FollowRecommendFragment.class.getSimpleName();

    private View rootView;

    // 推荐关注foucs标记
    ImageView loginFocus1;
    ImageView loginFocus2;
    ImageView loginFocus3;
    ImageView loginFocus4;
    ImageView followAvatar1;
    ImageView followAvatar2;
    ImageView followAvatar3;
    ImageView followAvatar4;

    FrameLayout followAvatar1Layout;
    FrameLayout followAvatar2Layout;
    FrameLayout followAvatar3Layout;
    FrameLayout followAvatar4Layout;

    /**
     * The three view lists are filled in slot order, so index i in each list refers to the same
     * slot; RecommendUsersCallback depends on this alignment when it fills them.
     */
    ArrayList<ImageView> followAvatarViews;
    /**
     * Ids of the chosen users, stored as strings taken from the slot tags. onClick and
     * RecommendUsersCallback keep it in step with the selected state of the slot layouts.
     */
    ArrayList<String> selectedUserIds;
    ArrayList<ImageView> loginFocusViews;
    ArrayList<FrameLayout> followAvatarLayouts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_perfect_data1, null, false);

        followAvatar1 = (ImageView) rootView.findViewById(R.id.follow_avatar1);
        followAvatar2 = (ImageView) rootView.findViewById(R.id.follow_avatar2);
        followAvatar3 = (ImageView) rootView.findViewById(R.id.follow_avatar3);
        followAvatar4 = (ImageView) rootView.findViewById(R.id.follow_avatar4);

        loginFocus1 = (ImageView) rootView.findViewById(R.id.login_focus1);
        loginFocus2 = (ImageView) rootView.findViewById(R.id.login_focus2);
        loginFocus3 = (ImageView) rootView.findViewById(R.id.login_focus3);
        loginFocus4 = (ImageView) rootView.findViewById(R.id.login_focus4);

        followAvatar1Layout = (FrameLayout) rootView.findViewById(R.id.follow_avatar1_layout);
        followAvatar2Layout = (FrameLayout) rootView.findViewById(R.id.follow_avatar2_layout);
        followAvatar3Layout = (FrameLayout) rootView.findViewById(R.id.follow_avatar3_layout);
        followAvatar4Layout = (FrameLayout) rootView.findViewById(R.id.follow_avatar4_layout);

        rootView.findViewById(R.id.follow_change).setOnClickListener(this);
        rootView.findViewById(R.id.login_nextstep).setOnClickListener(this);
        // The divider is three quarters of the screen width and 1dp tall. The integer division
        // runs first: a 1080px screen gives 1080/4*3 = 810px, and 1082px also gives 270*3 = 810px.
        rootView.findViewById(R.id.item_line).setLayoutParams(
                new LayoutParams(getResources().getDisplayMetrics().widthPixels / 4 * 3,
                        CommonUtils.dpToPx(1.0F, getActivity()), Gravity.CENTER_VERTICAL));
        followAvatar1Layout.setOnClickListener(this);
        followAvatar2Layout.setOnClickListener(this);
        followAvatar3Layout.setOnClickListener(this);
        followAvatar4Layout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The lists are built here rather than in onCreateView because the view fields must
        // already be bound.
        super.onActivityCreated(savedInstanceState);
        followAvatarViews = new ArrayList<ImageView>();
        selectedUserIds = new ArrayList<String>();
        loginFocusViews = new ArrayList<ImageView>();
        followAvatarViews.add(followAvatar1);
        followAvatarViews.add(followAvatar2);
        followAvatarViews.add(followAvatar3);
        followAvatarViews.add(followAvatar4);
        loginFocusViews.add(loginFocus1);
        loginFocusViews.add(loginFocus2);
        loginFocusViews.add(loginFocus3);
        loginFocusViews.add(loginFocus4);
        followAvatarLayouts = new ArrayList<FrameLayout>();
        followAvatarLayouts.add(followAvatar1Layout);
        followAvatarLayouts.add(followAvatar2Layout);
        followAvatarLayouts.add(followAvatar3Layout);
        followAvatarLayouts.add(followAvatar4Layout);
        // Only the first mark is selected at this point; RecommendUsersCallback selects all four
        // once the response arrives.
        loginFocus1.setSelected(true);
        loadRecommendedUsers();
    }

    /**
     * Joins the chosen ids with commas and strips the trailing comma. For example, ["12","40"]
     * builds "12,40," and returns "12,40". An empty list returns an empty string because the
     * trimming step is skipped.
     */
    public String getSelectedUserIds() {
        String strUserIds = "";
        int i;
        for (i = 0; i < selectedUserIds.size(); i++) {
            strUserIds += selectedUserIds.get(i).toString() + ",";
        }
        if (!TextUtils.isEmpty(strUserIds)) {
            strUserIds = strUserIds.substring(0, strUserIds.length() - 1);
        }
        return strUserIds;
    }

    /**
     * Sends the index from PerfectDataActivity's first step as gender. Each response replaces the
     * content and selection of all four slots.
     */
    private void loadRecommendedUsers() {
        ApiRequest<AuthRanusers> callback = new RecommendUsersCallback(this, getActivity());
        RequestParams params = new RequestParams();
        params.putInt("gender",
                ((PerfectDataActivity) getActivity())
                        .getFirstFragmentIndex());
        callback.request("/v1/auth/ranusers", params, activity, null);
    }

    @Override
    public void onClick(View v) {
        PerfectDataActivity activity;
        switch (v.getId()) {
            case R.id.login_nextstep:
                activity = (PerfectDataActivity) getActivity();
                activity.onConfirm();
                break;
            case R.id.follow_avatar1_layout:
            case R.id.follow_avatar2_layout:
            case R.id.follow_avatar3_layout:
            case R.id.follow_avatar4_layout:
                // A selected slot is being deselected. The last remaining choice cannot be
                // removed, so at least one id always stays in the list.
                if (v.isSelected()) {
                    if (selectedUserIds.size() == 1) {
                        CommonUtils.showShortToast(getActivity(), "至少选择一位推荐");
                        return;
                    }
                    selectedUserIds.remove(
                            selectedUserIds.remove(
                            selectedUserIds.indexOf(v.getTag().toString())));
                } else {
                    selectedUserIds.add(v.getTag().toString());
                }
                // Slot layouts and focus marks both carry Integer id tags, so equals pairs a
                // layout with its mark. The mark takes the opposite of the layout's state before
                // the toggle below.
                for (int i = 0; i < loginFocusViews.size(); i++) {
                    if (v.getTag().equals(loginFocusViews.get(i).getTag())) {
                        loginFocusViews.get(i).setSelected(!v.isSelected());
                    }
                }
                // The toggle must come after the loop above, because the loop reads the old state
                // of v.
                v.setSelected(v.isSelected() ? false : true);
                break;
            case R.id.follow_change:
                // A new batch resets every slot and clears the selection in
                // RecommendUsersCallback.
                loadRecommendedUsers();
                break;
        }
    }

}
