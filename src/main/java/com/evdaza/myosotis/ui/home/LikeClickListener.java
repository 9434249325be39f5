/*
 * Toggles the current user's like on a post locally, then calls KnowFragment.likePost with the
 * post id for both like and unlike. It updates is_like, likes_count and the likers list of the
 * adapter's item at this position, then redraws the list.
 */
package com.evdaza.myosotis.ui.home;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListLikes;
import com.evdaza.myosotis.model.SchoolNewContentList;

class LikeClickListener implements View.OnClickListener {

    final SchoolContentAdapter adapter;
    final SchoolNewContentList item;
    final int position;

    LikeClickListener(SchoolContentAdapter adapter, SchoolNewContentList item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any nonzero is_like counts as liked, so the tap removes the like.
        if (item.post.is_like != 0) {
            adapter.owner.contentAdapter.getItem(position).post.setIs_like(0);
            adapter.owner.contentAdapter.getItem(position).post.setLikes_count(item.post.likes_count - 1);
            // Only the first liker whose id equals the session user id is removed. If none
            // matches, the likers list is left unchanged.
            for (int i = 0; i < adapter.owner.contentAdapter.getItem(position).post.getLikers().size(); i++) {
                if (adapter.owner.contentAdapter.getItem(position).post.getLikers().get(i).id == UserSession.getInstance().getUserId()) {
                    adapter.owner.contentAdapter.getItem(position).post.getLikers().remove(i);
                    break;
                }
            }

        } else {
            // The new liker entry is built from the session's avatar, nickname and user id.
            PostsListLikes postsListLikes = new PostsListLikes();
            postsListLikes.avatar = UserSession.getInstance().getAvatar();
            postsListLikes.nickname = UserSession.getInstance().getNickname();
            postsListLikes.id = UserSession.getInstance().getUserId();

            adapter.owner.contentAdapter.getItem(position).post.setIs_like(1);
            // The new count is computed from item.post.likes_count. For example, 7 becomes 8 here,
            // or 6 in the unlike branch.
            adapter.owner.contentAdapter.getItem(position).post.setLikes_count(item.post.likes_count + 1);
            adapter.owner.contentAdapter.getItem(position).post.getLikers().add(postsListLikes);
        }


        adapter.owner.contentAdapter.notifyDataSetChanged();
        // Runs after the redraw in both branches, with the same post id.
        adapter.owner.likePost(item.post.id);
    }
}
