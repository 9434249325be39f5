/*
 * Toggles the current user's like on the activity's post, updating the model first and then
 * sending the request and redrawing the likes. Liking adds a liker built from the session and
 * raises the count. Unliking lowers the count and removes the first liker whose id matches the
 * session user.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListLikes;

/**
 * 赞切换点击事件
 */
class LikeToggleListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    LikeToggleListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.post.is_like != 0) {
            activity.post.setIs_like(0);
            activity.post.setLikes_count(activity.post.likes_count - 1);
            int i = 0;
            // The scan stops at the first match; if the user is not among the likers, the list is
            // left as is while the count still drops, e.g. from 5 to 4.
            while (i < activity.post.getLikers().size()) {
                if (activity.post.getLikers().get(i).id == UserSession.getInstance().getUserId()) {
                    activity.post.getLikers().remove(i);
                    break;
                }
                i++;
            }
        } else {
            PostsListLikes likers = new PostsListLikes();
            likers.avatar = UserSession.getInstance().getAvatar();
            likers.nickname = UserSession.getInstance().getNickname();
            likers.id = UserSession.getInstance().getUserId();
            activity.post.setIs_like(1);
            activity.post.setLikes_count(activity.post.likes_count + 1);
            activity.post.getLikers().add(likers);
        }
        // Set before the request is sent, so the flag is raised whatever the server answers.
        activity.commentPosted = true;
        activity.likePost(activity.post.id);
        // Only the generic postViewHolder is rebound, whatever the post type.
        activity.postViewHolder.bindLikes(activity.post);
    }


}
