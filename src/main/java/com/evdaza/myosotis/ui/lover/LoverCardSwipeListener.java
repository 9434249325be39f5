/*
 * Reacts to swipe card events for LoverActivity. When the front card is removed, it records that
 * user as currentUserId and drops index 0 from names, the card view's avatars and likeList. It
 * then redraws the header from the new first item and preloads the one behind it. A right exit
 * likes and a left exit unlikes the current user. A near-empty notice requests another page when
 * the loading flag is set.
 */
package com.evdaza.myosotis.ui.lover;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.swipefling.OnCardSwipeListener;

import java.util.Calendar;

class LoverCardSwipeListener implements OnCardSwipeListener {

    final LoverActivity activity;
    
    LoverCardSwipeListener(LoverActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The id is read before removal, because afterwards element 0 is the next card. An empty
        // list gives -1.
        if (activity.likeList.size() > 0) {
            activity.currentUserId = activity.likeList.get(0).like_user.id;
        } else {
            activity.currentUserId = -1;
        }
        // remove(0) throws on an empty list, so names must hold an entry here; only likeList is
        // guarded.
        activity.names.remove(0);
        activity.cardView.removeFirstAvatar();
        if (activity.likeList.size() > 0) {
            activity.likeList.remove(0);
        }
        activity.adapter.notifyDataSetChanged();
        activity.findViewById(R.id.image1).setVisibility(
                activity.likeList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.findViewById(R.id.nodate).setVisibility(
                activity.likeList.size() > 0 ? View.GONE : View.VISIBLE);
        activity.avatarView.setVisibility(activity.likeList.size() > 0 ? View.VISIBLE
                : View.INVISIBLE);
        // After the removal, element 0 is the new front card, and its profile fills the header
        // with the same seconds-to-milliseconds birthday step.
        if (activity.likeList.size() > 0) {
            activity.nicknameView.setText(activity.likeList.get(0).like_user.nickname);
            activity.addressView.setText(activity.likeList.get(0).like_user.address);
            Drawable drawable = activity.getResources()
                    .getDrawable(activity.likeList.get(0).like_user.gender == 1 ? R.drawable.home_man
                            : R.drawable.home_woman);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            activity.ageView.setText(activity.likeList.get(0).like_user.age + "岁");
            activity.ageView.setCompoundDrawables(drawable, null, null, null);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(activity.likeList.get(0).like_user.birthday * 1000l);
            activity.constellationView.setText(CommonUtils.getLabel(
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            activity.declarationView.setText(activity.likeList.get(0).like_user.declaration);
            activity.declarationView.setVisibility(
                    TextUtils.isEmpty(activity.likeList.get(0).like_user.declaration)
                            ? View.GONE : View.VISIBLE);
        }
        // The avatar view shows element 1, the card behind the new front one. A null or empty url
        // becomes an empty string before appendImageSize.
        if (activity.likeList.size() > 1) {
            com.squareup.picasso.Picasso.with(activity)
                    .load(CommonUtils.appendImageSize(activity, TextUtils
                            .isEmpty(activity.likeList.get(1).like_user.avatar) ? ""
                            : activity.likeList.get(1).like_user.avatar, 400))
                    .resize((int) activity.getResources().getDimension(
                                    R.dimen.lover_pic_width),
                            (int) activity.getResources().getDimension(
                                    R.dimen.lover_pic_width))
                    .placeholder(R.drawable.image_bg).into(activity.avatarView);
        }
    }

    @Override
    public void onRightCardExit(Object data) {
        activity.likeCurrentUser();
    }

    @Override
    public void onLeftCardExit(Object data) {
        activity.unlikeCurrentUser();
    }

    @Override
    public void onScroll(float scrollProgress) {
    }

    @Override
    public void onAdapterAboutToEmpty(int count) {
        // The find-list callbacks set this flag to true after a response or a failure.
        if (activity.loading) {
            activity.loadFindList(false);
        }
    }

}
