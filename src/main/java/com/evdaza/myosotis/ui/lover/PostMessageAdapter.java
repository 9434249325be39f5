/*
 * Binds rows of a message cursor into LoverPostMessageActivity's post message list. newView
 * inflates the item layout and caches its child views in a PostMessageViewHolder stored as the
 * view's tag. bindView reads that holder back and parses the row's bodyStr JSON into a
 * PostEventBody with Gson. It then fills avatar, nickname and relative time, and chooses which
 * widgets show from sub_type and the post's images, audio and text. Last, it attaches click and
 * playback listeners that reach back to the activity.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PushPostEvent;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.BubbleDirection;
import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.GXSimplePlayView;

class PostMessageAdapter extends CursorAdapter {
	final LoverPostMessageActivity activity;

	public PostMessageAdapter(LoverPostMessageActivity activity, Context context) {
		// Starts with no cursor, so the list stays empty until one is supplied. Flags 0 means
		// neither auto-requery nor a content observer is registered.
		super(context, null, 0);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		PostMessageViewHolder viewHolder = (PostMessageViewHolder) view.getTag();
		// getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is absent,
		// so the cursor's projection must include bodyStr, _timestamp, sub_type, avatar, userid,
		// nickname and gender.
		String body = cursor.getString(cursor.getColumnIndexOrThrow("bodyStr"));
		String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("_timestamp"));
		int submsgtype = cursor.getInt(cursor.getColumnIndexOrThrow("sub_type"));
		// A new Gson is built per bound row. The parsed body must hold a post with non-null images
		// and audio, since both are dereferenced below.
		PushPostEvent.PostEventBody m = new com.google.gson.Gson().fromJson(body, PushPostEvent.PostEventBody.class);
		String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
		int userId = cursor.getInt(cursor.getColumnIndexOrThrow("userid"));
		String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
		int gender = cursor.getInt(cursor.getColumnIndexOrThrow("gender"));
		viewHolder.avatar.bindDefault(avatar, gender, userId, nickname, null);
		viewHolder.nickname.setText(nickname);
		// _timestamp is read as text and parsed with Long.valueOf, so a null or non-numeric value
		// throws NumberFormatException.
		viewHolder.time.setText(CommonUtils.formatTimeAgo(Long.valueOf(timestamp)));
		// Every optional widget is hidden first because a recycled view keeps the visibility its
		// previous row set. INVISIBLE keeps their layout space.
		viewHolder.comment.setVisibility(View.INVISIBLE);
		viewHolder.laud.setVisibility(View.INVISIBLE);
		viewHolder.content.setVisibility(View.INVISIBLE);
		viewHolder.image.setVisibility(View.INVISIBLE);
		viewHolder.voiceLayout.setVisibility(View.INVISIBLE);
		viewHolder.bubbleVoice.setVisibility(View.INVISIBLE);
		viewHolder.empty.setVisibility(View.INVISIBLE);
		viewHolder.voice.setVisibility(View.INVISIBLE);
		// sub_type 7001 shows only the laud icon. Any other sub_type shows the comment text with
		// smileys replaced, passing 18 to replaceSmileys.
		if (submsgtype == 7001) {
			viewHolder.laud.setVisibility(View.VISIBLE);
		} else {
			viewHolder.comment.setVisibility(View.VISIBLE);
			viewHolder.comment.setText(SmileyManager.getInstance().replaceSmileys(m.comment, 18));
		}
		// Three cases follow. A post with images shows the thumbnail, with a play view when it
		// also has audio. Without images, audio shows as a left bubble. Otherwise the post text
		// shows.
		if (m.post.images.size() > 0) {
			viewHolder.voiceLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(m.post.audio.url)) {
				viewHolder.empty.setVisibility(View.VISIBLE);
				viewHolder.voice.setVisibility(View.VISIBLE);
				// The row's cursor position is passed to the play view along with the audio url.
				viewHolder.voice.setData(m.post.audio.url, true, cursor.getPosition());
			}
			viewHolder.image.setVisibility(View.VISIBLE);
			// Type 2 posts show the fixed lover_secret_bg drawable instead of their first image.
			if (m.post.type == 2) {
				viewHolder.image.setImageResource(R.drawable.lover_secret_bg);
			} else {
				viewHolder.image.setImageUrl(m.post.images.get(0));
			}
		} else if (!TextUtils.isEmpty(m.post.audio.url)) {
			viewHolder.bubbleVoice.setVisibility(View.VISIBLE);
			viewHolder.bubbleVoice.setDirection(BubbleDirection.LEFT, m.post.audio.length);
			viewHolder.bubbleVoice.setData(m.post.audio.url, true, cursor.getPosition());
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(m.post.text);
		}
		// Fresh listeners are set on every bind so each captures this row's body, not the one the
		// recycled view showed before.
		viewHolder.image.setOnClickListener(new MessageImageClickListener(this, m));
		viewHolder.bubbleVoice.setOnBubbleViewPlayListener(new BubbleVoicePlayListener(this));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// bindView casts the view tag back to this holder, so every row view must be created here.
		PostMessageViewHolder viewHolder = new PostMessageViewHolder(this);
		// Inflating with a null parent means the layout params of the root from XML are not
		// applied.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_post_message_item, null);
		viewHolder.avatar = (GXAvatar) view.findViewById(R.id.item_avatar);
		viewHolder.comment = (TextView) view.findViewById(R.id.item_comment);
		viewHolder.nickname = (TextView) view.findViewById(R.id.item_nickname);
		viewHolder.content = (TextView) view.findViewById(R.id.item_content);
		viewHolder.time = (TextView) view.findViewById(R.id.item_time);
		viewHolder.laud = (ImageView) view.findViewById(R.id.item_laud);
		viewHolder.image = (FriendsCircleImageView) view.findViewById(R.id.item_image);
		viewHolder.voiceLayout = (FrameLayout) view.findViewById(R.id.item_voice_layout);
		viewHolder.voice = (GXSimplePlayView) view.findViewById(R.id.item_voice);
		viewHolder.bubbleVoice = (GXBubbleView) view.findViewById(R.id.item_bubble_voice);
		viewHolder.empty = view.findViewById(R.id.item_empty);
		view.setTag(viewHolder);
		return view;
	}
}
