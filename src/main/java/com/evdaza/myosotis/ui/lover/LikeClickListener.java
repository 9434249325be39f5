/*
 * Toggles the current user's like on a post before the server answers. It updates the liked flag,
 * like count and likers list of the adapter's post at the stored position, redraws the list, then
 * sends the like request through the activity. The session's user id, avatar and nickname identify
 * the user.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsListLikes;

class LikeClickListener implements View.OnClickListener {
    final LoverPostsAdapter outer;
    final PostsListData data;
    final int position;

    LikeClickListener(LoverPostsAdapter outer, PostsListData data, int position) {
        this.outer = outer;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any nonzero is_like counts as liked. The new count comes from the captured data object,
        // e.g. 3 likes become 2 on unlike or 4 on like.
        if (data.is_like != 0) {
            ((PostsListData) outer.activity.postsAdapter.getItem(position)).setIs_like(0);
            ((PostsListData) outer.activity.postsAdapter.getItem(position)).setLikes_count(data.likes_count - 1);
            // Drop the current user from the likers list
            for (int i = 0; i < ((PostsListData) outer.activity.postsAdapter.getItem(position)).getLikers().size(); i++) {
                // Only the first entry with the user's id is removed.
                if (((PostsListLikes) ((PostsListData) outer.activity.postsAdapter.getItem(position)).getLikers().get(i)).id
                        == UserSession.getInstance().getUserId()) {
                    ((PostsListData) outer.activity.postsAdapter.getItem(position)).getLikers().remove(i);
                    break;
                }
            }
        } else {
            // The liker entry is built from session data, so the list shows the user at once.
            PostsListLikes like = new PostsListLikes();
            like.avatar = UserSession.getInstance().getAvatar();
            like.nickname = UserSession.getInstance().getNickname();
            like.id = UserSession.getInstance().getUserId();
            ((PostsListData) outer.activity.postsAdapter.getItem(position)).setIs_like(1);
            ((PostsListData) outer.activity.postsAdapter.getItem(position)).setLikes_count(data.likes_count + 1);
            ((PostsListData) outer.activity.postsAdapter.getItem(position)).getLikers().add(like);
        }
        outer.activity.postsAdapter.notifyDataSetChanged();
        // The same call is made for like and unlike, after the local change and redraw.
        outer.activity.likePost(data.id);
    }
}
