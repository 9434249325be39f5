/*
 * Builds each row of the lover space feed from a post. getView reads the view type from post.type,
 * creates the matching holder for a fresh row and stores it in the view's tag, or takes it back
 * from the tag of a reused row, then binds the post and attaches new listeners that capture this
 * post and position. Types 1 to 4 and 6 to 8 have their own layouts; 0, 5 and any type clamped by
 * getItemViewType share the default layout.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.ImageOptions;

import java.text.SimpleDateFormat;

/**
 * List adapter of the lover space feed; picks an item layout by the post type.
 */
class LoverPostsAdapter extends BaseListAdapter<PostsListData> {
	/**
	 * Owning activity; every listener reaches its dialogs, comment input, requests and post list
	 * through this field.
	 */
	final LoverSpaceActivity activity;

	LoverPostsAdapter(LoverSpaceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LoverTaskItemHolder itemHolder = null;
		LoverFirstItemHolder nearlyItemHolder = null;
		LoverItemHolder2 noticeItemHolder = null;
		ContentViewHolder contentItemHolder = null;
		NoticeViewHolder topicViewHolder = null;
		GiftItemHolder giftItemHolder = null;
		HeartfeltViewHolder heartfeltItem = null;
		FriendsCircleItemView userViewHolder = null;

		// Computed once so the holder built on creation, the cast on reuse and the binding all
		// agree on one type.
		final int selType = getItemViewType(position);
		// A new row needs a new holder stored in its tag; the tag is how a reused row finds its
		// holder again.
		if (convertView == null) {
			switch(selType) {
				case 1:
					heartfeltItem = new HeartfeltViewHolder(activity);
					convertView = heartfeltItem.getRootView();
					convertView.setTag(heartfeltItem);
					break;
				case 2:
					itemHolder = new LoverTaskItemHolder(activity);
					convertView = itemHolder.getRootView();
					convertView.setTag(itemHolder);
					break;
				case 3:
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_lover_splitline_item, null, false);
					contentItemHolder = new ContentViewHolder(convertView);
					convertView.setTag(contentItemHolder);
					break;
				case 4:
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_lover_notice_item, null, false);
					topicViewHolder = new NoticeViewHolder(convertView);
					convertView.setTag(topicViewHolder);
					break;
				case 6:
					giftItemHolder = new GiftItemHolder(activity, true);
					convertView = giftItemHolder.getView();
					// The background is set only when the row is built, since a reused row of the
					// same type keeps it.
					convertView.setBackgroundResource(R.drawable.lover_content_bg);
					convertView.setTag(giftItemHolder);
					break;
				case 7:
					nearlyItemHolder = new LoverFirstItemHolder(activity);
					convertView = nearlyItemHolder.getRootView();
					convertView.setTag(nearlyItemHolder);
					break;
				case 8:
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_lover_greetings, null, false);
					noticeItemHolder = new LoverItemHolder2(convertView);
					convertView.setTag(noticeItemHolder);
					break;
				default:
					userViewHolder = new FriendsCircleItemView(activity);
					convertView = userViewHolder.getView();
					convertView.setBackgroundResource(R.drawable.lover_content_bg);
					convertView.setTag(userViewHolder);
					break;
			}
		} else {
			// The list only hands back a row built for the same view type, so each cast matches
			// the holder created in the first switch.
			switch(selType) {
				case 1:
					heartfeltItem = (HeartfeltViewHolder) convertView.getTag();
					break;
				case 2:
					itemHolder = (LoverTaskItemHolder) convertView.getTag();
					break;
				case 3:
					contentItemHolder = (ContentViewHolder) convertView.getTag();
					break;
				case 4:
					topicViewHolder = (NoticeViewHolder) convertView.getTag();
					break;
				case 6:
					giftItemHolder = (GiftItemHolder) convertView.getTag();
					break;
				case 7:
					nearlyItemHolder = (LoverFirstItemHolder) convertView.getTag();
					break;
				case 8:
					noticeItemHolder = (LoverItemHolder2) convertView.getTag();
					break;
				default:
					userViewHolder = (FriendsCircleItemView) convertView.getTag();
					break;
			}
		}

		// bind new data
		final PostsListData post = getItem(position);
		// Listeners are replaced on every bind so a reused row never acts on the post it showed
		// before.
		switch(selType) {
			case 1 : //心情
				heartfeltItem.bind(post);
				heartfeltItem.commentCountView.setOnClickListener(new HeartfeltCommentClickListener(this, position, heartfeltItem));
				heartfeltItem.commentLayout.setOnCommentsListener(new HeartfeltCommentListener(this, position));
				heartfeltItem.nicknameView.setOnClickListener(new HeartfeltAvatarClickListener(this, post));

				heartfeltItem.contentView.setOnLongClickListener(new CopyTextLongClickListener(this, post));
				heartfeltItem.deleteView.setOnClickListener(new ReportOrDeleteClickListener(this, position, post));
				break;
			case 7:
				// The header text shows on the first row and whenever the previous row has a
				// different type, e.g. types 7, 7, 2, 7 show it at rows 0 and 3 but not at row 1.
				if(position <= 0) {
					nearlyItemHolder.text.setVisibility(View.VISIBLE);
				} else {
					int lastType = post.type;
					if(activity.postsAdapter.getCount() > 0) {
						lastType = activity.postsAdapter.getItem(position - 1).type;
					}
					nearlyItemHolder.text.setVisibility(lastType == post.type ? View.GONE : View.VISIBLE);
				}

				nearlyItemHolder.content.setText(post.text);
				// Seconds are turned into milliseconds and formatted as year-month-day
				// hours:minutes in the device's default time zone.
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Long(post.created_at * 1000L));
				// A post without images passes an empty url; the options carry the lover_letter
				// drawable.
				String url = post.images.size() > 0 ? post.images.get(0) : "";
				ImageOptions.display(activity, nearlyItemHolder.image, url, ImageOptions.createOptions(R.drawable.lover_letter));
				nearlyItemHolder.time.setText(time);
				break;
			case 2:
				itemHolder.bind(post);

				itemHolder.image.setOnClickListener(new ImagePreviewClickListener(this, post));
				itemHolder.taskOkButton.setOnClickListener(new CompleteTaskClickListener2(this, post, position));
				itemHolder.commentText.setOnClickListener(new TaskCommentButtonListener(this, position, itemHolder));
				itemHolder.comments.setOnCommentsListener(new TaskItemCommentListener(this, position));
				itemHolder.nickname.setOnClickListener(new TaskAvatarClickListener(this, post));
				itemHolder.deleteView.setOnClickListener(new TaskReportClickListener(this, position, post));
				break;
			case 3:
				contentItemHolder.contentView.setText(post.text);
				break;
			case 4:
				topicViewHolder.titleText.setText(post.title);
				topicViewHolder.noticeText.setText(post.text);
				break;
			case 6:
				giftItemHolder.bindData(post);
				// The author cannot see the button, yet its label and state are still set below.
				giftItemHolder.applyButton.setVisibility(post.user.id == UserSession.getInstance().getUserId() ? View.INVISIBLE : View.VISIBLE);
				String buttonText = "";
				boolean isEnabled = true;
				// For example, status 0, another user, is_comment 1 and sub_type 6001 give "已接受"
				// (accepted) on a disabled button; is_comment 0 gives "接受礼物" (accept gift), or
				// "同意赠送" (agree to give) for any other sub_type, enabled; a nonzero status always
				// gives "已关闭" (closed), disabled.
				if(post.status == 0) {
					if (post.user.id == UserSession.getInstance().getUserId()) {
						buttonText = "关闭";
						isEnabled = false;
					} else {
						if (post.is_comment == 0) {
							buttonText = post.sub_type == 6001 ? "接受礼物" : "同意赠送";
							isEnabled = true;
						} else {
							buttonText = post.sub_type == 6001 ? "已接受" : "已同意";
							isEnabled = false;
						}
					}
				} else {
					buttonText = "已关闭";
					isEnabled = false;
				}

				giftItemHolder.applyButton.setText(buttonText);
				giftItemHolder.applyButton.setEnabled(isEnabled);

				giftItemHolder.content.setOnLongClickListener(new TaskCopyTextLongClickListener(this, post));
				giftItemHolder.nickname.setOnClickListener(new TaskContentClickListener(this, post));
				giftItemHolder.image.setOnClickListener(new TaskImagePreviewListener(this, post));
				giftItemHolder.deleteView.setOnClickListener(new TaskReportButtonListener(this, position, post));
				// The button is enabled only for another user while status is 0 and is_comment is
				// 0, and in that case the listener starts a local comment on this row.
				giftItemHolder.applyButton.setOnClickListener(new CloseGiftClickListener(this, post, position));
				break;
			case 8:
				// post.text must have non-empty text after a "--"; split drops trailing empty
				// parts, so "title--" alone yields one entry and reading splits[1] throws. For
				// "恭喜!--text", title is "恭喜!" and content is "text".
				String[] splits = post.text.split("--");
				String title = splits[0];
				String content = splits[1];

				if(title.equals("恭喜!")) {
					noticeItemHolder.title.setText(title);
					noticeItemHolder.ok.setEnabled(activity.roomInfo.delay_forever_button_status != 0);
					noticeItemHolder.ok.setBackgroundResource(activity.roomInfo.delay_forever_button_status == 0 ? R.drawable.lover_button1 : R.drawable.lover_button);
				} else {
					noticeItemHolder.ok.setEnabled(true);
					noticeItemHolder.ok.setBackgroundResource(R.drawable.lover_button);
				}

				noticeItemHolder.title.setVisibility(title.equals("恭喜!") ? View.VISIBLE : View.GONE);
				noticeItemHolder.content.setText(content);
				noticeItemHolder.ok.setText(title.equals("恭喜!") ? "我愿意" : title);
				noticeItemHolder.ok.setOnClickListener(new LoverActionClickListener(this, title, position));
				break;
			default:
				// Every optional part is hidden before binding because a reused row may still show
				// the previous post's images, voice, comments or likes.
				userViewHolder.imageGrid.setVisibility(View.GONE);
				userViewHolder.imageView.setVisibility(View.GONE);
				userViewHolder.voicePlayView.setVisibility(View.GONE);
				userViewHolder.voiceBubble.setVisibility(View.GONE);
				userViewHolder.commentContainer.setVisibility(View.GONE);
				userViewHolder.commentLayout.setVisibility(View.GONE);
				userViewHolder.laudLayout.setVisibility(View.GONE);
				userViewHolder.commentLineView.setVisibility(View.GONE);
				userViewHolder.itemEmpty.setVisibility(View.GONE);
				userViewHolder.imageLayout.setVisibility(View.GONE);
				userViewHolder.deleteText.setVisibility(View.VISIBLE);
				userViewHolder.itemLine.setBackgroundColor(Color.TRANSPARENT);

				userViewHolder.bindPost(post);
				userViewHolder.bindComments(post);
				userViewHolder.bindLikes(post);

				// item_reward is looked up by id on every bind and always hidden on this screen.
				userViewHolder.getView().findViewById(R.id.item_reward).setVisibility(View.GONE);
				// Zero comments shows "评论" (comment) instead of a count.
				userViewHolder.commentText.setText(post.comments_count > 0 ? String.valueOf(post.comments_count) : "评论");

				userViewHolder.commentLayout.setOnCommentsListener(new DefaultItemCommentListener(this, position));
				userViewHolder.commentText.setOnClickListener(new DefaultReplyButtonListener(this, position, userViewHolder));
				userViewHolder.laudText.setOnClickListener(new LikeClickListener(this, post, position));
				userViewHolder.postUrludText.setOnLongClickListener(new LongClickCopyListener(this, post));
				userViewHolder.nicknameText.setOnClickListener(new PostClickListener(this, post));
				userViewHolder.imageView.setOnClickListener(new ImageClickListener(this, post));
				userViewHolder.deleteText.setOnClickListener(new UserClickListener(this, position, post));
				userViewHolder.voiceBubble.setOnBubbleViewPlayListener(new BubbleViewListener2(this));
				userViewHolder.voicePlayView.setOnPlayVocieListener(new PlayerListener(this));

				break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Reads the post through activity.postsAdapter rather than this adapter's own getItem.
		final PostsListData post = activity.postsAdapter.getItem(position);
		// unknown types fall back to the default item layout
		return post.type >= getViewTypeCount() ? 0 : post.type;
	}

	/**
	 * Covers types 0 to 8, so type 9 is clamped to 0; changing this count moves the clamp in
	 * getItemViewType, and both switches in getView must match it.
	 */
	@Override
	public int getViewTypeCount() { return 9; }
}
