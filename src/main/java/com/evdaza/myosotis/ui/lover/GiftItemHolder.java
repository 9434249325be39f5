/*
 * Builds and fills the row view for a gift post. The constructor inflates one of two layouts,
 * compact or full, and looks up the child views once. bindData then copies a PostsListData into
 * those views. refreshApplyButton redoes only the apply button's label and enabled state after the
 * post's status or counts change. Compact mode also hides the pinned label and sizes the price
 * text by its length.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;

public class GiftItemHolder {

    private View rootView;
    /**
     * Fixed at construction. It picks layout_gift_item1 over layout_gift_item, and in bindData it
     * turns on price sizing and keeps the top label hidden.
     */
    private boolean compact;
    public Context context;

    public GXAvatar avatar;
    public ImageView giftTypeImage;
    public TextView nickname;
    public TextView content;
    public FriendsCircleImageView image;
    public TextView applyButton;
    public TextView giftType;
    public TextView imageSizeText;
    public TextView levelText;
    public TextView moneyText;
    public TextView topLabel;
    public TextView deleteView;
    public View line;

    public GiftItemHolder(Context context) {
        this(context, false);
    }

    public GiftItemHolder(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
        int layout = compact ? R.layout.layout_gift_item1 : R.layout.layout_gift_item;
        // Inflated without a parent, so the caller attaches getView() to its own container.
        rootView = LayoutInflater.from(context).inflate(layout, null, false);
        image = (FriendsCircleImageView) rootView.findViewById(R.id.item_image);
        giftTypeImage = (ImageView) rootView.findViewById(R.id.item_gift_type_image);
        avatar = (GXAvatar) rootView.findViewById(R.id.item_avatar);
        nickname = (TextView) rootView.findViewById(R.id.item_nickname);
        content = (TextView) rootView.findViewById(R.id.item_content);
        applyButton = (TextView) rootView.findViewById(R.id.item_apply);
        giftType = (TextView) rootView.findViewById(R.id.item_gift_type);
        imageSizeText = (TextView) rootView.findViewById(R.id.item_image_size);
        levelText = (TextView) rootView.findViewById(R.id.item_level);
        topLabel = (TextView) rootView.findViewById(R.id.item_top);
        deleteView = (TextView) rootView.findViewById(R.id.delete_view);
        moneyText = (TextView) rootView.findViewById(R.id.item_money);
        line = rootView.findViewById(R.id.item_line);
    }


    public View getView() {
        return rootView;
    }


    public void bindData(PostsListData item) {
        // The poster sees "删除", any other user sees "举报", on the same view.
        deleteView.setText(UserSession.getInstance().getUserId() == item.user.id ? "删除" : "举报");

        avatar.bindDefault(item.user.avatar,
                item.user.gender, item.user.id,
                item.user.nickname,item.user.accessory);
        nickname.setText(item.user.nickname);
        // Shows how many images the post has; item.images must be non-null here and below.
        imageSizeText.setText(String.valueOf(item.images.size()));

        levelText.setText("Lv." + item.user.tree_level);

        moneyText.setText("￥"+item.price);

        // sub_type 6001 selects the "give" wording and icon; every other value selects the "want"
        // ones.
        String name1 = item.sub_type == 6001 ? "我想送的礼物" : "我想要的礼物";
        giftType.setText(name1);

        int giftImage = item.sub_type == 6001 ? R.drawable.gift_give : R.drawable.gift_want;
        giftTypeImage.setImageResource(giftImage);

        // Empty text also hides the view with INVISIBLE, so the row keeps its height; non-empty
        // text goes through SmileyManager.replaceSmileys first.
        content.setText(TextUtils.isEmpty(item.text) ? "" :
                SmileyManager.getInstance().replaceSmileys(item.text, 20));
        content.setVisibility(TextUtils.isEmpty(item.text) ? View.INVISIBLE : View.VISIBLE);


        // With no images, the literal "image" is passed in place of a URL.
        String url = item.images.size() > 0 ? item.images.get(0) : "image";
        image.setImageUrl(url);

        // Label trace: status 0 with the viewer as poster gives "关闭"; status 0, another viewer,
        // is_comment 0 and comments_count 3 gives "报名 (3)"; is_comment nonzero with 0 comments
        // gives "已报名"; any nonzero status gives "已关闭".
        String name = item.status == 0 ? item.user.id == UserSession.getInstance().getUserId() ? "关闭" : item.is_comment == 0 ?
                item.comments_count == 0 ? "报名" : "报名 (" + item.comments_count + ")"
                : item.comments_count == 0 ? "已报名" : "已报名 (" + item.comments_count + ")" :
                "已关闭";
        applyButton.setText(name);
        // Only status 1 disables the button; any other value leaves it enabled, including other
        // nonzero values that are labelled "已关闭".
        applyButton.setEnabled(item.status == 1 ? false : true);

        // Background and text colour below both depend only on whether status is 0.
        int shut = item.status == 0 ? R.drawable.gift_enrol : R.drawable.gift_shut;
        applyButton.setBackgroundResource(shut);

        int txtcolor = item.status == 0 ? Color.parseColor("#ffffff")  : Color.parseColor("#C7C5CC");
        applyButton.setTextColor(txtcolor);

        // In compact mode the label stays hidden even for pinned posts.
        int topVisibility = item.is_top == 0 || compact ? View.INVISIBLE : View.VISIBLE;
        topLabel.setVisibility(topVisibility);

        // Only compact rows resize the price. Unit 0 is pixels, which matches getDimension. Length
        // counts String.valueOf(item.price) without the "￥" sign: "88" uses font_h5, "1288" uses
        // font_h2, "128800" uses font_h0.
        if (compact){
            if (String.valueOf(item.price).length()<=3){
                moneyText.setTextSize(0,context.getResources().getDimension(R.dimen.font_h5));
            }else if(String.valueOf(item.price).length()>3&&String.valueOf(item.price).length()<6){
                moneyText.setTextSize(0,context.getResources().getDimension(R.dimen.font_h2));
            }else{
                moneyText.setTextSize(0,context.getResources().getDimension(R.dimen.font_h0));
            }
        }

    }

    /**
     * 刷新报名按钮的文字和状态
     */
    public void refreshApplyButton(PostsListData post) {
        // Same label rules as in bindData; background and text colour keep whatever the last
        // bindData set.
        String name = post.status == 0 ? post.user.id == UserSession.getInstance().getUserId() ? "关闭" : post.is_comment == 0 ?
                post.comments_count == 0 ? "报名" : "报名 (" + post.comments_count + ")"
                : post.comments_count == 0 ? "已报名" : "已报名 (" + post.comments_count + ")" :
                "已关闭";

        applyButton.setText(name);
        applyButton.setEnabled(post.status == 1 ? false : true);

    }
}
