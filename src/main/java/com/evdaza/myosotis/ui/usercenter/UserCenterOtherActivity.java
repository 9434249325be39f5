/*
 * Shows another user's profile and the actions available on it. The target id comes from the
 * launching intent. A server fetch fills the header, the relation button, the photo and gift
 * strips and the tag cloud, then stores the result in userData. The click handlers that read
 * userData check it for null first, so they do nothing before the fetch succeeds. One onClick
 * dispatches by view id to follow/unfollow, watering, lover chat or application, private contact,
 * photo, avatar and gift pages, and a menu for messages, love letters, remark editing and reports.
 * Remark edits come back through onActivityResult under request code 1002.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.api.ApiRequest;
import com.evdaza.myosotis.api.RequestParams;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.ConfirmDialog;
import com.evdaza.myosotis.db.dao.ChatDao;
import com.evdaza.myosotis.db.dao.LoverDao;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.ChatCreate;
import com.evdaza.myosotis.model.GiftsBean;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.UserPhotosBean;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.model.UserShow.UserShowData;
import com.evdaza.myosotis.model.UsersWater;
import com.evdaza.myosotis.ui.chat.ChatLoverActivity;
import com.evdaza.myosotis.ui.find.MyPhotosActivity;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;
import com.evdaza.myosotis.utils.CommonUtils;
import com.evdaza.myosotis.utils.ImageUtils;
import com.evdaza.myosotis.widget.FlowLayout;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXNetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements View.OnClickListener, so each view registered in initViews reports to the single
 * onClick, which tells them apart by view id.
 */
