/*
 * Binds rows of the message cursor into post-message list items. newView inflates the item layout
 * and keeps its views in a FindItemHolder stored as the view tag. bindView reads the row's columns
 * and parses the bodyStr JSON into a PostEventBody. It then shows the sender, the relative time, a
 * like icon or the comment text, and a preview of the post as an image, a voice bubble or text.
 * Tapping the image opens the image browser, and bubble playback shows the earpiece tip.
 */
package com.evdaza.myosotis.ui.find;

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
import com.evdaza.myosotis.model.PushPostEvent.PostEventBody;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.BubbleDirection;
import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.GXSimplePlayView;
import com.google.gson.Gson;

class PostMessageAdapter extends CursorAdapter {
	final PostMessageActivity activity;

	public PostMessageAdapter(PostMessageActivity activity, Context context) {
		// The adapter starts with no cursor, and flags 0 means it registers no content observer of
		// its own.
		super(context, null, 0);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// newView set this tag, so both new and recycled views carry a holder.
		FindItemHolder holder = (FindItemHolder) view.getTag();
		String body = cursor.getString(cursor.getColumnIndexOrThrow("bodyStr"));
		String post = cursor.getString(cursor.getColumnIndexOrThrow("_timestamp"));
		int subtype = cursor.getInt(cursor.getColumnIndexOrThrow("sub_type"));

		// Every later preview step reads postEvent.post, so the body must contain a post with
		// images, audio and video objects.
		PostEventBody postEvent = new Gson().fromJson(body, PostEventBody.class);

		String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
		int userid = cursor.getInt(cursor.getColumnIndexOrThrow("userid"));
		String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
		cursor.getString(cursor.getColumnIndexOrThrow("vavatar"));
		int gender = cursor.getInt(cursor.getColumnIndexOrThrow("gender"));

		holder.avatar.bindDefault(avatar, gender, userid, nickname, null);
		holder.nameView.setText(nickname);
		// The _timestamp column must hold a numeric string, since Long.valueOf throws
		// NumberFormatException otherwise.
		holder.countView.setText(CommonUtils.formatTimeAgo(Long.valueOf(post).longValue()));
		// Every optional view is hidden first because a recycled row may still show the previous
		// row's content. The branches below reveal only what this row needs.
		holder.contentView.setVisibility(View.INVISIBLE);
		holder.iconView.setVisibility(View.INVISIBLE);
		holder.dateView.setVisibility(View.INVISIBLE);
		holder.portraitView.setVisibility(View.INVISIBLE);
		holder.container.setVisibility(View.INVISIBLE);
		holder.bubbleView.setVisibility(View.INVISIBLE);
		holder.divider.setVisibility(View.INVISIBLE);
		holder.playerView.setVisibility(View.INVISIBLE);
		// Sub type 4001 is a like, everything else shows the comment text
		if (subtype == 4001) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(SmileyManager.getInstance().replaceSmileys(postEvent.comment, 18));
		}
		// Images come first, then audio alone, then the post text. For example, a post with images
		// and audio shows the first image plus the small player, never the bubble.
		if (postEvent.post.images.size() > 0) {
			holder.container.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(postEvent.post.audio.url)) {
				holder.divider.setVisibility(View.VISIBLE);
				holder.playerView.setVisibility(View.VISIBLE);
				holder.playerView.setData(postEvent.post.audio.url, true, cursor.getPosition());
			}
			holder.portraitView.setVisibility(View.VISIBLE);
			holder.portraitView.setImageUrl(postEvent.post.images.get(0));
		} else if (!TextUtils.isEmpty(postEvent.post.audio.url)) {
			holder.bubbleView.setVisibility(View.VISIBLE);
			// An audio-only post uses the left-pointing bubble, given the audio length.
			holder.bubbleView.setDirection(BubbleDirection.LEFT, postEvent.post.audio.length);
			holder.bubbleView.setData(postEvent.post.audio.url, true, cursor.getPosition());
		} else {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(postEvent.post.text);
		}
		// A video title overwrites the dateView text, but dateView stays hidden unless the text
		// branch above made it visible.
		if (!TextUtils.isEmpty(postEvent.post.video.url)) {
			holder.dateView.setText(postEvent.post.video.title);
		}
		// The listeners are set on every bind, so a recycled view gets the current row's post.
		holder.portraitView.setOnClickListener(new MessageImageClickListener(this, postEvent));
		holder.bubbleView.setOnBubbleViewPlayListener(new PlayModeTipListener(this));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		FindItemHolder postMessageHolder = new FindItemHolder(this);
		// With a null parent, the layout parameters of the XML root are not applied.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_post_message_item, null);
		postMessageHolder.avatar = (GXAvatar) view.findViewById(R.id.item_avatar);
		postMessageHolder.contentView = (TextView) view.findViewById(R.id.item_comment);
		postMessageHolder.nameView = (TextView) view.findViewById(R.id.item_nickname);
		postMessageHolder.dateView = (TextView) view.findViewById(R.id.item_content);
		postMessageHolder.countView = (TextView) view.findViewById(R.id.item_time);
		postMessageHolder.iconView = (ImageView) view.findViewById(R.id.item_laud);
		postMessageHolder.portraitView = (FriendsCircleImageView) view.findViewById(R.id.item_image);
		postMessageHolder.container = (FrameLayout) view.findViewById(R.id.item_voice_layout);
		postMessageHolder.playerView = (GXSimplePlayView) view.findViewById(R.id.item_voice);
		postMessageHolder.bubbleView = (GXBubbleView) view.findViewById(R.id.item_bubble_voice);
		postMessageHolder.divider = view.findViewById(R.id.item_empty);
		view.setTag(postMessageHolder);
		return view;
	}
}
