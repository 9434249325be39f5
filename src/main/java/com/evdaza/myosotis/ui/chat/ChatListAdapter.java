/*
 * Binds each chat conversation to a list row and reuses rows through a ChatViewHolder stored as
 * the view's tag. For every row it parses the JSON message body to choose the drifting-bottle
 * icon, picks a preview text by content type, and derives the lover state from start_time and
 * end_time. Those two times are in seconds, so they are multiplied by 1000 before being compared
 * with the millisecond clock. An active relationship gets the lover background, a relationship
 * label and a formatted spacing time; an ended one gets the friend background and has the label
 * and spacing time hidden.
 */
package com.evdaza.myosotis.ui.chat;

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
import com.google.gson.Gson;

class ChatListAdapter extends BaseListAdapter<ChatConversationList> {

    /**
     * Owning activity, used to inflate rows, load resources, build holders and format the lover
     * spacing time.
     */
    final ChatActivity activity;

    ChatListAdapter(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatConversationList item = getItem(position);
        ChatViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row takes them
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.chat_list_item_layout, null, false);

            holder = new ChatViewHolder(activity);
            holder.avatarView = (GXAvatar) convertView.findViewById(R.id.chat_list_icon_view);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.chat_list_layout);
            holder.contentView = (TextView) convertView.findViewById(R.id.chat_list_content_view);
            holder.badgeView = (BadgeView) convertView.findViewById(R.id.chat_list_badge_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.chat_list_time_view);
            holder.loveTimeView = (TextView) convertView.findViewById(R.id.chat_list_lovetime_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.chat_list_title_view);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_status);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // Gson returns null for a null or empty body string, so a default body is used instead and
        // the bottle check cannot dereference null.
        PushPrivateMsg.PrivateMsgBody body = new Gson().fromJson(item.bodyStr, PushPrivateMsg.PrivateMsgBody.class);
        if (body == null)  body = new PushPrivateMsg.PrivateMsgBody();
        if (body.is_bottle == 1) {// 如果会话的内容是漂流瓶
            Drawable d = activity.getResources().getDrawable(R.drawable.chat_floatbottle);
            // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
            // they are first set to its intrinsic size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            holder.contentView.setCompoundDrawables(d, null, null, null);
        } else {
            // Cleared explicitly because a recycled row may still carry the bottle icon.
            holder.contentView.setCompoundDrawables(null, null, null, null);
        }

        holder.badgeView.setBadge(item.unread);

        holder.titleView.setText(item.user.nickname);

        // Text previews get smiley images at size 20, image and voice messages show a bracketed
        // label, and any other type shows the raw content.
        if (item.contenttype == MessageContentType.TEXT.ordinal()) {
            holder.contentView.setText(TextUtils.isEmpty(item.content) ? "" :
                    SmileyManager.getInstance().replaceSmileys(item.content, 20));
        } else if (item.contenttype == MessageContentType.IMG.ordinal()) {
            holder.contentView.setText("[图片]");
        } else if (item.contenttype == MessageContentType.VOICE.ordinal()) {
            holder.contentView.setText("[语音]");
        } else {
            holder.contentView.setText(item.content);
        }

        // 恋爱时间未结束用恋人背景，否则用好友背景
        holder.contentLayout.setBackgroundResource(item.end_time * 1000L > System.currentTimeMillis()
                ? R.drawable.lover_loverbg : R.drawable.lover_friendbg);
        // 取最近的时间
        long time = item.chat_ts >= item.lover_ts ? item.chat_ts : item.lover_ts;
        // Shows the later of the two timestamps; for example, chat_ts 100 and lover_ts 250 display
        // 250.
        holder.timeView.setText(CommonUtils.formatRelativeDefault(time, false));
        // The status is visible only when the relationship length is nonzero and end_time, scaled
        // to milliseconds, has not yet passed.
        holder.statusView.setVisibility(item.end_time - item.start_time != 0 && System.currentTimeMillis() <= item.end_time * 1000L ? View.VISIBLE : View.GONE);
        // The label depends on the length in whole days. For example, 604800 seconds is 7 days,
        // which is not over 8 but is over 1, so it gets the seven-day label; 86400 seconds gets
        // the one-day label; more than 8 days gets the permanent label.
        holder.statusView.setText((item.end_time - item.start_time) / 86400L > 8L ? "永久恋人" : (item.end_time - item.start_time) / 86400L > 1L ? "7日恋人" : "一日恋人");
        holder.avatarView.bindFull(item.user.avatar, item.user.gender, item.user.id, item.user.nickname, null,
                0, 0);
        holder.avatarView.setResetViewBeforeLoading(false);

        // The text and the visibility use the same end_time check, so an ended relationship hides
        // an empty label.
        holder.loveTimeView.setText(item.end_time * 1000L > System.currentTimeMillis() ? activity.formatSpacingTime(item.spacing_time) : "");
        holder.loveTimeView.setVisibility(item.end_time * 1000L > System.currentTimeMillis() ? View.VISIBLE : View.GONE);

        return convertView;
    }

}
