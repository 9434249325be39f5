/*
 * Toggles the current user's like on a post locally, then asks the activity to send the like for
 * the post id. If is_like is nonzero, it clears the flag, lowers likes_count and removes the first
 * liker whose id matches the session user. Otherwise it sets is_like to 1, raises the count and
 * appends a liker built from the session's avatar, nickname and id.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsListLikes;

class LikeClickListener implements View.OnClickListener {
    final PostsListAdapter adapter;
    final PostsListData post;
    final int position;

    LikeClickListener(PostsListAdapter postsListAdapter, PostsListData postsListData, int i) {
        this.adapter = postsListAdapter;
        this.post = postsListData;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        // Any nonzero is_like counts as liked.
        if (this.post.is_like != 0) {
            ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).setIs_like(0);
            ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).setLikes_count(this.post.likes_count - 1);
            // Linear scan that stops after the first match, so if the same user appears twice, one
            // entry remains.
            while (i < ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).getLikers().size()) {
                if (((PostsListLikes) ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).getLikers().get(i)).id == UserSession.getInstance().getUserId()) {
                    ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).getLikers().remove(i);
                    break;
                }
                i++;
            }
        } else {
            // Example: a count of 4 becomes 5, and the new liker is added at the end of likers.
            PostsListLikes postsListLikes = new PostsListLikes();
            postsListLikes.avatar = UserSession.getInstance().getAvatar();
            postsListLikes.nickname = UserSession.getInstance().getNickname();
            postsListLikes.id = UserSession.getInstance().getUserId();
            ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).setIs_like(1);
            ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).setLikes_count(this.post.likes_count + 1);
            ((PostsListData) this.adapter.activity.adapter.getItem(this.position)).getLikers().add(postsListLikes);
        }
        // The list is refreshed before likePost so the change shows at once. likePost is called
        // the same way for both like and unlike.
        this.adapter.activity.adapter.notifyDataSetChanged();
        this.adapter.activity.likePost(this.post.id);
    }
}
