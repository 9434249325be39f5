/*
 * Builds the rows of SchoolContentActivity's post list with FriendsCircleItemView. Each row is
 * reset to a base state, bound to its post, comments and likers, then given new listeners that
 * capture the row's position and post. Those listeners reach the activity through this adapter's
 * activity field.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;
import com.evdaza.myosotis.util.BaseListAdapter;

class PostsListAdapter extends BaseListAdapter<PostsListData> {
	final SchoolContentActivity activity;

	PostsListAdapter(SchoolContentActivity ac, Context context) {
		super(context);

		this.activity = ac;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsCircleItemView holder;
		PostsListData data = getItem(position);
		// A recycled row carries its FriendsCircleItemView in the view tag, set when the row was
		// first created.
		if (convertView == null) {
			holder = new FriendsCircleItemView(this.activity);
			convertView = holder.getView();
			convertView
					.setTag(holder);
		} else {
			holder = (FriendsCircleItemView) convertView.getTag();
		}
		// Every optional section is hidden before binding, so nothing from the post previously
		// bound to a recycled row stays visible unless this post's bind shows it again.
		holder.imageGrid.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		holder.voicePlayView.setVisibility(View.GONE);
		holder.voiceBubble.setVisibility(View.GONE);
		holder.commentContainer.setVisibility(View.GONE);
		holder.commentLayout.setVisibility(View.GONE);
		holder.laudLayout.setVisibility(View.GONE);
		holder.commentLineView.setVisibility(View.GONE);
		holder.itemEmpty.setVisibility(View.GONE);
		holder.imageLayout.setVisibility(View.GONE);
		// The delete/menu text is made visible on every row in this list.
		holder.deleteText.setVisibility(View.VISIBLE);
		holder.bindPost(data);
		holder.bindCommentsAndLikers(data, false);
		// New listener objects are created on each bind, so they hold this call's position and
		// post and not those from an earlier use of the row.
		holder.commentLayout.setOnCommentsListener(new CommentClickListener(this, position));
		holder.commentText.setOnClickListener(new ChatClickListener(this, position, holder));
		holder.laudText.setOnClickListener(new LikeClickListener(this, data, position));
		holder.nicknameText.setOnClickListener(new UserProfileClickListener(this, data));
		holder.postUrludText.setOnLongClickListener(new CopyLongClickListener(this, data));
		holder.imageView.setOnClickListener(new ImageClickListener2(this, data));
		holder.deleteText.setOnClickListener(new PostMenuClickListener(this, data, position));
		holder.voiceBubble.setOnBubbleViewPlayListener(new BubbleViewListener(this));
		holder.voicePlayView.setOnPlayVocieListener(new PlaybackModeListener(this));
		return convertView;
	}

}
