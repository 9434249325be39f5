/*
 * Inflates the heartfelt item layout once, keeps its subviews in public fields, and fills them
 * from a post. The adapter creates one holder per new row and calls bind for every position, so
 * bind first resets the visibility it may change; bindComments refreshes only the comment count
 * and list.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.find.CommentLayout;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXAvatar;

public class HeartfeltViewHolder {
	private View itemView;
	public CommentLayout commentLayout;
	public TextView commentCountView;
	public GXAvatar avatarView;
	public TextView nicknameView;
	public TextView timeView;
	public TextView contentView;
	public TextView deleteView;
	public TextView statusView;
	public LinearLayout commentContainer;
	private Context context;
	public View lineView;
	public View emptyView;

	public HeartfeltViewHolder(Context context) {
		this.context = context;
		// Inflated with no parent; the adapter returns this root directly as the list row.
		itemView = LayoutInflater.from(context).inflate(R.layout.layout_lover_heartfelt_item, null, false);
		commentLayout = (CommentLayout)itemView.findViewById(R.id.item_comment);
		commentCountView = (TextView)itemView.findViewById(R.id.item_comment_text);
		avatarView = (GXAvatar)itemView.findViewById(R.id.item_avatar);
		nicknameView = (TextView)itemView.findViewById(R.id.item_nickname);
		timeView = (TextView)itemView.findViewById(R.id.time);
		contentView = (TextView)itemView.findViewById(R.id.item_task_content);
		deleteView = (TextView)itemView.findViewById(R.id.delete_view);
		statusView = (TextView)itemView.findViewById(R.id.item_status);
		commentContainer = (LinearLayout)itemView.findViewById(R.id.item_comment_layout);
		lineView = itemView.findViewById(R.id.item_line);
		emptyView = itemView.findViewById(R.id.item_empty);
	}

	public View getRootView() {
		return itemView;
	}

	public void bind(PostsListData item) {
		// A reused holder may still show the last post's comments, so the comment area starts
		// hidden and is reopened only when this post has comments.
		commentContainer.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		deleteView.setVisibility(View.VISIBLE);

		// 用户信息
		avatarView.bindDefault(item.user.avatar, item.user.gender, item.user.id, item.user.nickname, item.user.accessory);
		// 昵称
		nicknameView.setText(item.user.nickname);
		// 文字
		contentView.setText(TextUtils.isEmpty(item.text) ? "" : SmileyManager.getInstance().replaceSmileys(item.text, 20));
		contentView.setVisibility(TextUtils.isEmpty(item.text) ? View.GONE : View.VISIBLE);
		// 时间
		timeView.setText(CommonUtils.formatTimeAgo(item.created_at * 1000L));
		// The author sees delete ("删除") and others see report ("举报"); ReportOrDeleteClickListener
		// handles the tap either way.
		deleteView.setText(UserSession.getInstance().getUserId() == item.user.id ? "删除" : "举报");
		// 婚恋状态
		statusView.setText(CommonUtils.getNameById(item.user.love_status));

		// With zero comments the label reads "回答" instead of a count.
		commentCountView.setText(item.comments_count > 0 ? String.valueOf(item.comments_count) : "回答");
		commentLayout.setComments(item.comments, item.user_id);
		// item.comments must not be null; an empty list leaves the comment area hidden.
		if(item.comments.size() > 0) {
			commentContainer.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike bind, this never hides the comment area first, so it can show comments but never take
	 * the area away.
	 */
	public void bindComments(PostsListData item) {
		commentCountView.setText(item.comments_count > 0 ? String.valueOf(item.comments_count) : "回答");
		commentLayout.setComments(item.comments, item.user_id);
		if(item.comments.size() > 0) {
			commentContainer.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
		}
	}
}
