/*
 * Renders chat rows from a message cursor, using a left or right layout depending on whether the
 * row's userid equals the logged-in user. newView inflates the layout and caches its views in a
 * ChatViewHolder2 tag. bindView parses the row's JSON body and extra columns with Gson, hides
 * every optional view, and then shows only the views for the row's content type and send status.
 * bindTimeSeparator adds a date line above a row that is far from the previous one in time. Image,
 * voice and link rows hand their clicks and long presses to small listener classes that call back
 * into the activity.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.BubbleDirection;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXLoveBubbleView;
import com.google.gson.Gson;

class ChatMessageAdapter extends CursorAdapter {
    /**
     * Owning activity: listeners built in bindView reach it through this field, and
     * bindTimeSeparator reads rows through the activity's adapter.
     */
    final ChatLoverActivity activity;

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType: type 0 is a partner row (left layout) and type 1 is an own row
        // (right layout).
        return 2;
    }

    public ChatMessageAdapter(ChatLoverActivity activity, Context context) {
        // Starts with a null cursor and flags 0, so the adapter registers no content observer of
        // its own.
        super(context, null, 0);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ChatViewHolder2 holder = new ChatViewHolder2(this);
        View convertView;
        // The cursor already sits on the row being created, so its position picks the layout; a
        // list only reuses views of the same type, so a holder's layout never changes.
        if (getItemViewType(cursor.getPosition()) == 0) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.chat_item_left, null, false);
        } else {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.chat_item_right, null, false);
        }
        // bindView uses timeText as the text bubble and nameText as the date line.
        holder.timeText = (TextView) convertView.findViewById(R.id.chat_list_text);
        holder.rightText = (TextView) convertView.findViewById(R.id.item_video_title);
        holder.photoView = (ImageView) convertView.findViewById(R.id.chat_list_image);
        holder.nameText = (TextView) convertView.findViewById(R.id.chat_list_date);
        holder.contentText = (TextView) convertView.findViewById(R.id.chat_list_hint);
        holder.dateText = (TextView) convertView.findViewById(R.id.item_post_view);
        holder.resendIcon = (ImageView) convertView.findViewById(R.id.chat_fail_right);
        holder.rightIcon = (ImageView) convertView.findViewById(R.id.item_video_type);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_progress_right);
        holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.chat_list_image_layout);
        holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.item_video_layout);
        holder.loveBubble = (GXLoveBubbleView) convertView.findViewById(R.id.chat_voice_view);
        holder.avatar = (GXAvatar) convertView.findViewById(R.id.item_avatar);
        // Caps the text bubble at screen width minus 100dp; on a 1080px screen at density 3 that
        // is 1080 - 300 = 780px.
        int width = this.activity.getResources().getDisplayMetrics().widthPixels;
        int pixelsMax = width - CommonUtils.dpToPx(100.0f, this.activity);
        holder.timeText.setMaxWidth(pixelsMax);
        // bindView reads this tag back, so every bound view must come from here.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ChatViewHolder2 holder = (ChatViewHolder2) view.getTag();
        String bodyStr = cursor.getString(cursor.getColumnIndexOrThrow("bodyStr"));
        // Both columns hold JSON; extra supplies the sender avatar, gender and name, and only
        // voice rows use them.
        String extraStr = cursor.getString(cursor.getColumnIndexOrThrow("extraStr"));
        PushPrivateMsg.MsgExtra extra = new Gson().fromJson(extraStr, PushPrivateMsg.MsgExtra.class);
        PushPrivateMsg.PrivateMsgBody body = new Gson().fromJson(bodyStr, PushPrivateMsg.PrivateMsgBody.class);
        int contentType = cursor.getInt(cursor.getColumnIndexOrThrow("contenttype"));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        boolean isSelf = cursor.getInt(cursor.getColumnIndexOrThrow("userid")) == UserSession.getInstance().getUserId();
        // _id is the row key handed to the long-click listeners so the menu can act on this
        // message.
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        // Views are recycled across message types, so every optional part is hidden first. Each
        // branch below then shows only what its type needs.
        holder.timeText.setVisibility(View.GONE);
        holder.photoView.setVisibility(View.GONE);
        holder.loveBubble.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.resendIcon.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        holder.dateText.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        holder.contentText.setVisibility(View.GONE);
        // Called before the system check, so system notices also get a date line when one is due.
        bindTimeSeparator(cursor, this.activity.adapter, holder);
        // A system notice shows only contentText and returns before the bubble and send-status
        // steps.
        if (body.is_system == 1) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(body.content.text);
            return;
        }
        holder.leftLayout.setVisibility(View.VISIBLE);
        if (contentType == MessageContentType.TEXT.ordinal()) {
            // Empty text is set unchanged; any other text first goes through
            // SmileyManager.replaceSmileys.
            holder.timeText.setText(TextUtils.isEmpty(body.content.text) ? body.content.text : SmileyManager.getInstance().replaceSmileys(body.content.text));
            holder.timeText.setVisibility(View.VISIBLE);
            // Own messages use bubble03 when the user's gender is 1 and bubble01 otherwise;
            // partner messages use bubble02.
            holder.timeText.setBackgroundResource(isSelf ? UserSession.getInstance().getGender() == 1 ? R.drawable.chat_bubble03 : R.drawable.chat_bubble01 : R.drawable.chat_bubble02);
        } else if (contentType == MessageContentType.IMG.ordinal()) {
            holder.photoView.setVisibility(View.VISIBLE);
            // Sets the view's size from dimensions parsed out of the URL before the image is
            // loaded.
            CommonUtils.setImageViewSize(this.activity, CommonUtils.parseImageSizeFromUri(body.content.url), holder.photoView);
            holder.photoView.setOnClickListener(new ImageClickListener(this, body));
            if (!TextUtils.isEmpty(body.content.url)) {
                // Local files start with "/" and carry a query suffix that is cut off before loading
                if (TextUtils.isEmpty(body.content.url) || body.content.url.startsWith("http://") || body.content.url.startsWith("https://") || !body.content.url.startsWith("/")) {
                    ImageOptions.display(this.activity,holder.photoView, body.content.url, ImageOptions.getImageBgOptions());
                } else {
                    ImageOptions.display(this.activity,holder.photoView, body.content.url.substring(0, body.content.url.lastIndexOf("?")), ImageOptions.getImageBgOptions());
                }
            }
            // Image and voice long-press listeners receive the content type and row id, which the
            // activity's message menu needs.
            holder.photoView.setOnLongClickListener(new ImageLongClickListener(this, body, contentType, id));
        } else if (contentType == MessageContentType.VOICE.ordinal()) {
            holder.loveBubble.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.VISIBLE);
            // The bubble points the same way as the row's layout (type 0 left, type 1 right) and
            // gets the recorded length.
            holder.loveBubble.setupBubble(getItemViewType(cursor.getPosition()) == 0 ? BubbleDirection.LEFT : BubbleDirection.RIGHT, body.content.length);
            holder.loveBubble.setData(body.content.url, true, cursor.getPosition());
            // The avatar id is the user's own id on own rows and the partner id otherwise.
            holder.avatar.bindDefault(extra.sender_avatar, extra.gender, isSelf ? UserSession.getInstance().getUserId() : this.activity.userId, extra.sender_name, null);
            holder.loveBubble.setOnLongClickListener(new VoiceLongClickListener(this, body, contentType, id));
            holder.loveBubble.setOnBubbleViewPlayListener(new VoiceBubbleListener(this));
        } else if (contentType == MessageContentType.LINK.ordinal()) {
            // Link types 1 and 2 get a card with a host icon, title and bubble background; any
            // other link type shows only its title as a clickable line.
            if (body.content.type == 1 || body.content.type == 2) {
                if (body.content.url.startsWith("http://www.bilibili.com")) {
                    holder.rightIcon.setImageResource(R.drawable.video_bilibili);
                } else if (body.content.url.startsWith("http://m.miaopai.com") || body.content.url.startsWith("http://m.xiaokaxiu.com") || body.content.url.startsWith("http://v.xiaokaxiu.com")) {
                    holder.rightIcon.setImageResource(R.drawable.video_xiaokashow);
                } else if (body.content.url.startsWith("http://www.acfun.tv")) {
                    holder.rightIcon.setImageResource(R.drawable.video_acfan);
                } else if (body.content.url.startsWith("http://m.v.qq.com")) {
                    holder.rightIcon.setImageResource(R.drawable.video_tengxun);
                } else if (body.content.url.startsWith("http://v.youku.com")) {
                    holder.rightIcon.setImageResource(R.drawable.video_youku);
                } else if (body.content.url.startsWith("http://www.meipai.com")) {
                    holder.rightIcon.setImageResource(R.drawable.video_meipai);
                } else if (body.content.url.startsWith("http://y.qq.com") || body.content.url.startsWith("http://kg.qq.com")) {
                    holder.rightIcon.setImageResource(R.drawable.video_kge);
                } else if (body.content.url.startsWith("http://pudding.cc")) {
                    holder.rightIcon.setImageResource(R.drawable.video_pudding);
                } else {
                    holder.rightIcon.setImageResource(R.drawable.vodeo_other);
                }
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightText.setText(body.content.title);
                // Same background rule as the text bubble.
                holder.rightLayout.setBackgroundResource(isSelf ? UserSession.getInstance().getGender() == 1 ? R.drawable.chat_bubble03 : R.drawable.chat_bubble01 : R.drawable.chat_bubble02);
            } else {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(body.content.title);
                holder.dateText.setOnClickListener(new MessageClickListener2(this, body));
            }
        }
        // SENDING shows the spinner and FAIL shows the resend icon; any other status leaves both
        // hidden.
        if (status == SendStatus.SENDING.ordinal()) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (status == SendStatus.FAIL.ordinal()) {
            holder.resendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.resendIcon.setVisibility(View.GONE);
        }
    }

    // Shows the date line when more than five minutes passed since the previous message
    protected void bindTimeSeparator(Cursor cursor, CursorAdapter cursorAdapter, ChatViewHolder2 holder) {
        // The timestamp is stored as a string and parsed as a long. With a 300000 limit, rows at
        // 1,000,000 and 1,400,000 differ by 400,000 and get a date line, while 1,000,000 and
        // 1,200,000 do not.
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("_timestamp"));
        // The first row has no predecessor, so it shows its date without a comparison.
        if (cursor.getPosition() != 0) {
            int curPosition = cursor.getPosition();
            // getItem moves the shared cursor to the previous row; the column index comes from
            // that same cursor, so it still applies.
            String prevDate = ((Cursor) cursorAdapter.getItem(curPosition - 1)).getString(cursor.getColumnIndexOrThrow("_timestamp"));
            // The difference is absolute, so the rows' order in the cursor doesn't matter.
            boolean divide = Math.abs(Long.valueOf(timestamp).longValue() - Long.valueOf(prevDate).longValue()) > 300000;
            if (divide) {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(CommonUtils.formatRelativeDate(Long.valueOf(timestamp).longValue(), false, false));
            } else {
                holder.nameText.setVisibility(View.GONE);
            }
            // Returns the shared cursor to this row, because bindView still reads
            // cursor.getPosition() for voice rows after this call.
            cursorAdapter.getCursor().moveToPosition(curPosition);
            return;
        }
        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(CommonUtils.formatRelativeDate(Long.valueOf(timestamp).longValue(), false, false));
    }

    @Override
    public int getItemViewType(int position) {
        // A closed cursor, or a null or closed item, falls back to the base type, which is 0.
        if (!getCursor().isClosed()) {
            // getItem moves the cursor to the position; this is harmless when callers pass the row
            // they are already on.
            Cursor cursor = (Cursor) getItem(position);
            if (cursor == null || cursor.isClosed()) {
                return super.getItemViewType(position);
            }
            int userId = cursor.getInt(cursor.getColumnIndexOrThrow("userid"));
            // Own rows are type 1; every other row is type 0.
            return userId == UserSession.getInstance().getUserId() ? 1 : 0;
        }
        return super.getItemViewType(position);
    }
}
