/*
 * Builds the rows of the posts list in one of two layouts, chosen from each post's sub_type: a
 * general post row or a gift row. A row holder is created once, stored in the view's tag and
 * reused when the list hands back a recycled view. Each getView call resets the row, binds the
 * current post and attaches fresh listeners that capture that post and its row index, so the
 * listeners match what the row currently shows.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;
import com.evdaza.myosotis.util.BaseListAdapter;

class PostsListAdapter extends BaseListAdapter<PostsListData> {

    /**
     * Host activity; listeners reach its methods, views and postsAdapter through this field.
     */
    final FriendsCircleActivity activity;

    PostsListAdapter(FriendsCircleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostsListData data = getItem(position);
        int type = getItemViewType(position);
        FriendsCircleItemView holderView = null;
        GiftItemHolder giftItemHolder = null;
        // A new row gets its holder built and stored in the tag, where later calls find it.
        if (convertView == null) {
            switch (type) {
                case 0:
                    holderView = new FriendsCircleItemView(activity);
                    convertView = holderView.getView();
                    convertView.setTag(holderView);
                    break;
                case 1:
                    giftItemHolder = new GiftItemHolder(activity, true);
                    convertView = giftItemHolder.getView();
                    convertView.setTag(giftItemHolder);
                    break;
            }
        } else {
            // Because getItemViewType and getViewTypeCount are overridden, a recycled view passed
            // in always comes from the same type, so the cast from the tag matches.
            switch (type) {
                case 0:
                    holderView = (FriendsCircleItemView) convertView.getTag();
                    break;
                case 1:
                    giftItemHolder = (GiftItemHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case 0:
                // Every optional part starts hidden, so a reused row keeps nothing from the post
                // it showed before; deleteText is the one view forced visible.
                holderView.imageGrid.setVisibility(View.GONE);
                holderView.imageView.setVisibility(View.GONE);
                holderView.voicePlayView.setVisibility(View.GONE);
                holderView.voiceBubble.setVisibility(View.GONE);
                holderView.commentContainer.setVisibility(View.GONE);
                holderView.commentLayout.setVisibility(View.GONE);
                holderView.laudLayout.setVisibility(View.GONE);
                holderView.commentLineView.setVisibility(View.GONE);
                holderView.itemEmpty.setVisibility(View.GONE);
                holderView.imageLayout.setVisibility(View.GONE);
                holderView.deleteText.setVisibility(View.VISIBLE);
                // The bind steps run after the reset, so they decide what this post shows.
                holderView.bindPost(data);
                holderView.bindComments(data);
                holderView.bindLikes(data);
                holderView.bindReward(data, false);
                // Listeners are recreated on every call because position and data change when the
                // row is reused.
                holderView.commentLayout
                        .setOnCommentsListener(new CommentItemClickListener(this, position));
                holderView.commentText.setOnClickListener(new CommentsClickListener(this, position, holderView));
                holderView.laudText.setOnClickListener(new LikeToggleListener(this, data, position));
                holderView.postUrludText.setOnLongClickListener(new CopyTextLongClickListener(this, data));
                holderView.nicknameText.setOnClickListener(new OpenPostClickListener(this, data));
                holderView.imageView.setOnClickListener(new OpenDetailClickListener(this, data));
                holderView.deleteText.setOnClickListener(new CommentActionClickListener(this, position, data));
                holderView.avatar.setOnClickListener(new OpenCommentsClickListener(this, data));
                holderView.voiceBubble.setOnBubbleViewPlayListener(new ListeningTipListener(this));
                holderView.voicePlayView.setOnPlayVocieListener(new PlayStateListener(this));
                holderView.postUrludText.setOnClickListener(new PostDetailClickListener(this, data));

                // wish posts hide their media views
                if (data.type == 8) {
                    // This runs after the bind steps, so type 8 posts keep the grid and voice
                    // views hidden whatever those steps set.
                    holderView.imageGrid.setVisibility(View.GONE);
                    holderView.voicePlayView.setVisibility(View.GONE);
                    holderView.voiceBubble.setVisibility(View.GONE);
                }
                break;

            case 1:
                // Gift rows bind through their holder, then wire the content, name, image, delete,
                // avatar and apply views.
                giftItemHolder.bindData(data);
                giftItemHolder.content.setOnLongClickListener(new PostCopyLongClickListener(this, data));
                giftItemHolder.nickname.setOnClickListener(new PostNameClickListener(this, data));
                giftItemHolder.image.setOnClickListener(new PostAvatarClickListener(this, data));
                giftItemHolder.deleteView.setOnClickListener(new PostCommentsClickListener(this, position, data));
                giftItemHolder.avatar.setOnClickListener(new PostTopicClickListener(this, data));
                giftItemHolder.applyButton.setOnClickListener(new GiftCloseClickListener(this, data, position, giftItemHolder));
                giftItemHolder.content.setOnClickListener(new PostDetailsOpenClickListener(this, data));
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every value getItemViewType returns, 0 and 1, or recycling by type
        // breaks.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: sub_type 6001 or 6002 gives 1, the gift layout, and any other value, such as
        // 5000, gives 0.
        PostsListData data = activity.postsAdapter.getItem(position);
        int sub_type = data.sub_type;
        if (sub_type == 6001 || sub_type == 6002)
            return 1;
        return 0;
    }

}
