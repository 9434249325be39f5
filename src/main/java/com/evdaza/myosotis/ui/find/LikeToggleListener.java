/*
 * Toggles the current user's like on a post locally, then informs the server. An unliked post gets
 * is_like 1, one more like and a liker entry built from the session's avatar, nickname and user
 * id. A liked post gets the reverse, and the first liker whose id matches the session user is
 * removed. The list is then redrawn and activity.likePost sends the post id.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.PostsListLikes;

class LikeToggleListener implements View.OnClickListener {
    final PostsListAdapter owner;
    final PostsListData item;
    final int position;

    LikeToggleListener(PostsListAdapter adapter, PostsListData data, int i) {
        owner = adapter;
        item = data;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The check and the count base read the captured item, while the writes go to whatever the
        // adapter holds at position now.
        if (item.is_like != 0) {
            ((PostsListData) owner.activity.postsAdapter.getItem(position)).setIs_like(0);
            ((PostsListData) owner.activity.postsAdapter.getItem(position)).setLikes_count(item.likes_count - 1);
            int j = 0;
            for (; j < ((PostsListData) owner.activity.postsAdapter.getItem(position)).getLikers().size(); j++) {
                if (((PostsListLikes) ((PostsListData) owner.activity.postsAdapter.getItem(position)).getLikers().get(j)).id != UserSession.getInstance().getUserId())
                    continue;
                ((PostsListData) owner.activity.postsAdapter.getItem(position)).getLikers().remove(j);
                // break stops after the first match, so at most one liker entry is removed, for
                // example when a count of 5 drops to 4.
                break;
            }

        }
        else {
            PostsListLikes postslistlikes = new PostsListLikes();
            postslistlikes.avatar = UserSession.getInstance().getAvatar();
            postslistlikes.nickname = UserSession.getInstance().getNickname();
            postslistlikes.id = UserSession.getInstance().getUserId();
            ((PostsListData) owner.activity.postsAdapter.getItem(position)).setIs_like(1);
            ((PostsListData) owner.activity.postsAdapter.getItem(position)).setLikes_count(item.likes_count + 1);
            ((PostsListData) owner.activity.postsAdapter.getItem(position)).getLikers().add(postslistlikes);
        }
        owner.activity.postsAdapter.notifyDataSetChanged();
        owner.activity.likePost(item.id);
    }
}
