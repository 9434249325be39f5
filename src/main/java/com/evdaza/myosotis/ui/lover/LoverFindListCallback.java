/*
 * Handles each find-list page for LoverActivity and keeps three stores in step: likeList gets the
 * new items, the card view gets them as avatars, and names gets one nickname per item. The adapter
 * is then notified. On the first page the header shows element 0's profile, and every non-empty
 * page preloads element 1 into the avatar view. Both outcomes set the loading flag to true, toggle
 * the empty-state view from the accumulated list and send command 5 to the activity.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.FindList;
import com.evdaza.myosotis.model.FindList.FindListData;
import com.evdaza.myosotis.util.CommonUtils;

import java.util.Calendar;

class LoverFindListCallback extends ApiRequest<FindList> {

    final boolean firstLoad;
    final LoverActivity activity;
    
    LoverFindListCallback(LoverActivity activity2, Context context,
            boolean firstLoad2) {
        super(context);
        this.activity = activity2;
        this.firstLoad = firstLoad2;
    }

    @Override
    protected void onSuccess(FindList data) {
        super.onSuccess(data);
        activity.loading = true;
        FindListData findData = data.data;
        if (data.data.list.size() > 0) {
            activity.likeList.addAll(findData.list);
            // The card view receives only this page's list, while likeList holds every loaded
            // item.
            activity.cardView.setAvatarsList(data.data.list);
            // One nickname per item, in list order, lines names up with likeList; the swipe
            // listener removes index 0 from both.
            for (int i = 0; i < findData.list.size(); ++i) {
                activity.names.add(findData.list.get(i).like_user.nickname);
            }
            activity.adapter.notifyDataSetChanged();
            activity.findViewById(R.id.image1).setVisibility(
                    activity.likeList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            activity.avatarView.setVisibility(activity.likeList.size() > 0 ? View.VISIBLE
                    : View.INVISIBLE);
            // On the first page this overrides the visibility set just above. The avatar view
            // needs at least two items because it shows element 1, so a one-item page hides it.
            if (firstLoad) {
                activity.avatarView.setVisibility(activity.likeList.size() > 1 ? View.VISIBLE
                        : View.INVISIBLE);
                activity.nicknameView.setText(activity.likeList.get(0).like_user.nickname);
                activity.addressView.setText(activity.likeList.get(0).like_user.address);
                Drawable drawable = activity
                        .getResources()
                        .getDrawable(activity.likeList.get(0).like_user.gender == 1 ? R.drawable.home_man
                                        : R.drawable.home_woman);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                activity.ageView.setText(activity.likeList.get(0).like_user.age + "岁");
                activity.ageView.setCompoundDrawables(drawable, null, null, null);
                Calendar c = Calendar.getInstance();
                // Seconds become milliseconds. MONTH is zero-based, so +1 gives the calendar month
                // that getLabel takes.
                c.setTimeInMillis(activity.likeList.get(0).like_user.birthday * 1000l);
                activity.constellationView.setText(CommonUtils.getLabel(
                        c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                activity.declarationView
                        .setText(activity.likeList.get(0).like_user.declaration);
                activity.declarationView
                        .setVisibility(TextUtils.isEmpty(activity.likeList.get(0).like_user.declaration) ? View.GONE
                                : View.VISIBLE);
            }
            // Element 1 is loaded as a square of lover_pic_width on each side, with image_bg shown
            // until it arrives.
            if (activity.likeList.size() > 1) {
                com.squareup.picasso.Picasso.with(activity)
                        .load(CommonUtils.appendImageSize(activity,
                                activity.likeList.get(1).like_user.avatar, 400))
                        .resize((int) activity.getResources().getDimension(
                                        R.dimen.lover_pic_width),
                                (int) activity.getResources().getDimension(
                                        R.dimen.lover_pic_width))
                        .placeholder(R.drawable.image_bg).into(activity.avatarView);
            }
        }
        // Paging cursors are stored even when the page is empty.
        activity.lastType = findData.last_type;
        activity.lastUserId = findData.last_user_id;
        activity.lastLoginTime = findData.last_login_time;
        activity.findViewById(R.id.nodate).setVisibility(
                activity.likeList.size() > 0 ? View.GONE : View.VISIBLE);
        activity.sendCommand(5);
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        activity.loading = true;
        activity.sendCommand(5);
        activity.findViewById(R.id.nodate).setVisibility(
                activity.likeList.size() > 0 ? View.GONE : View.VISIBLE);
        CommonUtils.showShortToast(activity, msg);
    }
}
