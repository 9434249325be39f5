/*
 * Binds each conversation to a list row. Recycled rows reuse the ListItemHolder kept as the view
 * tag, and every field is rewritten on each call because a recycled row still shows its previous
 * item. A row mixes chat data (preview, unread badge, nickname, avatar) with lover-room data. The
 * room's end_time and start_time are in seconds and are compared with the clock in milliseconds to
 * pick the background, the status label and the live countdown that UpdateHandler advances.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.model.ChatConversationList;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;

class ChatListAdapter extends BaseListAdapter<ChatConversationList> {
    final ChatListFragment host;

    ChatListAdapter(ChatListFragment chatListFragment, Context context) {
        super(context);
        this.host = chatListFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ListItemHolder holder;
        ChatConversationList item = getItem(position);
        if (convertView == null) {
            View inflate = LayoutInflater.from(host.getActivity()).inflate(R.layout.chat_list_item_layout, null, false);
            ListItemHolder newHolder = new ListItemHolder(host);
            newHolder.avatarView = (GXAvatar) inflate.findViewById(R.id.chat_list_icon_view);
            newHolder.layoutView = (LinearLayout) inflate.findViewById(R.id.chat_list_layout);
            newHolder.contentView = (TextView) inflate.findViewById(R.id.chat_list_content_view);
            newHolder.badgeView = (BadgeView) inflate.findViewById(R.id.chat_list_badge_view);
            newHolder.timeView = (TextView) inflate.findViewById(R.id.chat_list_time_view);
            newHolder.loverTimeView = (TextView) inflate.findViewById(R.id.chat_list_lovetime_view);
            newHolder.titleView = (TextView) inflate.findViewById(R.id.chat_list_title_view);
            newHolder.statusView = (TextView) inflate.findViewById(R.id.item_status);
            inflate.setTag(newHolder);
            view = inflate;
            holder = newHolder;
        } else {
            view = convertView;
            holder = (ListItemHolder) convertView.getTag();
        }
        // bodyStr holds the message body as JSON, and Gson yields null for a null or empty string,
        // so a default body stands in before the bottle check reads it.
        PushPrivateMsg.PrivateMsgBody parsedBody = new com.google.gson.Gson().fromJson(item.bodyStr, PushPrivateMsg.PrivateMsgBody.class);
        PushPrivateMsg.PrivateMsgBody body = parsedBody == null ? new PushPrivateMsg.PrivateMsgBody() : parsedBody;
        if (body.is_bottle == 1) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first; the else branch clears any icon a recycled row may still carry.
            Drawable drawable = this.host.getResources().getDrawable(R.drawable.chat_floatbottle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.contentView.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.contentView.setCompoundDrawables(null, null, null, null);
        }
        holder.badgeView.setBadge(item.unread);
        holder.titleView.setText(item.user.nickname);
        // contenttype is compared with enum ordinals, so reordering MessageContentType changes
        // which rows get the bracketed image and voice labels; text goes through SmileyManager,
        // and other types show raw content.
        if (item.contenttype == MessageContentType.TEXT.ordinal()) {
            holder.contentView.setText(TextUtils.isEmpty(item.content) ? "" : SmileyManager.getInstance().replaceSmileys(item.content, 20));
        } else if (item.contenttype == MessageContentType.IMG.ordinal()) {
            holder.contentView.setText("[图片]");
        } else if (item.contenttype == MessageContentType.VOICE.ordinal()) {
            holder.contentView.setText("[语音]");
        } else {
            holder.contentView.setText(item.content);
        }
        // end_time is in seconds: 5,000 s becomes 5,000,000 ms, and the lover background is used
        // only while that is still ahead of the clock.
        holder.layoutView.setBackgroundResource(item.end_time * 1000 > System.currentTimeMillis() ? R.drawable.lover_loverbg : R.drawable.lover_friendbg);
        // Shows whichever of the chat and lover timestamps is later.
        holder.timeView.setText(CommonUtils.formatRelativeDefault(item.chat_ts >= item.lover_ts ? item.chat_ts : item.lover_ts, false));
        holder.statusView.setVisibility((item.end_time - item.start_time == 0 || System.currentTimeMillis() > item.end_time * 1000) ? View.GONE : View.VISIBLE);
        // Whole days of room length pick the label: over 8 the first, over 1 the second, otherwise
        // the third; a 7-day room gives 604,800 / 86,400 = 7 and takes the second.
        holder.statusView.setText((item.end_time - item.start_time) / 86400 > 8 ? "永久恋人" : (item.end_time - item.start_time) / 86400 > 1 ? "7日恋人" : "一日恋人");
        holder.avatarView.bindFull(item.user.avatar, item.user.gender, item.user.id, item.user.nickname, null, 0, 0);
        holder.avatarView.setResetViewBeforeLoading(false);
        // spacing_time is milliseconds left, set at load time and lowered by UpdateHandler; it is
        // only rendered while the room is still running.
        holder.loverTimeView.setText(item.end_time * 1000 > System.currentTimeMillis() ? host.formatCountdown(item.spacing_time) : "");
        holder.loverTimeView.setVisibility(item.end_time * 1000 > System.currentTimeMillis() ? View.VISIBLE : View.GONE);
        return view;
    }
}
