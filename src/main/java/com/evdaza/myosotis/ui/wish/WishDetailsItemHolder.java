/*
 * Builds and fills one row of a wish's activity list, showing a support, share or comment entry
 * from SupportList.SupportListData. The constructor inflates the layout once and looks up its
 * child views. bind then hides the type-specific views and reveals only those for the item's type,
 * so a reused holder keeps nothing from its previous item. Replies under the entry are passed to
 * CommentLayout.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.SupportList;
import com.evdaza.myosotis.ui.find.CommentLayout;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXAvatar;

public class WishDetailsItemHolder {

	public ImageView commentButton;

	public GXAvatar avatar;

	public TextView nickname;

	public TextView contentText;

	public TextView timeText;

	public LinearLayout supportLayout;

	public LinearLayout shareLayout;

	public TextView moneyText;

	public View lineView;

	public CommentLayout commentLayout;

	private View rootView;

	public Context context;

	public WishDetailsItemHolder(Context context) {
		this.context = context;
		// With a null parent, the layout parameters of the XML root are not applied; the caller
		// places getRootView into its own container.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_wish_details_item, null, false);
		commentLayout = (CommentLayout) rootView.findViewById(R.id.comment_layout);
		avatar = (GXAvatar) rootView.findViewById(R.id.avatar);
		nickname = (TextView) rootView.findViewById(R.id.nickname);
		timeText = (TextView) rootView.findViewById(R.id.time);
		contentText = (TextView) rootView.findViewById(R.id.content);
		commentButton = (ImageView) rootView.findViewById(R.id.item_comment_textview);
		supportLayout = (LinearLayout) rootView.findViewById(R.id.item_support_layout);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.item_share_layout);
		moneyText = (TextView) rootView.findViewById(R.id.item_money);
		lineView = rootView.findViewById(R.id.item_line);
	}

	public View getRootView() {
		return rootView;
	}

	public void bind(SupportList.SupportListData itemData, int ownerId) {
		// Each branch below re-shows only its own views, so a type other than 0, 1 or 2 shows just
		// the avatar, name and time.
		shareLayout.setVisibility(View.GONE);
		supportLayout.setVisibility(View.GONE);
		commentButton.setVisibility(View.GONE);
		avatar.bindDefault(itemData.user.avatar, itemData.user.gender, itemData.user.id, itemData.user.nickname,
				itemData.user.accessory);
		nickname.setText(itemData.user.nickname);
		contentText.setVisibility(View.GONE);
		// created_at is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
		// large timestamps do not overflow int.
		timeText.setText(CommonUtils.formatTimeAgo(itemData.created_at * 1000L));
		if (itemData.type == 1) {
			shareLayout.setVisibility(View.VISIBLE);
		} else if (itemData.type == 0) {
			supportLayout.setVisibility(View.VISIBLE);
			// Flooring and then casting drops the fraction, so a total_fee of 12.9 shows as ￥12.
			moneyText.setText("￥" + (int)Math.floor(itemData.total_fee));
		} else if (itemData.type == 2) {
			contentText.setText(TextUtils.isEmpty(itemData.body) ? "" :
					SmileyManager.getInstance().replaceSmileys(itemData.body, 20));
			// The reply button appears only when the wish's ownerId equals the session user id.
			commentButton.setVisibility(ownerId == UserSession.getInstance().getUserId() ? View.VISIBLE : View.GONE);
			contentText.setVisibility(View.VISIBLE);
		}

		// The comment area and its header show only when the entry has comments; setComments still
		// runs on an empty list.
		rootView.findViewById(R.id.friends_comment_layout).setVisibility(itemData.comments.size() > 0 ?
				View.VISIBLE : View.GONE);
		commentLayout.setVisibility(itemData.comments.size() > 0 ? View.VISIBLE : View.GONE);
		commentLayout.setComments(itemData.comments, itemData.user_id);
	}

}
