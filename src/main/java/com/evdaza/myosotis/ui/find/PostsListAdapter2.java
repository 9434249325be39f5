/*
 * Feeds MyPhotosActivity's post list with two row layouts. Posts whose sub_type is 6001 or 6002
 * use GiftItemHolder rows, and all others use FriendsCircleItemView rows. getView creates or
 * reuses the holder kept in the row's tag and binds the post. It then attaches fresh listeners
 * that carry the post and its position back to the activity for menus, copying, details and
 * closing gifts.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;
import com.evdaza.myosotis.ui.lover.GiftItemHolder;
import com.evdaza.myosotis.util.BaseListAdapter;

class PostsListAdapter2 extends BaseListAdapter<PostsListData> {
    final MyPhotosActivity activity;

    PostsListAdapter2(MyPhotosActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostsListData data = getItem(position);
        int type = getItemViewType(position);
        FriendsCircleItemView item = null;
        GiftItemHolder giftItem = null;
        // A new row stores its holder as the tag so a recycled row can recover it. ListView hands
        // back only rows of the same view type, which is why the two holder casts below match.
        if (convertView == null) {
            switch (type) {
            case 0:
                item = new FriendsCircleItemView(activity);
                convertView = item.getView();
                convertView.setTag(item);
                break;

            case 1:
                giftItem = new GiftItemHolder(activity, true);
                convertView = giftItem.getView();
                convertView.setTag(giftItem);
                break;
            }
        } else {
            switch (type) {
            case 0:
                item = (FriendsCircleItemView) convertView.getTag();
                break;

            case 1:
                giftItem = (GiftItemHolder) convertView.getTag();
                break;
            }
        }

        switch (type) {
        case 0:
            // Optional parts are hidden first because a recycled row may still show another post's
            // images, voice, comments or likes. Only what bindPost sets again stays visible.
            item.imageGrid.setVisibility(View.GONE);
            item.imageView.setVisibility(View.GONE);
            item.voicePlayView.setVisibility(View.GONE);
            item.voiceBubble.setVisibility(View.GONE);
            item.commentContainer.setVisibility(View.GONE);
            item.commentLayout.setVisibility(View.GONE);
            item.laudLayout.setVisibility(View.GONE);
            item.commentLineView.setVisibility(View.GONE);
            item.itemEmpty.setVisibility(View.GONE);
            item.deleteText.setVisibility(View.VISIBLE);
            item.bindPost(data);
            // Listeners are replaced on every bind. Each one then holds this row's current data
            // and position, not those of the post the row showed before.
            item.postUrludText.setOnClickListener(new OpenPostClickListener2(this, data));
            item.getView().findViewById(R.id.item_reward).setOnClickListener(new OpenPostRewardClickListener(this, data));
            item.nicknameText.setOnClickListener(new NoopClickListener(this));
            item.imageView.setOnClickListener(new ItemDetailClickListener(this, data));
            item.deleteText.setOnClickListener(new ItemPositionTapListener(this, position, data));
            item.postUrludText.setOnLongClickListener(new CopyTextLongClickListener2(this, data));
            break;

        case 1:
            giftItem.bindData(data);
            giftItem.content.setOnLongClickListener(new CopyContentLongClickListener(this, data));
            giftItem.nickname.setOnClickListener(new ItemAltClickListener(this, data));
            giftItem.image.setOnClickListener(new ItemDetailTapListener(this, data));
            giftItem.deleteView.setOnClickListener(new ItemPositionClickListener(this, position, data));
            giftItem.avatar.setOnClickListener(new ItemMenuClickListener(this, data));
            giftItem.applyButton.setOnClickListener(new CloseGiftClickListener(this, data, position, giftItem));
            break;

        }

        return convertView;
    }

    public int getItemViewType(int position) {
        // Sub_type 6001 or 6002 gives type 1 and anything else gives 0. For example, sub_type 6002
        // gets a gift row.
        PostsListData data = activity.adapter.getItem(position);
        int perm = data.sub_type;
        if (perm == 6001 || perm == 6002) {
            return 1;
        }
        return 0;
    }

    public int getViewTypeCount() {
        // This count must cover both values getItemViewType returns, 0 and 1, so each type is
        // recycled only into its own holder.
        return 2;
    }
}
