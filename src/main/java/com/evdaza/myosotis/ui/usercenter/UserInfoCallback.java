/*
 * Fills the user center screen from the profile reply. It stores result.data on the activity as
 * userData, then sets the title, avatar, declaration, age with a gender icon, the relation label,
 * distance, amount spent, wish card and follow button. Last, it requests the photos. On failure it
 * toasts the server's text, and for error 403 it schedules the screen to close 500 ms later.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.util.CommonUtils;

import java.text.DecimalFormat;

class UserInfoCallback extends ApiRequest<UserShow>{

    final UserCenterActivity activity;

    UserInfoCallback(UserCenterActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(UserShow result) {
        super.onSuccess(result);
        // Assigned first because every view update below reads it, as do UserMenuListener and the
        // block callbacks.
        activity.userData = result.data;
        ((TextView) activity.findViewById(R.id.actionbar_title)).setText(activity.userData.user.nickname);

        activity.avatarView.bindRound(activity.userData.user.avatar, activity.userData.user.gender,
                activity.userData.user.id, activity.userData.user.nickname, activity.userData.user.accessory, activity.userData.user.tree_level);
        activity.declarationView.setText("                  " + activity.userData.user.declaration);
        activity.ageView.setText(String.valueOf(activity.userData.user.age));
        // Gender 1 picks the man icon and any other value picks the woman icon. The bounds are set
        // by hand because setCompoundDrawables draws with the bounds already on the drawable.
        Drawable draw = activity.getResources().getDrawable(activity.userData.user.gender==1 ? R.drawable.home_man : R.drawable.home_woman);
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        activity.ageView.setCompoundDrawables(draw, null, null, null);
        activity.workView.setText(activity.userData.user.address + " " +  activity.userData.user.work + " " +  activity.userData.profile.income);

        //收他为男票
        activity.applyTextView.setText(activity.userData.love_relation == 0 ? (activity.userData.user.gender==1 ? "收为男票" : "收为女票"):
                (activity.userData.love_relation == 1 ? (activity.userData.user.gender==1 ? "我男票" : "我女票"):"暗恋中"));
        // Empty on the viewer's own profile. Otherwise it shows the last-login time, scaled from
        // seconds to milliseconds, with the distance and a separator in front when a distance is
        // present.
        activity.distanceView.setText(activity.userId == UserSession.getInstance().getUserId() ? "" : (TextUtils.isEmpty(activity.userData.user.distance) ? CommonUtils.formatTimeAgo(activity.userData.user.last_login * 1000L) :
                (activity.userData.user.distance + "   |   " + CommonUtils.formatTimeAgo(activity.userData.user.last_login * 1000L))));

        // The declaration row is hidden when the declaration is null or empty, even though its
        // text was set above.
        activity.headerView.findViewById(R.id.item_declaration_layout).setVisibility(TextUtils.isEmpty(activity.userData.user.declaration) ? View.GONE : View.VISIBLE);

        // The colour span starts at index 4, after the two label characters and two spaces, so
        // only the currency sign and amount are coloured; for example, cost 12.5 shows as 12.50.
        SpannableString str = new SpannableString("已花  \uffe5" + new DecimalFormat("#0.00").format(activity.userData.user.cost));
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF983E")), 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.money1View.setText(str);

        // A dream id above 0 shows the wish card; 0 or a negative id hides it.
        if(activity.userData.dream.id > 0){
            activity.titleView.setText(activity.userData.dream.title);
            activity.contentView.setText(activity.userData.dream.text);
            activity.moneyView.setText("已获得" + activity.userData.user.paid_amount + "元");
            activity.findViewById(R.id.item_wish_layout).setVisibility(View.VISIBLE);
        }else{
            activity.findViewById(R.id.item_wish_layout).setVisibility(View.GONE);
        }

        // Relation values 0 and 1 both show the follow action; any other value shows the followed
        // state.
        if(activity.userData.user.follow_relation == 0 || activity.userData.user.follow_relation == 1){ //未关注状态
            activity.followView.setText("+ 关注");
            activity.followView.setBackgroundResource(R.drawable.bg_7373ab_color);
            activity.followView.setTextColor(Color.parseColor("#322D39"));
        }else{
            activity.followView.setText("√ 已关注");
            activity.followView.setBackgroundResource(R.drawable.bg_fd9eb2_color);
            activity.followView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Photos are requested from here only after the profile arrives; true marks the load as a
        // refresh.
        activity.loadPhotos(true);  // 加载照片墙
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
        if(errorCode == 403){
            // Posting on a view runs the close on the UI thread after 500 ms; FinishRunnable skips
            // finish if the activity is already finishing.
            activity.avatarView.postDelayed(new FinishRunnable(this), 500L);
        }
    }
}