public class UserCenterOtherActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Label of the relation button; bindUserData sets both its text and the drawable above the
	 * text from love_relation.
	 */
	TextView applyText;
	/**
	 * Shows data.friendship. Watering and result code 1001 update it in step with userData.
	 */
	TextView friendshipText;
	/**
	 * Shows data.otherfriendship, which is set once per profile load and changed by nothing else
	 * here.
	 */
	private TextView otherFriendshipText;
	TextView nicknameView;
	private TextView treeLevelView;
	private GXAvatar avatarView;
	TextView followText;
	private FlowLayout tagLayout;
	private FrameLayout followLayout;
	private LinearLayout photoLayout;
	private LinearLayout giftLayout;
	private ImageView treeImage;
	private ImageView friendImage;

	/**
	 * Null until the first successful profile fetch. It is then shared by every click handler and
	 * by onActivityResult, and they change its friendship, follow relation and remark name in
	 * place.
	 */
	UserShowData userData;

	/**
	 * Target user id read from the "userid" extra, or 0 when the extra or the intent is missing.
	 * It is sent as the id for loading, watering, following and reporting.
	 */
	int userId;

	@Override
	protected void setupContentView() {
		super.setupContentView();
		setContentView(R.layout.usercenterother);
	}

	@Override
	protected void initViews() {
		super.initViews();
		Intent intent = getIntent();
		// With no intent, userId stays at its default of 0 and the request goes out with id 0.
		if (intent != null)
			userId = intent.getIntExtra("userid", 0);

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.actionbar_right_view).setOnClickListener(this);
		findViewById(R.id.user_update_info).setOnClickListener(this);
		findViewById(R.id.user_watering_layout).setOnClickListener(this);
		findViewById(R.id.user_pwq_layout).setOnClickListener(this);
		findViewById(R.id.item_apply_layout).setOnClickListener(this);
		findViewById(R.id.user_gift_layout).setOnClickListener(this);
		findViewById(R.id.user_gift_layout1).setOnClickListener(this);
		findViewById(R.id.usercenter_help).setOnClickListener(this);
		avatarView = (GXAvatar) findViewById(R.id.item_avatar);
		avatarView.setOnClickListener(this);
		nicknameView = (TextView) findViewById(R.id.item_nickname);
		treeLevelView = (TextView) findViewById(R.id.user_tree_level);
		followText = (TextView) findViewById(R.id.user_follow);
		applyText = (TextView) findViewById(R.id.item_apply_text);

		otherFriendshipText = (TextView) findViewById(R.id.user_other);
		friendshipText = (TextView) findViewById(R.id.user_me);

		photoLayout = (LinearLayout) findViewById(R.id.user_photo_layout);
		// Row height is a quarter of the screen width minus 38dp. For example, if dip2px returns
		// 114 on a 1080-pixel-wide screen, the row is (1080 - 114) / 4 = 241 pixels, which matches
		// the square thumbnail size bindPhotos computes.
		photoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(
						38.0F, this)) / 4));

		giftLayout = (LinearLayout) findViewById(R.id.user_gift_layout);
		// Uses the same quarter-width height as the photo row, so bindGifts' square icons fit it.
		giftLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(
						38.0F, this)) / 4));
		tagLayout = (FlowLayout) findViewById(R.id.user_flow);
		followLayout = (FrameLayout) findViewById(R.id.user_follow_layout);
		treeImage = (ImageView) findViewById(R.id.user_tree);
		friendImage = (ImageView) findViewById(R.id.user_friend);
		followLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		// Called last so every view field is already assigned before the response callback binds
		// into it.
		loadUserShow();
	}

	private void loadUserShow() {
		// The anonymous ApiRequest overrides onSuccess for the response; a meta.code of 0 together
		// with non-null data counts as success.
		ApiRequest<UserShow> ur = new ApiRequest<UserShow>(this, this) {
			@Override
			protected void onSuccess(UserShow response) {
				if (response.meta.code == 0 && response.data != null) {
					// Assigned before bindUserData because bindUserData reads userData.profile
					// rather than its parameter.
					userData = response.data;
					bindUserData(response.data);
					// A null photo list yields an empty URL list, which makes bindPhotos show its
					// placeholder text.
					ArrayList<String> photos = new ArrayList<String>();
					if (response.data.user_photos != null) {
						for (UserPhotosBean userPhoto : response.data.user_photos) {
							photos.add(userPhoto.src);
						}
					}
					bindPhotos(photos);
					// Gift icon URLs are collected the same way; a null gift list ends in
					// bindGifts' placeholder.
					ArrayList<String> gifts = new ArrayList<String>();
					if (response.data.gifts != null) {
						for (GiftsBean bean : response.data.gifts) {
							gifts.add(bean.icon);
						}
					}
					bindGifts(gifts);
				} else {
					// On failure the server's message is shown, and userData keeps its previous
					// value (null on first load).
					CommonUtils.showToast(UserCenterOtherActivity.this, response.meta.message);
				}
			}
		};
		RequestParams rp = new RequestParams();
		rp.put("id", userId);
		// The final null argument is the progress text; the watering and report calls pass a
		// string here instead.
		ur.send("/v1/users/show", rp, this, null);
	}

	private void bindUserData(final UserShowData data) {

		// The title is nickname plus id in parentheses, and onActivityResult rebuilds it in the
		// same format.
		avatarView.setAvatar(data.user.avatar, data.user.vavatar, data.user.accessory);
		treeLevelView.setText("Lv." + data.user.tree_level);
		((TextView) findViewById(R.id.actionbar_title)).setText(data.user.nickname
				+ "(" + data.user.id + ")");
		otherFriendshipText.setText(String.valueOf(data.otherfriendship));
		friendshipText.setText(String.valueOf(data.friendship));

		// love_relation 0 offers to take the user as boyfriend or girlfriend (gender 1 picks the
		// male wording), 1 reads as "my boyfriend/girlfriend", and any other value reads as a
		// secret crush.
		applyText.setText(data.love_relation == 0 ? (data.user.gender == 1 ? "收为男票"
				: "收为女票")
				: data.love_relation == 1 ? (data.user.gender == 1 ? "我男票"
						: "我女票") : "暗恋中");

		// The partner badge is visible only at love_relation 1; gender 1 selects the boyfriend
		// image and any other value the girlfriend image.
		friendImage.setVisibility(data.love_relation == 1 ? View.VISIBLE
				: View.GONE);
		friendImage.setImageResource(data.user.gender == 1 ? R.drawable.usecenter_bf
				: R.drawable.usercenter_gf);
		// setBounds is required because setCompoundDrawables draws using the drawable's own
		// bounds. A love_relation outside 0 to 2 sets no drawable here.
		if (data.love_relation == 0) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.usercenter_lovebutton);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			applyText.setCompoundDrawables(null, drawable, null, null);
		} else if (data.love_relation == 1) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.usercenter_loving_button);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			applyText.setCompoundDrawables(null, drawable, null, null);
		} else if (data.love_relation == 2) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.usercenter_lovebutton2);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			applyText.setCompoundDrawables(null, drawable, null, null);
		}
		// The button is disabled at relation 2, so in onClick the application branch runs only for
		// values other than 1 and 2.
		findViewById(R.id.item_apply_layout).setEnabled(
				data.love_relation != 2);

		// A non-empty remark name the viewer set takes priority over the user's own nickname.
		nicknameView
				.setText(TextUtils.isEmpty(data.user.remark_name) ? data.user.nickname
						: data.user.remark_name);
		// The tree image URL is built from the level, so level 3 loads ".../tree/3.png"; the
		// options name home_lovetree01 as the fallback image.
		ImageUtils.displayImage(this, treeImage, "http://static.app.example/res/tree/"
				+ data.user.tree_level + ".png",
				ImageUtils.getOptions(R.drawable.home_lovetree01));

		((TextView) findViewById(R.id.item_status)).setText(CommonUtils
				.getLoveStatusText(data.user.love_status));
		// follow_relation 0 or 1 offers to follow; any other value offers to unfollow. The follow
		// handler keeps this same split.
		if (data.user.follow_relation == 0 || data.user.follow_relation == 1) {
			followText.setText("+ 关注");
		} else {
			followText.setText("- 取消关注");
		}
		// The label reads "filled, visible at N friendship" when any of phone, WeChat or QQ is
		// non-empty, using private_display as N, and "not filled" otherwise.
		if (!(TextUtils.isEmpty(userData.profile.private_phone)
				&& TextUtils.isEmpty(userData.profile.private_wechat) && TextUtils
					.isEmpty(userData.profile.private_qq))) {
			((TextView) findViewById(R.id.user_pwq)).setText("已填,"
					+ data.private_display + "好感度可见");
		} else {
			((TextView) findViewById(R.id.user_pwq)).setText("未填写");
		}
		bindTags(data);
	}

	/**
	 * Rebuilds the photo strip from URLs, showing at most four square thumbnails or a centred "no
	 * photos uploaded yet" text.
	 */
	private void bindPhotos(ArrayList<String> photos) {
		if (photoLayout != null) {
			int width = (getResources().getDisplayMetrics().widthPixels - CommonUtils
					.dip2px(38.0F, UserCenterOtherActivity.this)) / 4;
			// Clearing first keeps a repeated bind from stacking old children.
			photoLayout.removeAllViews();
			photoLayout.setGravity(Gravity.CENTER_VERTICAL);
			if (photos.size() == 0) {
				photoLayout.setGravity(Gravity.CENTER);
				TextView t = new TextView(UserCenterOtherActivity.this);
				t.setText("还没有上传任何照片");
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, UserCenterOtherActivity.this
						.getResources().getDimension(R.dimen.font_h3));
				t.setTextColor(UserCenterOtherActivity.this.getResources()
						.getColor(R.color.color_g2));
				photoLayout.addView(t);
			} else {
				// Four or more photos are centred horizontally; fewer stay at the start and are
				// only vertically centred.
				if (photos.size() >= 4) {
					photoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				// The i <= 3 bound caps the strip at four, so six photos show indices 0 to 3.
				for (int i = 0; i < photos.size() && i <= 3; i++) {
					GXNetworkImageView v;

					v = new GXNetworkImageView(UserCenterOtherActivity.this);

					// Square side equals the row height from initViews, with 3dp added on each
					// side as horizontal margin.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
					lp.setMargins(CommonUtils.dip2px(3.0F,
							UserCenterOtherActivity.this), 0,
							CommonUtils.dip2px(3.0F, UserCenterOtherActivity.this), 0);
					v.setLayoutParams(lp);
					v.setScaleType(ImageView.ScaleType.CENTER_CROP);
					v.setBackgroundColor(Color.parseColor("#f5f5f5"));
					v.setImageUrl(photos.get(i));
					photoLayout.addView(v);
				}
			}
		}
	}
	/**
	 * Works like bindPhotos but over gift icon URLs, with its own placeholder text for an empty
	 * list.
	 */
	private void bindGifts(ArrayList<String> gifts) {
		if (giftLayout != null) {
			int width = (getResources().getDisplayMetrics().widthPixels - CommonUtils
					.dip2px(38.0F, UserCenterOtherActivity.this)) / 4;
			giftLayout.removeAllViews();
			giftLayout.setGravity(Gravity.CENTER_VERTICAL);
			if (gifts.size() == 0) {
				giftLayout.setGravity(Gravity.CENTER);
				TextView t = new TextView(UserCenterOtherActivity.this);
				t.setText("暂时没有内容");
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, UserCenterOtherActivity.this
						.getResources().getDimension(R.dimen.font_h3));
				t.setTextColor(UserCenterOtherActivity.this.getResources()
						.getColor(R.color.color_g2));
				giftLayout.addView(t);
			} else {
				if (gifts.size() >= 4) {
					giftLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				// The same four-item cap applies, so extra gifts are left out of the strip.
				for (int i = 0; i < gifts.size() && i <= 3; i++) {
					GXNetworkImageView v;

					v = new GXNetworkImageView(UserCenterOtherActivity.this);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
					lp.setMargins(CommonUtils.dip2px(3.0F,
							UserCenterOtherActivity.this), 0,
							CommonUtils.dip2px(3.0F, UserCenterOtherActivity.this), 0);
					v.setLayoutParams(lp);
					v.setScaleType(ImageView.ScaleType.CENTER_CROP);
					v.setBackgroundColor(Color.parseColor("#f5f5f5"));
					v.setImageUrl(gifts.get(i));
					giftLayout.addView(v);
				}
			}
		}
	}


	/**
	 * Builds tag strings in a fixed order (age, gender, birthday text, sexual orientation) and
	 * then adds optional profile fields only when present, one pill each.
	 */
	private void bindTags(UserShowData data) {
		ArrayList<String> list = new ArrayList<>();

		list.add(data.user.age + "岁");
		list.add(data.user.gender == 1 ? "男" : "女");
		Calendar c = Calendar.getInstance();
		// birthday is treated as seconds; the long literal 1000l forces long arithmetic for the
		// millisecond value.
		c.setTimeInMillis(data.user.birthday * 1000l);
		// Calendar.MONTH is zero-based, hence the +1; a March 5 birthday passes 3 and 5.
		list.add(CommonUtils.getBirthdayText((c.get(Calendar.MONTH) + 1),
				c.get(Calendar.DAY_OF_MONTH)));
		// sexual is a 1-based index into sexual_list. Values of 0 or less, or beyond the array
		// length, fall back to index 0, so sexual 2 picks index 1 and sexual 0 picks index 0.
		list.add(getResources().getStringArray(
				R.array.sexual_list)[data.user.sexual > getResources()
				.getStringArray(R.array.sexual_list).length
				|| data.user.sexual <= 0 ? 0
				: data.user.sexual - 1]);
		if (!TextUtils.isEmpty(data.profile.height))
			list.add(data.profile.height);
		if (!TextUtils.isEmpty(data.user.address))
			list.add(data.user.address);
		if (!TextUtils.isEmpty(data.profile.home_situation))
			list.add(data.profile.home_situation);
		if (!TextUtils.isEmpty(data.profile.income))
			list.add(data.profile.income);
		// Car and house tags appear only when the flag is exactly 1.
		if (data.profile.has_car == 1)
			list.add("已购车");
		if (data.profile.has_house == 1)
			list.add("已购房");
		if (!TextUtils.isEmpty(data.profile.work))
			list.add(data.profile.work);
		if (!TextUtils.isEmpty(data.profile.school))
			list.add(data.profile.school);
		// Emptied before refilling so a new bind replaces the old tags.
		tagLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Each tag sits in its own LinearLayout whose right and vertical padding spaces the
			// pills inside the FlowLayout.
			LinearLayout ll = new LinearLayout(UserCenterOtherActivity.this);
			TextView tv = new TextView(UserCenterOtherActivity.this);
			tv.setPadding(CommonUtils.dip2px(20.0F, this), CommonUtils.dip2px(10.0F, this),
					CommonUtils.dip2px(20.0F, this), CommonUtils.dip2px(10.0F, this));
			tv.setText(" " + list.get(i) + " ");
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.lable_bg);

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.font_h2));
			tv.setTextColor(getResources().getColor(R.color.color_g4));
			ll.setPadding(0, CommonUtils.dip2px(5.0F, this),
					CommonUtils.dip2px(10.0F, this), CommonUtils.dip2px(5.0F, this));
			ll.addView(tv);
			tagLayout.addView(ll);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.actionbar_right_view:
			// The menu opens only once a profile has loaded, since its labels and actions read
			// userData.
			if (userData != null) {
				// The item index decides the action: 0 message, 1 love letter, 2 edit remark, 3
				// the block label chosen from is_block, 4 report.
				Dialog alertDialog = new AlertDialog.Builder(this)
				.setItems(
						new CharSequence[] { "发私信", "写情书", "修改备注",
								(userData.user.is_block == 0) ? "拉黑"
										: "取消拉黑", "举报" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									// Passing chatId 0 makes openChat create a chat room on the
									// server before opening it.
									openChat(0l, userData.user.id, userData.user.nickname, 0l, userData.user.avatar, userData.user.vavatar);
									break;
								case 1:
									Intent mintent = new Intent(
											UserCenterOtherActivity.this,
											SendLoveLetterActivity.class);
									mintent.putExtra("avatar",
											userData.user.avatar);
									mintent.putExtra("vavatar",
											userData.user.vavatar);
									mintent.putExtra("nickname",
											userData.user.nickname);
									mintent.putExtra("other_id",
											userData.user.id);
									UserCenterOtherActivity.this.startActivity(mintent);
									break;
								case 2:
									// Started with request code 1002, which onActivityResult
									// matches to apply the new remark name.
									Intent intent = new Intent(
											UserCenterOtherActivity.this,
											UserEditActivity.class);
									intent.putExtra("remark_name",
											userData.user.remark_name);
									intent.putExtra("user_id", userData.user.id);
									UserCenterOtherActivity.this.startActivityForResult(
											intent, 1002);
									break;
								case 4:
									// userData is non-null here, so the report value is 4 when
									// friendship is at least 30 and 3 otherwise; friendship 45
									// sends 4.
									reportUser((userData == null ? 1
											: userData.friendship >= 30 ? 4 : 3));
									break;
								default:
									break;
								}

							}
						}).create();
				// Tapping outside the item list dismisses the menu without choosing an action.
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.show();
			}

			break;
		// Opens the user's photo list, passing the id, avatars, post background and declaration
		// from the loaded profile.
		case R.id.user_photo_layout:
			if (userData != null) {
				Intent intent = new Intent(UserCenterOtherActivity.this,
						MyPhotosActivity.class);
				intent.putExtra("userid", userData.user.id);
				intent.putExtra("avatar", userData.user.avatar);
				intent.putExtra("vavatar", userData.user.vavatar);
				intent.putExtra("post_bg", userData.user.post_bg);
				intent.putExtra("love_declaration", userData.user.declaration);
				startActivity(intent);
			}
			break;
		case R.id.user_gift_layout:
		case R.id.user_gift_layout1:
			// Uses the userId field rather than userData, so the gift page opens even before the
			// profile loads.
			Intent intent1 = new Intent(UserCenterOtherActivity.this, GiftActivity.class);
			intent1.putExtra("userid", userId);
			startActivity(intent1);
			break;
		case R.id.user_pwq_layout:
			// Reacts only when at least one private contact field is filled; otherwise the tap
			// does nothing.
			if (userData != null
					&& (!TextUtils.isEmpty(userData.profile.private_phone)
							|| !TextUtils
									.isEmpty(userData.profile.private_wechat) || !TextUtils
								.isEmpty(userData.profile.private_qq))) {
				// Access needs friendship of at least private_display. With friendship 20 and a
				// threshold of 50, a toast names the 50 needed.
				if (userData.friendship >= userData.private_display) {
					Intent intent = new Intent(UserCenterOtherActivity.this,
							UserPrivateActivity.class);
					// putExtra accepting this object means UserShowData is Serializable or
					// Parcelable.
					intent.putExtra("data", userData);
					startActivity(intent);
				} else {
					CommonUtils.showToast(
							UserCenterOtherActivity.this,
							"你对TA的好感度达到"
									+ userData.private_display + "才可以查看");
				}
			}
			break;
		case R.id.item_avatar:
			if (userData != null) {
				ArrayList<String> urls = new ArrayList<>();
				// The browser gets a one-item list holding the avatar, opened at position 0 with
				// isdel false.
				urls.add(userData.user.avatar);
				Intent iBrowser = new Intent(UserCenterOtherActivity.this,
						ImageBrowserActivity.class);
				iBrowser.putStringArrayListExtra("images", urls);
				iBrowser.putExtra("position", 0);
				iBrowser.putExtra("isdel", false);
				startActivity(iBrowser);

			}
			break;
		case R.id.usercenter_help:
			ConfirmDialog fmm = new ConfirmDialog();
			fmm.setTitle(getString(R.string.dialog_title));
			// The help text explains that mutual watering and love letters between lovers raise
			// friendship.
			fmm.setMessage("恋人之间互相浇水和发情书可以提升好感度。好感度越高，彼此之间互动功能越强大。");
			fmm.setButtonText(getString(R.string.ok));
			showDialogFragment(2, fmm);
			break;
		case R.id.user_follow_layout:
			if (userData != null) {
				ApiRequest<BaseBean> request = new ApiRequest<BaseBean>(this,
						this) {
					@Override
					protected void onSuccess(BaseBean response) {
						if (response.meta.code == 0) {
							CommonUtils.showToast(UserCenterOtherActivity.this,
									"操作成功！");
							// The label is flipped from the old relation value before that value
							// is overwritten, so this check must stay ahead of setFollow_relation.
							if (userData.user.follow_relation == 0
									|| userData.user.follow_relation == 1) {
								followText.setText("- 取消关注");
							} else {
								followText.setText("+ 关注");
							}
							// Stores 2 after a follow and 0 after an unfollow, so the next tap
							// sends the opposite action.
							userData.user
									.setFollow_relation(userData.user.follow_relation == 0
											|| userData.user.follow_relation == 1 ? 2
											: 0);
						}
					}
				};
				RequestParams params = new RequestParams();
				// Action 1 asks to follow when follow_relation is 0 or 1; action 0 asks to
				// unfollow otherwise. Type is fixed at 0.
				params.put("action",
						(userData.user.follow_relation == 0 || userData.user.follow_relation == 1) ? 1
								: 0);
				params.put("type", 0);
				params.put("other_id", userId);

				request.send("/v1/relations/store", params, this, null);
			}
			break;
		case R.id.user_watering_layout:
			if (userData != null) {
				ApiRequest<UsersWater> request = new ApiRequest<UsersWater>(
						this, this) {
					@Override
					protected void onSuccess(UsersWater response) {
						// On success both sides gain p1 friendship; with friendship 12 and p1 3,
						// the label and userData become 15.
						if (response.meta.code == 0) {
							CommonUtils.showToast(UserCenterOtherActivity.this,
									"浇水成功,双方各+" + response.data.params.p1 + "好感度");
							friendshipText.setText(String
									.valueOf(userData.friendship
											+ response.data.params.p1));
							userData.setFriendship(userData.friendship
									+ response.data.params.p1);
						} else {
							CommonUtils.showToast(UserCenterOtherActivity.this,
									response.meta.message);
						}
					}
				};
				RequestParams params = new RequestParams();
				params.put("id", userId);
				request.send("/v1/users/water", params, this, "浇水中...");
			}
			break;
		case R.id.item_apply_layout:
			if (userData != null) {
				// At relation 1 a lover room is reused if known; any other enabled state sends a
				// new lover application.
				if (userData.love_relation == 1) {
					// roomid comes from local storage. A positive value opens chat directly, using
					// the chat id ChatDao has stored for this user.
					long roomid = LoverDao.getInstance().getRoomId(this,
							userData.user.id);
					long chatId = ChatDao.getInstance().getChatId(this, userId);
					if (roomid > 0) {
						openChat(chatId, userData.user.id, userData.user.nickname, roomid, userData.user.avatar, userData.user.vavatar);
					} else {
						// No stored room, so the room info is fetched by user id and
						// ChatLoverActivity opens with the returned chat room.
						ApiRequest<LoverRoominfo> request = new ApiRequest<LoverRoominfo>(
								this, this) {
							@Override
							protected void onSuccess(LoverRoominfo response) {
								if (response.meta.code == 0) {
									Intent intent = new Intent(
											UserCenterOtherActivity.this,
											ChatLoverActivity.class);
									intent.putExtra("userid", userData.user.id);
									intent.putExtra("nickname",
											userData.user.nickname);
									intent.putExtra("chat_id",
											response.data.chatroom.createtime);
									intent.putExtra("avatar",
											userData.user.avatar);
									intent.putExtra("vavatar",
											userData.user.vavatar);
									intent.putExtra("roomid",
											response.data.chatroom.id);
									startActivity(intent);
								} else {
									CommonUtils.showToast(UserCenterOtherActivity.this,
											response.meta.message);
								}
							}
						};
						RequestParams params = new RequestParams();
						params.put("user_id", userId);
						request.send("/v1/lover_rooms/roominfobyuserid", params,
								this, null);
					}
				} else {
					// Sends a lover application and, on success, opens ChatLoverActivity with the
					// room the server returns.
					ApiRequest<LoverRoominfo> request = new ApiRequest<LoverRoominfo>(
							this, this) {
						@Override
						protected void onSuccess(LoverRoominfo response) {
							if (response.meta.code == 0) {
								Intent intent = new Intent(
										UserCenterOtherActivity.this,
										ChatLoverActivity.class);
								intent.putExtra("userid", userData.user.id);
								intent.putExtra("nickname",
										userData.user.nickname);
								intent.putExtra("chat_id",
										response.data.chatroom.createtime);
								intent.putExtra("avatar", userData.user.avatar);
								intent.putExtra("vavatar",
										userData.user.vavatar);
								intent.putExtra("roomid",
										response.data.chatroom.id);
								startActivity(intent);
							} else {
								CommonUtils.showToast(UserCenterOtherActivity.this,
										response.meta.message);
							}
						}
					};
					RequestParams params = new RequestParams();
					params.put("to_user_id", userId);
					request.send("/v1/lover_applies/create", params, this, null);
				}
			}
			break;

		}
	}


	/**
	 * Opens ChatLoverActivity directly when chatId is a usable positive id. Otherwise it first
	 * asks the server to create a chat between the given user (p1) and the session user (p2) and
	 * passes the new room id as chat_id.
	 */
	private void openChat(long chatId, final int userId, final String nickname, final long roomid, final String avatar, final String vavatar) {
		// The userId parameter shadows the field, so the qualified this.userId compares chatId
		// against the profile owner's id.
		if (chatId <= 0 || chatId == UserCenterOtherActivity.this.userId) {
			ApiRequest<ChatCreate> request = new ApiRequest<ChatCreate>(
					UserCenterOtherActivity.this, UserCenterOtherActivity.this){
				@Override
				protected void onSuccess(ChatCreate response) {
					if (response.meta.code == 0) {
						Intent intent = new Intent(UserCenterOtherActivity.this,
								ChatLoverActivity.class);
						intent.putExtra("userid", userId);
						intent.putExtra("nickname", nickname);
						intent.putExtra("chat_id",
								response.data.chatroom.id);
						intent.putExtra("avatar", avatar);
						intent.putExtra("vavatar", vavatar);
						intent.putExtra("roomid", roomid);
						startActivity(intent);
					} else {
						CommonUtils.showToast(UserCenterOtherActivity.this,
								response.meta.message);
					}
				}
			};
			RequestParams params2 = new RequestParams();
			params2.put("p1", userId);
			params2.put("p2", UserSession.getInstance().getUserId());
			request.send("/v1/chat/create", params2,
					UserCenterOtherActivity.this, null);
		} else {
			Intent intent = new Intent(UserCenterOtherActivity.this,
					ChatLoverActivity.class);
			intent.putExtra("userid", userId);
			intent.putExtra("nickname", nickname);
			intent.putExtra("chat_id", chatId);
			intent.putExtra("avatar", avatar);
			intent.putExtra("vavatar", vavatar);
			intent.putExtra("roomid", roomid);
			startActivity(intent);
		}
	}

	/**
	 * 举报
	 */
	private void reportUser(int value) {
		// Files a type 3 feedback entry whose content is the report value from the menu and whose
		// complain_id is this profile's user id.
		ApiRequest<BaseBean> request = new ApiRequest<BaseBean>(this, this) {

			@Override
			protected void onSuccess(BaseBean response) {
				if (response.meta.code == 0) {
					CommonUtils.showToast(UserCenterOtherActivity.this,
							"举报成功");
				} else {
					CommonUtils.showToast(UserCenterOtherActivity.this,
							response.meta.message);
				}
			}
		};
		RequestParams params = new RequestParams();
		params.put("type", 3);
		params.put("content", value);
		params.put("complain_id", userId);
		request.send("/v1/feedback/create", params, this,
				"举报中...");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; cancelled or failed returns leave the screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// Code 1001 adds the returned friendship delta, so 10 plus a returned 5 shows 15.
			if (requestCode == 1001) {
				if (userData != null) {
					userData.setFriendship(userData.friendship
							+ data.getIntExtra("friendship", 0));
					friendshipText.setText(String
							.valueOf(userData.friendship));
				}
			} else if (requestCode == 1002) {
				// Stores the returned remark name. An empty name puts the title back to
				// nickname(id); otherwise it shows remark(id), such as "remark(42)".
				userData.user.setRemark_name(data
						.getStringExtra("nickname"));
				((TextView) findViewById(R.id.actionbar_title))
						.setText(TextUtils.isEmpty(data
								.getStringExtra("nickname")) ? userData.user.nickname
								+ "(" + userData.user.id + ")" : data
								.getStringExtra("nickname")
								+ "(" + userData.user.id + ")");
			}

		}
	}

}
