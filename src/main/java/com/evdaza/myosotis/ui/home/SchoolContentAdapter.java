/*
 * Turns the fragment's feed entries into three row kinds: post rows drawn by
 * FriendsCircleItemView, album rows and advertisement rows. getView picks the kind through
 * getItemViewType, then either creates the row's holder and stores it as the view tag or reads it
 * back from a recycled row, and finally binds data. For posts it hides optional sections, binds
 * the post and attaches new listeners. Those listeners carry this adapter and the row position so
 * they can reach KnowFragment and the item they act on.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.SchoolNewContentList;
import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;
import com.evdaza.myosotis.ui.school.ItemViewHolder;
import com.evdaza.myosotis.ui.school.SchoolItemViewHolder;
import com.evdaza.myosotis.util.BaseListAdapter;

class SchoolContentAdapter extends BaseListAdapter<SchoolNewContentList> {

    /**
     * Every listener created here reaches the fragment's context, views and requests through
     * adapter.owner.
     */
    final KnowFragment owner;

    SchoolContentAdapter(KnowFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the values getItemViewType returns, 0 to 2, so that the list keeps a separate
        // recycling pool for each kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int contentType;

        // album entries: type 0 is a school album, anything else an advertisement
        if (owner.contentAdapter.getItem(position).type == 2) {
            // For example, an entry of type 2 whose album.type is 0 yields 1, and one whose
            // album.type is 3 yields 2.
            return owner.contentAdapter.getItem(position).album.type == 0 ? 1 : 2;
        } else {
            // Every entry type other than 2 is drawn as a post row.
            contentType = 0;
        }
        return contentType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After the next block, only the holder that matches type is non-null.
        SchoolItemViewHolder schoolItemViewHolder = null;
        ItemViewHolder viewHolder = null;
        FriendsCircleItemView friendsCircleItemView = null;
        int type = getItemViewType(position);
        final SchoolNewContentList i = getItem(position);
        // A new row creates its holder and stores it as the tag. A recycled row reads the holder
        // back, which works because the list only passes back a convertView of the same view type.
        if (convertView == null) {
            switch (type) {
                case 0:
                    friendsCircleItemView = new FriendsCircleItemView(owner.getContext());
                    convertView = friendsCircleItemView.getView();
                    convertView.setTag(friendsCircleItemView);
                    break;
                case 1:
                    // Inflated with a null parent, so no layout parameters from the list are
                    // applied.
                    convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.layout_school_new_ablum, null, false);
                    viewHolder = new ItemViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.layout_advertisement, null, false);
                    schoolItemViewHolder = new SchoolItemViewHolder(convertView);
                    convertView.setTag(schoolItemViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    friendsCircleItemView = (FriendsCircleItemView) convertView.getTag();
                    break;
                case 1:
                    viewHolder = (ItemViewHolder) convertView.getTag();
                    break;
                case 2:
                    schoolItemViewHolder = (SchoolItemViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                // These sections are hidden before binding so that state from the post a recycled
                // row last showed does not carry over.
                friendsCircleItemView.imageGrid.setVisibility(View.GONE);
                friendsCircleItemView.imageView.setVisibility(View.GONE);
                friendsCircleItemView.voicePlayView.setVisibility(View.GONE);
                friendsCircleItemView.voiceBubble.setVisibility(View.GONE);
                friendsCircleItemView.commentContainer.setVisibility(View.GONE);
                friendsCircleItemView.commentLayout.setVisibility(View.GONE);
                friendsCircleItemView.laudLayout.setVisibility(View.GONE);
                friendsCircleItemView.commentLineView.setVisibility(View.GONE);
                friendsCircleItemView.itemEmpty.setVisibility(View.GONE);
                friendsCircleItemView.imageLayout.setVisibility(View.GONE);
                // The more button is always shown; MoreMenuClickListener decides between delete
                // and report.
                friendsCircleItemView.deleteText.setVisibility(View.VISIBLE);
                friendsCircleItemView.bindPost(i.post);
                friendsCircleItemView.bindReward(i.post, false);
                // Listeners are replaced on every bind so they refer to this entry and position,
                // not to the one a recycled row showed before.
                friendsCircleItemView.nicknameText.setOnClickListener(new OpenUserCenterListener(SchoolContentAdapter.this,i));
                friendsCircleItemView.imageView.setOnClickListener(new OpenImageBrowserListener(SchoolContentAdapter.this,i));
                // position lets LikeClickListener change the stored item through
                // contentAdapter.getItem.
                friendsCircleItemView.laudText.setOnClickListener(new LikeClickListener(SchoolContentAdapter.this,i,position));
                friendsCircleItemView.deleteText.setOnClickListener(new MoreMenuClickListener(SchoolContentAdapter.this,i,position));
                friendsCircleItemView.postUrludText.setOnLongClickListener(new CopyLongClickListener(SchoolContentAdapter.this,i));
                friendsCircleItemView.voiceBubble.setOnBubbleViewPlayListener(new MessagePlayBubbleListener(SchoolContentAdapter.this));
                friendsCircleItemView.voicePlayView.setOnPlayVocieListener(new VoicePlayListener(SchoolContentAdapter.this));
                friendsCircleItemView.commentText.setOnClickListener(new CommentButtonListener(SchoolContentAdapter.this,position,friendsCircleItemView));
                // This position is the post index later used to find the post whose comment is
                // deleted or replied to.
                friendsCircleItemView.commentLayout.setOnCommentsListener(new CommentItemListener(SchoolContentAdapter.this,position));
                break;
            case 1:
                // Album rows show the album name and new_img_url, whereas advertisement rows below
                // use img_url.
                viewHolder.title.setText(i.album.name);
                viewHolder.image.setImageUrl(i.album.new_img_url);
                break;
            case 2:
                schoolItemViewHolder.image.setImageUrl(i.album.img_url);
                break;
        }
        return convertView;
    }
}
