/*
 * Handles each find-list page for Lover1Activity by appending the new items to likeList, filling
 * the header from element 0 on the first page and showing the front item's avatar and tip marker.
 * Success and failure both set the activity's loading flag to true, toggle the empty-state view
 * from the whole accumulated list and send command 5 to the activity. Success also stores the
 * server's paging cursors.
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
import com.evdaza.myosotis.util.ImageOptions;

import java.util.Calendar;

class Lover1FindListCallback extends ApiRequest<FindList> {

    final boolean firstLoad;
    final Lover1Activity activity;
    
    Lover1FindListCallback(Lover1Activity activity2, Context context,
            boolean firstLoad2) {
        super(context);
        this.activity = activity2;
        this.firstLoad = firstLoad2;
    }

    @Override
    protected void onSuccess(FindList data) {
        super.onSuccess(data);
        // This flag is set on failure too, so it is set after any response.
        activity.loading = true;
        FindListData findData = data.data;
        if (data.data.list.size() > 0) {
            activity.likeList.addAll(findData.list);
            // Only the first page fills the header; later pages only append behind the item
            // already shown.
            if (firstLoad) {
                activity.nicknameView.setText(activity.likeList.get(0).like_user.nickname);
                activity.addressView.setText(activity.likeList.get(0).like_user.address);
                Drawable drawable = activity.getResources().getDrawable(activity.likeList.get(0).like_user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                activity.ageView.setText(activity.likeList.get(0).like_user.age + "岁");
                activity.ageView.setCompoundDrawables(drawable, null, null, null);
                Calendar c = Calendar.getInstance();
                // birthday is in seconds and is scaled to milliseconds, so 946684800 becomes
                // 946684800000L. Calendar.MONTH is zero-based, so +1 gives the month number that
                // getLabel takes.
                c.setTimeInMillis(activity.likeList.get(0).like_user.birthday * 1000l);
                activity.constellationView.setText(CommonUtils.getLabel(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                activity.declarationView.setText(activity.likeList.get(0).like_user.declaration);
                activity.declarationView.setVisibility(TextUtils.isEmpty(activity.likeList.get(0).like_user.declaration) ? View.GONE : View.VISIBLE);
            }
            // A non-empty page was just added, so this holds and the avatar is redrawn on every
            // non-empty page.
            if (activity.likeList.size() > 0) {
                ImageOptions.display(activity, activity.avatarView, CommonUtils
                        .appendImageSize(activity,
                                activity.likeList.get(0).like_user.avatar, 400),
                        ImageOptions.imageBgOptions);
                activity.findViewById(R.id.loversecret)
                        .setVisibility(activity.likeList.get(0).tip_display == 0 ? 
                                View.GONE : View.VISIBLE);
            }
        }
        // The cursors are copied even for an empty page, so they always match the latest response.
        activity.lastType = findData.last_type;
        activity.lastUserId = findData.last_user_id;
        activity.lastLoginTime = findData.last_login_time;
        // Visibility depends on the accumulated list, not on this page. An empty later page keeps
        // the view hidden while earlier items remain.
        activity.findViewById(R.id.nodate).setVisibility(
                activity.likeList.size() <= 0 ? View.VISIBLE : View.GONE);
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
