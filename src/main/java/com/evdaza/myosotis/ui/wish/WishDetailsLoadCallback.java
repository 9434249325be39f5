/*
 * Fills WishDetailsActivity from a loaded post, then starts the support list. The post is stored
 * on activity.post first, where other callbacks such as WishCloseCallback later change it. Author,
 * text, status and image views are set in turn, and a line-count check is posted to run after
 * layout. loadSupportList(true) comes last, so supports are fetched only after the details
 * succeed.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.PostsShow;
import com.evdaza.myosotis.util.CommonUtils;

class WishDetailsLoadCallback extends ApiRequest<PostsShow> {

	final WishDetailsActivity activity;

	WishDetailsLoadCallback(WishDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(PostsShow response) {
		super.onSuccess(response);
		activity.post = response.data;
		activity.findViewById(R.id.wish_details_layout).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.actionbar_right_view)
				.setVisibility(activity.post.user_id == UserSession.getInstance().getUserId() ? View.INVISIBLE : View.VISIBLE);
		activity.avatarView.bindRound(activity.post.user.avatar, activity.post.user.gender, activity.post.user.id, activity.post.user.nickname, activity.post.user.accessory, activity.post.user.tree_level);
		activity.titleView.setText(activity.post.title);
		if (TextUtils.isEmpty(activity.post.reward)) {
			activity.contentView.setText(activity.post.text);
		} else {
			// With a reward, the text becomes the body, a blank line, a six-character heading, a
			// newline and the reward. Both spans cover just the heading. For example, with body
			// "abc", str has length 5 and the spans run from 5 to 11.
			String str = activity.post.text + "\n\n";
			SpannableString span = new SpannableString(str + "承诺与回报:\n" + activity.post.reward);
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#8d7fb3")), str.length(), str.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen.font_h3)), str.length(), str.length() + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			activity.contentView.setText(span);
		}
		activity.nicknameView.setText(activity.post.user.nickname);
		activity.reportView.setVisibility(activity.post.user_id == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
		// gender 1 picks the male drawable and background; any other value picks the female ones.
		Drawable drawable = activity.getResources().getDrawable(activity.post.user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		activity.ageView.setCompoundDrawables(drawable, null, null, null);
		activity.ageView.setText(String.valueOf(activity.post.user.age));
		activity.ageView.setBackgroundResource(activity.post.user.gender == 1 ? R.drawable.age_bg_male : R.drawable.age_bg_female);
		activity.addressView.setText(activity.post.user.address + "  " + activity.post.user.work);
		activity.updateProgress();
		// Status 2 or 3 shows a fixed end text, 0 shows the time left until end_time, and 1 shows
		// a fixed closed text. Any other value leaves dayView unchanged.
		if (activity.post.gift_status == 2 || activity.post.gift_status == 3) {
			activity.dayView.setText("已结束");
		} else {
			if (activity.post.gift_status == 0) {
				// end_time is compared as seconds. The 1000L keeps the product a long, since
				// seconds near 1,700,000,000 times 1000 exceed the int range.
				activity.dayView.setText(activity.formatRemainingTime(activity.post.end_time * 1000L - System.currentTimeMillis()));
			} else if (activity.post.gift_status == 1) {
				activity.dayView.setText("已关闭");
			}
		}
		activity.lookAllView.post(new WishDetailsLayoutRunnable(this));
		if (activity.post.images.size() > 0) {
			activity.showImages(activity.post.images);
		}
		// The pager shows only with at least one image, and the dot row only with two or more.
		activity.viewPagerLayout.setVisibility(activity.post.images.size() > 0 ? View.VISIBLE : View.GONE);
		activity.dotLayout.setVisibility(activity.post.images.size() <= 1 ? View.GONE : View.VISIBLE);
		activity.listFragment.setListShown(true);
		activity.updateActionButtons();
		activity.loadSupportList(true);
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		// Only a toast is shown; wish_details_layout is not made visible on this path.
		super.onFailure(errorCode, msg);
		CommonUtils.showShortToast(activity, msg);
	}
}
