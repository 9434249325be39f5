/*
 * Toggles the current user's like on the displayed post locally, then reports it and redraws the
 * likes. Liking appends a liker built from UserSession and raises likes_count. Unliking removes
 * the first liker whose id matches the user id and lowers the count.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import java.util.Iterator;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListLikes;

class LikeClickListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	LikeClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.post.is_like == 0) {
			PostsListLikes postsListLikes = new PostsListLikes();
			postsListLikes.avatar = UserSession.getInstance().getAvatar();
			postsListLikes.nickname = UserSession.getInstance().getNickname();
			postsListLikes.id = UserSession.getInstance().getUserId();
			activity.post.getLikers().add(postsListLikes);
			activity.post.setIs_like(1);
			activity.normalPostView.laudText.setEnabled(false);
			// For example, likes_count 3 becomes 4 and is_like goes from 0 to 1; a later tap takes
			// the count back to 3.
			activity.post.setLikes_count(activity.post.likes_count + 1);
		} else {
			String userId = String.valueOf(UserSession.getInstance().getUserId());
			Iterator<PostsListLikes> likers = activity.post.getLikers().iterator();
			while (likers.hasNext()) {
				// Ids are compared as strings, and the loop stops after the first match, so only
				// one entry is removed.
				if (String.valueOf(likers.next().id).equals(userId)) {
					likers.remove();
					break;
				}
			}
			activity.post.setIs_like(0);
			activity.post.setLikes_count(activity.post.likes_count - 1);
		}
		activity.dataChanged = true;
		activity.reportSupport(activity.post.id);
		activity.normalPostView.bindLikes(activity.post);
	}
}
