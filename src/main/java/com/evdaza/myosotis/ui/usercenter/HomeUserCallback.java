/*
 * Fills MyLoveTreeActivity's header from the user's home profile. It sets the avatar, and the
 * water and visitor counts with font sizes chosen by length. It also sets the new-visitor and
 * new-water badges, the experience, the level label, the tree image for that level, and the level
 * progress bar. A failure shows the server message as a toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.HomeUser;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

class HomeUserCallback extends ApiRequest<HomeUser> {

    final MyLoveTreeActivity activity;

    HomeUserCallback(MyLoveTreeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(HomeUser userInfo) {
        super.onSuccess(userInfo);

        User user = userInfo.data.user;
        // The avatar is bound with the session user's id, not with the id in the response.
        activity.avatarView.bindDefault(user.avatar, user.gender, UserSession.getInstance().getUserId(), user.nickname, null);

        activity.wateringView.setText(String.valueOf(user.water));
        // Font size follows the number of characters: up to 4 use font_h4, 5 or 6 use font_h3, and
        // 7 or more use font_h2. For example, a water count of 12345 gives font_h3.
        if (activity.wateringView.getText().toString().length() <= 4) {
            activity.wateringView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_h4));
        } else if (activity.wateringView.getText().toString().length() == 5 || activity.wateringView.getText().toString().length() == 6) {
            activity.wateringView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_h3));
        } else {
            activity.wateringView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_h2));
        }

        activity.letterView.setText(String.valueOf(user.visitors));

        // Same length-based font choice as the water count, applied to the visitor count.
        if (activity.letterView.getText().toString().length() <= 4) {
            activity.letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_h4));
        } else if (activity.letterView.getText().toString().length() == 5 || activity.letterView.getText().toString().length() == 6) {
            activity.letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_h3));
        } else {
            activity.letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.font_h2));
        }

        activity.newLetterBadge.setVisibility(user.new_visitors > 0 ? View.VISIBLE : View.GONE);
        activity.wateringBadge.setBadge(user.new_water);

        activity.expView.setText(String.valueOf(user.exp));

        activity.levelView.setText("Lv." + user.tree_level);
        // The tree image path is built from the level number, and home_lovetree01 is passed to
        // createOptions.
        ImageOptions.display(activity, activity.treeImageView, "http://static2.cdn.example/res/tree/" + user.tree_level + ".png", ImageOptions.createOptions(R.drawable.home_lovetree01));

        // p is the percentage of the level still to earn, so the bar shows the earned part:
        // upgrade_exp 500, exp 400 and current_level_exp 200 give p = round(100 / 200 × 100) = 50,
        // and progress 50.
        int p = (int) Math.round((user.upgrade_exp - user.exp) / (double) user.current_level_exp * 100);
        activity.progressBar.setProgress(100 - p);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        CommonUtils.showShortToast(activity, msg);
    }
}
