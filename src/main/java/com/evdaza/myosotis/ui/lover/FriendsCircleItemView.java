/*
 * Builds and fills one row of the friends-circle feed. The constructor inflates the row and caches
 * its child views. On each reuse bindPost must run first: it hides every optional section, shows
 * only the ones the post needs and stores the post for the reward button. bindCommentsAndLikers,
 * bindLikesList and bindReward then fill the area under the post, and updateLaudText refreshes
 * just the like count and heart. Wish posts (type 8) get a card with funding progress; other posts
 * get voice, a single sized image or a grid, plus an optional link card.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.find.CommentLayout;
import com.evdaza.myosotis.ui.find.LuadLayout;
import com.evdaza.myosotis.ui.wish.WishListFragment;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.DisplayUtil;
import com.evdaza.myosotis.util.ImageOptions;
import com.evdaza.myosotis.util.RewardDialog;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.BubbleDirection;
import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.GXSimplePlayView;
import com.evdaza.myosotis.widget.NineGridlayout;

public class FriendsCircleItemView implements android.view.View.OnClickListener {
    public GXAvatar avatar;
    public LinearLayout commentContainer;
    public CommentLayout commentLayout;
    public View commentLineView;
    public TextView commentText;
    /**
     * The post from the last bindPost, read by onClick for the reward button; it is null until
     * bindPost runs, and until then reward clicks do nothing.
     */
    private PostsListData currentPost;
    public Context context;
    public View itemEmpty;
    public View itemLine;
    /**
     * Root of the inflated row, handed out by getView.
     */
    private View itemView;
    public NineGridlayout imageGrid;
    public RelativeLayout imageLayout;
    public FriendsCircleImageView imageView;
    public TextView laudText;
    public LuadLayout laudListLayout;
    public LinearLayout laudLayout;
    public TextView nicknameText;
    public TextView distanceText;
    public ImageView postTypeImage;
    public FrameLayout picVoiceLayout;
    public TextView postUrludText;
    public TextView postsUrltitle;
    public TextView deleteText;
    public TextView supportText;
    public GXSimplePlayView voicePlayView;
    public GXBubbleView voiceBubble;
    public TextView statusText;
    public TextView timeText;
    public TextView topText;
    public TextView rewardCountText;
    public LuadLayout rewardListLayout;

    /**
     * Inflates without a parent, so the caller places the view; each lookup expects these ids in
     * the layout, and only the reward button gets a listener here.
     */
    public FriendsCircleItemView(Context context1) {
        context = context1;
        itemView = LayoutInflater.from(context1).inflate(R.layout.layout_friends_circle_item, null, false);
        imageGrid = (NineGridlayout)itemView.findViewById(R.id.ninegrid_layout);
        imageLayout = (RelativeLayout)itemView.findViewById(R.id.post_url_layout);
        imageView = (FriendsCircleImageView)itemView.findViewById(R.id.image_view);
        commentLayout = (CommentLayout)itemView.findViewById(R.id.comment_layout);
        commentText = (TextView)itemView.findViewById(R.id.friends_comment_textview);
        avatar = (GXAvatar)itemView.findViewById(R.id.avatar);
        nicknameText = (TextView)itemView.findViewById(R.id.nickname);
        distanceText = (TextView)itemView.findViewById(R.id.item_distance);
        postsUrltitle = (TextView)itemView.findViewById(R.id.video_title);
        timeText = (TextView)itemView.findViewById(R.id.time);
        supportText = (TextView)itemView.findViewById(R.id.item_support);
        voicePlayView = (GXSimplePlayView)itemView.findViewById(R.id.pic_voice);
        voiceBubble = (GXBubbleView)itemView.findViewById(R.id.friends_voice);
        postUrludText = (TextView)itemView.findViewById(R.id.content);
        laudText = (TextView)itemView.findViewById(R.id.friends_laud_textview);
        deleteText = (TextView)itemView.findViewById(R.id.delete_view);
        statusText = (TextView)itemView.findViewById(R.id.item_status);
        topText = (TextView)itemView.findViewById(R.id.item_top);
        rewardCountText = (TextView)itemView.findViewById(R.id.item_reward_count);
        postTypeImage = (ImageView)itemView.findViewById(R.id.post_type);
        picVoiceLayout = (FrameLayout)itemView.findViewById(R.id.pic_voice_layout);
        commentContainer = (LinearLayout)itemView.findViewById(R.id.friends_comment_layout);
        laudLayout = (LinearLayout)itemView.findViewById(R.id.laud_layout);
        laudListLayout = (LuadLayout)itemView.findViewById(R.id.laud_luadlayout);
        rewardListLayout = (LuadLayout)itemView.findViewById(R.id.item_reward_layout);
        commentLineView = itemView.findViewById(R.id.comment_line_view);
        itemLine = itemView.findViewById(R.id.item_line);
        itemEmpty = itemView.findViewById(R.id.item_empty);
        // The row itself listens for the reward button, and onClick dispatches on the view id.
        itemView.findViewById(R.id.item_reward).setOnClickListener(this);
    }

    public View getView() {
        return itemView;
    }

    /**
     * user, audio, video and images on the post are all dereferenced without a check, so they must
     * be non-null.
     */
    public void bindPost(PostsListData postslistdata) {
        currentPost = postslistdata;
        // Every optional section is hidden first so a recycled row never keeps views from its
        // previous post; the branches below only switch sections back on.
        imageLayout.setVisibility(View.GONE);
        supportText.setVisibility(View.GONE);
        rewardListLayout.setVisibility(View.GONE);
        rewardCountText.setVisibility(View.GONE);
        picVoiceLayout.setVisibility(View.GONE);
        voicePlayView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        itemEmpty.setVisibility(View.GONE);
        voiceBubble.setVisibility(View.GONE);
        imageGrid.setVisibility(View.GONE);
        postTypeImage.setImageDrawable(null);
        commentText.setVisibility(View.VISIBLE);
        laudText.setVisibility(View.VISIBLE);
        // The next setVisibility on the same view replaces this one, so only the owner and type
        // check below decides.
        itemView.findViewById(R.id.item_reward).setVisibility(postslistdata.type == 0 ? View.VISIBLE : View.GONE);
        // Compares the session user with the post author to pick one of two labels for the same
        // view.
        deleteText.setText(UserSession.getInstance().getUserId() == postslistdata.user.id ? "\u5220\u9664" : "\u4e3e\u62a5");
        // A zero count shows empty text here, whereas bindLikesList shows a fixed label instead.
        laudText.setText(postslistdata.likes_count > 0 ? String.valueOf(postslistdata.likes_count) : "");
        Drawable drawable = context.getResources()
                .getDrawable(postslistdata.is_like == 0 ? R.drawable.feed_redheart : R.drawable.feed_redheart_highlight);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        laudText.setCompoundDrawables(drawable, null, null, null);
        avatar.bindDefault(postslistdata.user.avatar, postslistdata.user.gender, postslistdata.user.id, postslistdata.user.nickname, postslistdata.user.accessory);
        nicknameText.setText(postslistdata.user.nickname);
        // Smileys are replaced with a size argument of 20; an empty text also hides the view.
        postUrludText.setText(TextUtils.isEmpty(postslistdata.text) ? "" : SmileyManager.getInstance().replaceSmileys(postslistdata.text, 20));
        postUrludText.setVisibility(TextUtils.isEmpty(postslistdata.text) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        topText.setVisibility(postslistdata.is_top == 0 ? View.INVISIBLE : View.VISIBLE);
        // created_at is in seconds and multiplying by 1000L works in long, so 3,000,000 s becomes
        // 3,000,000,000 ms without passing the int limit.
        timeText.setText(CommonUtils.formatTimeAgo(postslistdata.created_at * 1000L));
        statusText.setText(CommonUtils.getNameById(postslistdata.user.love_status));
        // The post's own distance wins, and the author's distance is used only when it is empty.
        distanceText.setText(TextUtils.isEmpty(postslistdata.distance) ? postslistdata.user.distance : postslistdata.distance);
        commentText.setVisibility(postslistdata.user_id == UserSession.getInstance().getUserId() ? View.GONE : View.VISIBLE);
        // is_like 1 disables the like button; any other value leaves it enabled.
        laudText.setEnabled(postslistdata.is_like != 1);
        Drawable drawable1 = context.getResources()
                .getDrawable(postslistdata.is_reward == 0 ? R.drawable.feed_paymoney : R.drawable.feed_paymoney_highlight);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        ((TextView)itemView.findViewById(R.id.item_reward)).setCompoundDrawables(drawable1, null, null, null);
        // The reward button shows only on posts by someone else that are not wishes.
        itemView.findViewById(R.id.item_reward)
                .setVisibility(postslistdata.user_id != UserSession.getInstance().getUserId() && postslistdata.type != 8 ? View.VISIBLE : View.GONE);
        // Wish posts replace the text, hide the comment and like buttons, and show a card with the
        // first image, the title and a progress line.
        if (postslistdata.type == 8) {
            // wish post
            postUrludText.setText("\u8BB8\u4E86\u4E00\u4E2A\u613F\u671B");
            imageLayout.setVisibility(View.VISIBLE);
            supportText.setVisibility(View.VISIBLE);
            postsUrltitle.setText(postslistdata.title);
            String status = "";
            // Status 0 shows the remaining time only while end_time is still ahead and stays blank
            // once it has passed; 1 to 3 pick fixed labels, and any other value stays blank.
            if (postslistdata.gift_status == 0) {
                if (postslistdata.end_time * 1000L > System.currentTimeMillis()) {
                    status = WishListFragment.formatRemaining(postslistdata.end_time * 1000L - System.currentTimeMillis());
                }
            } else if (postslistdata.gift_status == 1) {
                status = "\u5DF2\u5173\u95ED";
            } else if (postslistdata.gift_status == 2) {
                status = "\u7B79\u6B3E\u7ED3\u675F";
            } else if (postslistdata.gift_status == 3) {
                status = "\u7B79\u6B3E\u6210\u529F";
            }
            // Both amounts are floored to whole numbers, so paid_amount 12.9 with price 50.0
            // prints as 12/50, followed by support_count and the status.
            supportText.setText("\uFFE5" + (int)Math.floor(postslistdata.paid_amount) + "/" + (int)Math.floor(postslistdata.price) + "   "
                    + postslistdata.support_count + "\u4EBA\u652F\u6301   " + status);
            postTypeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty image list sends an empty string to the loader.
            ImageOptions.display(context, postTypeImage, postslistdata.images.size() > 0 ? postslistdata.images.get(0) : "");
            commentText.setVisibility(View.GONE);
            laudText.setVisibility(View.GONE);
            // WRAP_CONTENT both ways, RIGHT_OF the type icon, with 10 dp left and top margins; the
            // params are rebuilt on every bind so a recycled view never keeps the other branch's
            // rules.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(1, R.id.post_type);
            layoutParams.setMargins(CommonUtils.dpToPx(10F, context), CommonUtils.dpToPx(10F, context), 0, 0);
            postsUrltitle.setLayoutParams(layoutParams);
        } else {
            // Voice needs both a URL and a nonzero length. With images, the first image and the
            // simple play view show together; without images, a left bubble gets the length.
            if (!TextUtils.isEmpty(postslistdata.audio.url) && postslistdata.audio.length != 0) {
                if (postslistdata.images.size() > 0) {
                    picVoiceLayout.setVisibility(View.VISIBLE);
                    voicePlayView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    itemEmpty.setVisibility(View.VISIBLE);
                    sizeImage(imageView, CommonUtils.parseImageSizeFromUri(postslistdata.images.get(0))[0],
                            CommonUtils.parseImageSizeFromUri(postslistdata.images.get(0))[1], postslistdata.images.get(0));
                    voicePlayView.setData(postslistdata.audio.url, true, postslistdata.id);
                } else {
                    voiceBubble.setDirection(BubbleDirection.LEFT, postslistdata.audio.length);
                    voiceBubble.setData(postslistdata.audio.url, true, postslistdata.id);
                    voiceBubble.setVisibility(View.VISIBLE);
                }
            } else if (postslistdata.images.size() == 1) {
                picVoiceLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                sizeImage(imageView, CommonUtils.parseImageSizeFromUri(postslistdata.images.get(0))[0],
                        CommonUtils.parseImageSizeFromUri(postslistdata.images.get(0))[1], postslistdata.images.get(0));
            } else if (postslistdata.images.size() > 1) {
                imageGrid.setVisibility(View.VISIBLE);
            }
            // The title alone decides whether the link card shows. An empty URL leaves the type
            // icon empty.
            if (!TextUtils.isEmpty(postslistdata.video.title)) {
                imageLayout.setVisibility(View.VISIBLE);
                postsUrltitle.setText(postslistdata.video.title);
                // A new listener on each bind ties the card to this post rather than to the row's
                // previous one.
                imageLayout.setOnClickListener(new VideoOpenListener(this, postslistdata));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(1, R.id.post_type);
                // Rule 15 centres the title vertically, which the wish card does not do.
                layoutParams.addRule(15);
                layoutParams.setMargins(CommonUtils.dpToPx(10F, context), CommonUtils.dpToPx(10F, context), 0, 0);
                postsUrltitle.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(postslistdata.video.url)) {
                    // pick the site icon from the video url
                    int i;
                    // Prefixes are compared exactly, scheme included; any URL that matches none
                    // gets the default icon.
                    if (postslistdata.video.url.startsWith("http://www.bilibili.com"))
                        i = R.drawable.video_bilibili;
                    else
                    if (postslistdata.video.url.startsWith("http://m.miaopai.com") || postslistdata.video.url.startsWith("http://m.xiaokaxiu.com") || postslistdata.video.url.startsWith("http://v.xiaokaxiu.com"))
                        i = R.drawable.video_xiaokashow;
                    else
                    if (postslistdata.video.url.startsWith("http://www.acfun.tv"))
                        i = R.drawable.video_acfan;
                    else
                    if (postslistdata.video.url.startsWith("http://m.v.qq.com"))
                        i = R.drawable.video_tengxun;
                    else
                    if (postslistdata.video.url.startsWith("http://v.youku.com"))
                        i = R.drawable.video_youku;
                    else
                    if (postslistdata.video.url.startsWith("http://www.meipai.com"))
                        i = R.drawable.video_meipai;
                    else
                    if (postslistdata.video.url.startsWith("http://y.qq.com") || postslistdata.video.url.startsWith("http://kg.qq.com"))
                        i = R.drawable.video_kge;
                    else
                    if (postslistdata.video.url.startsWith("http://pudding.cc"))
                        i = R.drawable.video_pudding;
                    else
                        i = R.drawable.vodeo_other;
                    ImageOptions.displayResource(context, postTypeImage, i, ImageOptions.getDefaultOptions());
                }
            }
            // Runs for every non-wish post, even when the grid stays hidden.
            imageGrid.setImagesData(postslistdata.images);
        }
    }

    /**
     * Shows the reward list only when reward_people is non-empty; with an empty list it changes
     * nothing. It also hides the like list, so a later call to it leaves only rewards visible.
     * flag reaches updateLikes but is forced true when hasHoneycomb is false.
     */
    public void bindReward(PostsListData postslistdata, boolean flag) {
        if (postslistdata.reward_people.size() > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            laudLayout.setVisibility(View.GONE);
            rewardCountText.setVisibility(View.VISIBLE);
            rewardListLayout.setVisibility(View.VISIBLE);
            rewardCountText.setText(postslistdata.reward_count + "\u4EBA\u6253\u8D4F");
            rewardListLayout.updateLikes(postslistdata.reward_people, !CommonUtils.hasHoneycomb() ? true : flag);
        }
    }

    /**
     * Same as bindCommentsAndLikers with flag true.
     */
    public void bindComments(PostsListData postslistdata) {
        bindCommentsAndLikers(postslistdata, true);
    }

    /**
     * With flag false it does nothing. Otherwise it shows the divider only when both likers and
     * comments exist and opens the container for either, but it never hides anything, so hiding is
     * left to bindPost and bindLikesList.
     */
    public void bindCommentsAndLikers(PostsListData postslistdata, boolean flag) {
        if (flag) {
            if (postslistdata.likers.size() > 0 && postslistdata.comments.size() > 0) {
                commentLineView.setVisibility(View.VISIBLE);
            }
            if (postslistdata.likers.size() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                laudLayout.setVisibility(View.VISIBLE);
            }
            if (postslistdata.comments.size() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
            }
            // setComments also gets the post author's id, and is called even when the list is
            // empty.
            commentLayout.setComments(postslistdata.comments, postslistdata.user_id);
        }
    }

    public void bindLikes(PostsListData postslistdata) {
        bindLikesList(postslistdata, true);
    }

    /**
     * Unlike bindCommentsAndLikers, this also hides the like list and divider when they are not
     * needed; flag reaches updateLikes but is forced true when hasHoneycomb is false.
     */
    public void bindLikesList(PostsListData postslistdata, boolean flag) {
        laudText.setText(postslistdata.likes_count > 0 ? String.valueOf(postslistdata.likes_count) : "\u8d5e");
        int i;
        if (postslistdata.is_like == 0) {
            i = R.drawable.feed_redheart;
        } else {
            i = R.drawable.feed_redheart_highlight;
        }
        Drawable drawable = context.getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        laudText.setCompoundDrawables(drawable, null, null, null);
        if (postslistdata.likers.size() > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            laudLayout.setVisibility(View.VISIBLE);
        } else {
            laudLayout.setVisibility(View.GONE);
        }
        // The divider needs both lists non-empty, so 2 likers and 0 comments hide it.
        if (postslistdata.likers.size() <= 0 || postslistdata.comments.size() <= 0) {
            commentLineView.setVisibility(View.GONE);
        } else {
            commentLineView.setVisibility(View.VISIBLE);
        }
        laudListLayout.updateLikes(postslistdata.likers, !CommonUtils.hasHoneycomb() ? true : flag);
    }

    /**
     * Refreshes only the count and the heart; the likers list and the button's enabled state are
     * untouched.
     */
    public void updateLaudText(PostsListData postslistdata) {
        laudText.setText(postslistdata.likes_count > 0 ? String.valueOf(postslistdata.likes_count) : "");
        int i;
        if (postslistdata.is_like == 0) {
            i = R.drawable.feed_redheart;
        } else {
            i = R.drawable.feed_redheart_highlight;
        }
        Drawable drawable = context.getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        laudText.setCompoundDrawables(drawable, null, null, null);
    }

    // scales the image to fit within the screen width minus 80dp, keeping its aspect ratio
    private void sizeImage(FriendsCircleImageView friendscircleimageview, int i, int j, String s) {
        DisplayUtil displayutil = DisplayUtil.getInstance(context);
        int i1 = displayutil.getScreenWidth() - displayutil.dpToPx(80);
        int k = displayutil.dpToPx(i);
        int l = displayutil.dpToPx(j);
        // i and j are dp sizes, and the longer side is capped at i1: with a 400 px limit, 300 by
        // 600 dp at density 2 gives 600 by 1200 px, and because 1200 exceeds 400 the width becomes
        // 400*300/600 = 200 with height 400. Sizes within the limit keep their dp size.
        if (i <= j) {
            if (l > i1) {
                k = i1 * i / j;
                l = i1;
            }
        } else
        if (k > i1) {
            l = i1 * j / i;
            k = i1;
        }
        ViewGroup.LayoutParams layoutparams = friendscircleimageview.getLayoutParams();
        layoutparams.height = l;
        layoutparams.width = k;
        friendscircleimageview.setLayoutParams(layoutparams);
        friendscircleimageview.setClickable(true);
        // FIT_XY fills the computed box, which already holds the image's ratio.
        friendscircleimageview.setScaleType(ImageView.ScaleType.FIT_XY);
        friendscircleimageview.setImageUrl(s);
    }

    /**
     * Only the reward button is handled, and own posts get a toast instead of the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_reward:
                if (currentPost != null) {
                    if (currentPost.user_id == UserSession.getInstance().getUserId()) {
                        CommonUtils.showShortToast(context, "\u4E0D\u80FD\u7ED9\u81EA\u5DF1\u6253\u8D4F");
                        break;
                    }
                    new RewardDialog(context).show(4, currentPost.user, currentPost.id);
                }
                break;
            default:
                break;
        }
    }
}
