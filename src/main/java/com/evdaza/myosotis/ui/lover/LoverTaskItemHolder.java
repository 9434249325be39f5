/*
 * Inflates one task post item and keeps its views. bind fills all of them from a PostsListData,
 * and refreshComments later updates only the comment part. Comparing the post's user id with
 * UserSession's user id picks the delete or report label and decides whether the finish button and
 * the blur icon show. The is_complate flag switches the finish button between a finished icon look
 * and a selector background.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.find.CommentLayout;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;

public class LoverTaskItemHolder {
	private View rootView;
	private Context context;
	
	public FriendsCircleImageView image;
	public GXAvatar avatar;
	public TextView nickname, time, taskContent, taskOkButton, statusView, commentText, deleteView;
	public LinearLayout commentLayout;
	public View lineView, emptyView;
	public CommentLayout comments;
	public ImageView blurIcon;
	
	public LoverTaskItemHolder(Context context) {
		this.context = context;
		// Inflated with no parent and not attached; getRootView hands the view out.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_lover_task_item, null, false);
		image = (FriendsCircleImageView) rootView.findViewById(R.id.item_image);
		comments = (CommentLayout) rootView.findViewById(R.id.item_comment);
		commentText = (TextView) rootView.findViewById(R.id.item_comment_text);
		avatar = (GXAvatar) rootView.findViewById(R.id.item_avatar);
		nickname = (TextView) rootView.findViewById(R.id.item_nickname);
		time = (TextView) rootView.findViewById(R.id.time);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.item_comment_layout);
		taskOkButton = (TextView) rootView.findViewById(R.id.item_task_ok);
		taskContent = (TextView) rootView.findViewById(R.id.item_task_content);
		deleteView = (TextView) rootView.findViewById(R.id.delete_view);
		statusView = (TextView) rootView.findViewById(R.id.item_status);
		lineView = rootView.findViewById(R.id.item_line);
		emptyView = rootView.findViewById(R.id.item_empty);
		blurIcon = (ImageView) rootView.findViewById(R.id.item_blur_icon);
	}
	
	public View getRootView() {
		return rootView;
	}
	
	public void bind(PostsListData data) {
		// Comment views start hidden on each bind and are shown again only when comments exist.
		commentLayout.setVisibility(View.GONE);
		comments.setVisibility(View.GONE);
		deleteView.setVisibility(View.VISIBLE);
		// A zero count shows the reply label instead of a number; a count of 3 shows "3".
		commentText.setText(data.comments_count > 0 ? String.valueOf(data.comments_count) : "回复");
		avatar.bindDefault(data.user.avatar, data.user.gender, data.user.id, data.user.nickname, data.user.accessory);
		nickname.setText(data.user.nickname);
		// Null or empty text gives an empty label and hides the view; other text goes through
		// SmileyManager's replacement.
		taskContent.setText(TextUtils.isEmpty(data.text) ? "" : SmileyManager.getInstance().replaceSmileys(data.text, 20));
		taskContent.setVisibility(TextUtils.isEmpty(data.text) ? View.GONE : View.VISIBLE);
		time.setText(CommonUtils.formatTimeAgo(data.created_at*1000L));
		deleteView.setText(UserSession.getInstance().getUserId() == data.user.id ? "删除" : "举报");
		    statusView.setText(CommonUtils.getNameById(data.user.love_status));
		// Only the first image is shown, and an empty image list hides the view.
		if (data.images.size() >= 1) {
			image.setImageUrl(data.images.get(0));
		}
		image.setVisibility(data.images.size() > 0 ? View.VISIBLE : View.GONE);
		taskOkButton.setVisibility(data.user.id == UserSession.getInstance().getUserId() ? View.VISIBLE : View.GONE);
		// A finished task gets the icon left of the text, 5 dp padding and no background. An
		// unfinished one clears the icons and uses the selector. Each branch resets what the other
		// sets, so binding either state works after the other.
		if (data.is_complate == 1) {
			taskOkButton.setBackgroundDrawable(null);
			Drawable drawable = context.getResources().getDrawable(R.drawable.lover_finished);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			taskOkButton.setCompoundDrawables(drawable, null, null, null);
			taskOkButton.setCompoundDrawablePadding(CommonUtils.dpToPx(5.0F, context));
		} else {
			taskOkButton.setCompoundDrawables(null, null, null, null);
			taskOkButton.setBackgroundResource(R.drawable.lover_finishedtask_selector);
		}
		taskOkButton.setTextColor(data.is_complate == 1 ? Color.parseColor("#92d048") : Color.parseColor("#FFFFFF"));
		taskOkButton.setText(data.is_complate == 1? "已完成" : "完成任务");
		// The blur icon shows only on another user's unfinished task.
		blurIcon.setVisibility(data.is_complate == 1 || data.user.id == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
		if (data.comments.size() > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			comments.setVisibility(View.VISIBLE);
		}
		// setComments runs even for an empty list, and then the layouts stay hidden.
		comments.setComments(data.comments, data.user_id);
	}
	
	/**
	 * Unlike bind, this never hides the comment layouts, so once shown they stay visible.
	 */
	public void refreshComments(PostsListData data) {
		commentText.setText(data.comments_count > 0 ? String.valueOf(data.comments_count) : "回复");
		comments.setComments(data.comments, data.user_id);
		if (data.comments.size() > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			comments.setVisibility(View.VISIBLE);
		}
	}
}
