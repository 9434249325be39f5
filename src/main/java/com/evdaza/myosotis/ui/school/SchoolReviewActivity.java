/*
 * Shows school posts for review and sends the user's vote on them. initData wires the header
 * buttons and swipe detection and hides both post cards. It then requests a post for the category
 * id from the intent, and RandomPostCallback receives the reply. bindFirstItem and bindSecondItem
 * fill the two cards, each choosing between a single image, an image grid, an image with an audio
 * overlay, or a voice bubble. Buttons and horizontal flings call approvePost with action code 0, 1
 * or 2 for the current postId.
 */
package com.evdaza.myosotis.ui.school;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.SchoolRandom;
import com.evdaza.myosotis.ui.find.CommentLayout;
import com.evdaza.myosotis.ui.find.LuadLayout;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.DisplayUtil;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.BubbleDirection;
import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.GXSimplePlayView;
import com.evdaza.myosotis.widget.NineGridlayout;

/**
 * Acts as its own click, touch and gesture listener. The ScrollView's touches go to a
 * GestureDetector whose fling callback casts votes, and the header buttons reach onClick.
 */
public class SchoolReviewActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnClickListener,View.OnTouchListener {
    /**
     * Views of the first post card, looked up inside itemLayout1 on the first bindFirstItem call
     * and reused on later binds; postTypeText1 is the exception, since it is found in the whole
     * activity layout.
     */
    View itemLayout1;
    public NineGridlayout gridLayout1;
    public FriendsCircleImageView imageView1;
    public CommentLayout commentWidget1;
    public TextView commentCountView1;
    public TextView likeCountView1;
    public GXAvatar avatar1;
    public TextView nicknameView1;
    public TextView timeView1;
    public TextView contentView1;
    public GXSimplePlayView playView1;
    public GXBubbleView voiceBubble1;
    public LinearLayout commentLayout1;
    public LinearLayout laudLayout1;
    public LuadLayout lauddLayout1;
    public TextView deleteView1;
    public TextView statusView1;
    public FrameLayout picVoiceLayout1;
    public TextView postTypeText1;
    public TextView videoTitle1;
    public View commentLineView1;
    public LinearLayout postUrlLayout1;
    public ImageView postTypeImage1;
    public View itemView1;
    public View emptyView1;

    /**
     * Views of the second post card, looked up once by bindSecondItem in the same way as the first
     * card's views.
     */
    View itemLayout2;
    public NineGridlayout gridLayout2;
    public FriendsCircleImageView imageView2;
    public CommentLayout commentWidget2;
    public TextView commentCountView2;
    public TextView likeCountView2;
    public GXAvatar avatar2;
    public TextView nicknameView2;
    public TextView timeView2;
    public TextView contentView2;
    public GXSimplePlayView playView2;
    public GXBubbleView voiceBubble2;
    public LinearLayout commentLayout2;
    public LinearLayout laudLayout2;
    public LuadLayout lauddLayout2;
    public TextView deleteView2;
    public TextView statusView2;
    public FrameLayout picVoiceLayout2;
    public TextView postTypeText2;
    public TextView videoTitle2;
    public View commentLineView2;
    public LinearLayout postUrlLayout2;
    public ImageView postTypeImage2;
    public View itemView2;
    public View emptyView2;
    /**
     * Post id sent as cat_post_id by approvePost; a vote refers to whatever value this holds when
     * the button or fling fires.
     */
    int postId;
    private ScrollView scrollView;
    public GXAvatar headerAvatar;
    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.unlike).setOnClickListener(this);
        findViewById(R.id.school_del).setOnClickListener(this);
        // The delete action is shown only when the session role is 1, and its click sends action
        // code 2 through approvePost.
        findViewById(R.id.school_del).setVisibility(UserSession.getInstance().getRole() == 1 ? View.VISIBLE : View.GONE);
        ((TextView)findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.like_view).setOnClickListener(this);
        findViewById(R.id.nolike_view).setOnClickListener(this);
        headerAvatar = (GXAvatar) findViewById(R.id.avatar);
        headerAvatar.bind(getIntent().getStringExtra("icon"),0,null);
        itemView1 = findViewById(R.id.item_view1);
        itemView2 = findViewById(R.id.item_view2);
        // Both cards stay INVISIBLE, which keeps their space in the layout, until a bind method
        // shows them once post data arrives.
        itemView1.setVisibility(View.INVISIBLE);
        itemView2.setVisibility(View.INVISIBLE);
        // Each card's item_line divider is hidden here, and neither bind method turns it back on.
        itemView1.findViewById(R.id.item_line).setVisibility(View.INVISIBLE);
        itemView2.findViewById(R.id.item_line).setVisibility(View.INVISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // The detector has to exist before the ScrollView listener is attached, because onTouch
        // forwards every event straight into it.
        gestureDetector = new GestureDetector(this,this);
        scrollView.setOnTouchListener(this);

        // The request is sent last, so every view and listener the reply may use is already set
        // up.
        loadRandomPost();
    }

    /**
     * Fills the first card from postList.post and uses postList.type for the type label. Each
     * optional part is first reset to GONE so that parts from an earlier post are cleared, and
     * then the media parts are switched back on case by case.
     */
    void bindFirstItem(SchoolRandom.SchoolRandomData postList){
        PostsListData postsListData=postList.post;
        // A null itemLayout1 marks the first bind, so the view lookups run only once.
        if (itemLayout1==null){
            itemLayout1 = findViewById(R.id.item_layout1);
            gridLayout1 = (NineGridlayout) itemLayout1.findViewById(R.id.ninegrid_layout);
            imageView1 = (FriendsCircleImageView) itemLayout1.findViewById(R.id.image_view);
            commentWidget1 = (CommentLayout) itemLayout1.findViewById(R.id.comment_layout);
            commentCountView1 = (TextView) itemLayout1.findViewById(R.id.friends_comment_textview);
            avatar1 = (GXAvatar) itemLayout1.findViewById(R.id.avatar);
            nicknameView1 = (TextView) itemLayout1.findViewById(R.id.nickname);
            timeView1 = (TextView) itemLayout1.findViewById(R.id.time);
            playView1 = (GXSimplePlayView) itemLayout1.findViewById(R.id.pic_voice);
            voiceBubble1 = (GXBubbleView) itemLayout1.findViewById(R.id.friends_voice);
            contentView1 = (TextView) itemLayout1.findViewById(R.id.content);
            likeCountView1 = (TextView) itemLayout1.findViewById(R.id.friends_laud_textview);
            deleteView1 = (TextView) itemLayout1.findViewById(R.id.delete_view);
            statusView1 = (TextView) itemLayout1.findViewById(R.id.item_status);
            postTypeText1 = (TextView) findViewById(R.id.school_post_type);
            picVoiceLayout1 = (FrameLayout) itemLayout1.findViewById(R.id.pic_voice_layout);
            videoTitle1 = (TextView) itemLayout1.findViewById(R.id.video_title);
            postTypeImage1 = (ImageView) itemLayout1.findViewById(R.id.post_type);
            postUrlLayout1 = (LinearLayout) itemLayout1.findViewById(R.id.post_url_layout);
            commentLayout1 = (LinearLayout)itemLayout1.findViewById(R.id.friends_comment_layout);
            laudLayout1 = (LinearLayout)itemLayout1.findViewById(R.id.laud_layout);
            lauddLayout1 = (LuadLayout)itemLayout1.findViewById(R.id.laud_luadlayout);
            emptyView1 = itemLayout1.findViewById(R.id.item_empty);
            commentLineView1 = itemLayout1.findViewById(R.id.comment_line_view);
        }
        itemView1.setVisibility(View.VISIBLE);
        gridLayout1.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        playView1.setVisibility(View.GONE);
        voiceBubble1.setVisibility(View.GONE);
        commentLayout1.setVisibility(View.GONE);
        commentWidget1.setVisibility(View.GONE);
        laudLayout1.setVisibility(View.GONE);
        commentLineView1.setVisibility(View.GONE);
        // The delete view is reused as a report label. In this method it is made visible and gets
        // the report text and a ReportClickListener for this post.
        deleteView1.setVisibility(View.VISIBLE);
        emptyView1.setVisibility(View.GONE);
        postUrlLayout1.setVisibility(View.GONE);
        deleteView1.setText("举报");
        // The type label is shown only when type is 1; INVISIBLE keeps its space otherwise.
        postTypeText1.setVisibility(postList.type==1?View.VISIBLE:View.INVISIBLE);

        // A count of zero or less shows a fixed label text instead of a number; for example, 0
        // comments shows the label and 5 shows "5".
        commentCountView1.setText(postsListData.comments_count > 0 ? String.valueOf(postsListData.comments_count) : "评论");
        likeCountView1.setText(postsListData.likes_count > 0 ? String.valueOf(postsListData.likes_count) : "赞");
        // An is_like of 0 picks the plain thumb icon and any other value picks the highlighted
        // one. Bounds are set because setCompoundDrawables needs drawables that already have
        // bounds.
        Drawable drawable = getResources().getDrawable(postsListData.is_like == 0 ? R.drawable.feed_good : R.drawable.feed_good_highlight);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        likeCountView1.setCompoundDrawables(drawable, null, null, null);
        avatar1.bindDefault(postsListData.user.avatar, postsListData.user.gender, postsListData.user.id, postsListData.user.nickname, postsListData.user.accessory);
        nicknameView1.setText(postsListData.user.nickname);
        // The text runs through SmileyManager with size 20, and null or empty text hides the
        // content view.
        contentView1.setText(TextUtils.isEmpty(postsListData.text) ? "" : SmileyManager.getInstance().replaceSmileys(postsListData.text, 20));
        contentView1.setVisibility(TextUtils.isEmpty(postsListData.text) ? View.GONE : View.VISIBLE);
        // created_at is taken as seconds; multiplying by the long literal 1000L gives milliseconds
        // as a long.
        timeView1.setText(CommonUtils.formatTimeAgo(postsListData.created_at * 1000L));
        statusView1.setText(CommonUtils.getNameById(postsListData.user.love_status));
        statusView1.setVisibility(View.VISIBLE);
        // Without playable audio (an empty URL or zero length), one image is shown scaled, two or
        // more images show the grid, and no images show no media.
        if (TextUtils.isEmpty(postsListData.audio.url)||postsListData.audio.length==0){
            if (postsListData.images.size() == 1) {
                picVoiceLayout1.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.VISIBLE);
                // The first two entries from parseImageSizeFromUri serve as the picture's width
                // and height in dp for showPostImage.
                showPostImage(imageView1, CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[0]
                        , CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[1], postsListData.images.get(0));
            }else if(postsListData.images.size()>1){
                gridLayout1.setVisibility(View.VISIBLE);
            }
        }else{
            // With audio and at least one image, the first image becomes a cover with the play
            // overlay and the empty view. With audio and no image, a left-pointing voice bubble
            // sized by the audio length is shown.
            if (postsListData.images.size()>0){
                picVoiceLayout1.setVisibility(View.VISIBLE);
                playView1.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.VISIBLE);
                emptyView1.setVisibility(View.VISIBLE);
                showPostImage(imageView1, CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[0]
                        , CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[1], postsListData.images.get(0));
                playView1.setData(postsListData.audio.url, true, postsListData.id);
            }else{
                voiceBubble1.setDirection(BubbleDirection.LEFT,postsListData.audio.length);
                voiceBubble1.setData(postsListData.audio.url, true, postsListData.id);
                voiceBubble1.setVisibility(View.VISIBLE);
            }
        }
        // The link row appears only for a non-empty video title. Its icon is chosen by URL prefix
        // among three known sites, with a generic icon for any other non-empty URL.
        if (!TextUtils.isEmpty(postsListData.video.title)) {
            postUrlLayout1.setVisibility(View.VISIBLE);
            videoTitle1.setText(postsListData.video.title);
            postUrlLayout1.setOnClickListener(new ReviewVideoClickListener(this, postsListData));
            if (!TextUtils.isEmpty(postsListData.video.url)) {
                if (postsListData.video.url.startsWith("http://www.bilibili.com")) {
                    postTypeImage1.setImageResource(R.drawable.video_bilibili);
                } else if (postsListData.video.url.startsWith("http://m.miaopai.com")) {
                    postTypeImage1.setImageResource(R.drawable.video_xiaokashow);
                }  else if (postsListData.video.url.startsWith("http://www.acfun.tv")) {
                    postTypeImage1.setImageResource(R.drawable.video_acfan);
                } else {
                    postTypeImage1.setImageResource(R.drawable.vodeo_other);
                }
            }
        }
        // Grid data is set for every post, even when the grid stays hidden.
        gridLayout1.setImagesData(postsListData.images);

        deleteView1.setOnClickListener(new ReportClickListener(this,postsListData));
        // A tap on the single image goes to ImageClickListener with the whole post.
        imageView1.setOnClickListener(new ImageClickListener(this, postsListData));

    }
    /**
     * Sends a report on postId to the feedback-create endpoint. The type field is fixed at 2, the
     * caller's type argument is sent as the content field, and ReportCallback2 handles the reply.
     */
    void reportPost(final int postId,int type){
        ApiRequest<BaseBean> request=new ReportCallback2(this, this);
        RequestParams params = new RequestParams();
        params.putInt("type",2);
        params.putInt("content", type);
        params.putInt("complain_id",postId);
        // Unlike loadRandomPost and approvePost, this call passes a status text as the last
        // argument instead of null.
        request.request("/v1/feedback/create", params, this, "举报中...");
    }
    /**
     * Fills the second card the same way as bindFirstItem, with some differences. The avatar uses
     * bind with only the avatar, gender and accessory, the love-status view stays INVISIBLE, no
     * report or image click listener is attached, and the video row uses ReviewVideoLinkListener.
     */
    void bindSecondItem(SchoolRandom.SchoolRandomData postList){
        PostsListData postsListData=postList.post;
        if (itemLayout2==null){
            itemLayout2 = findViewById(R.id.item_layout2);
            gridLayout2 = (NineGridlayout) itemLayout2.findViewById(R.id.ninegrid_layout);
            imageView2 = (FriendsCircleImageView) itemLayout2.findViewById(R.id.image_view);
            commentWidget2 = (CommentLayout) itemLayout2.findViewById(R.id.comment_layout);
            commentCountView2 = (TextView) itemLayout2.findViewById(R.id.friends_comment_textview);
            avatar2 = (GXAvatar) itemLayout2.findViewById(R.id.avatar);
            nicknameView2 = (TextView) itemLayout2.findViewById(R.id.nickname);
            timeView2 = (TextView) itemLayout2.findViewById(R.id.time);
            playView2 = (GXSimplePlayView) itemLayout2.findViewById(R.id.pic_voice);
            voiceBubble2 = (GXBubbleView) itemLayout2.findViewById(R.id.friends_voice);
            contentView2 = (TextView) itemLayout2.findViewById(R.id.content);
            likeCountView2 = (TextView) itemLayout2.findViewById(R.id.friends_laud_textview);
            deleteView2 = (TextView) itemLayout2.findViewById(R.id.delete_view);
            statusView2 = (TextView) itemLayout2.findViewById(R.id.item_status);
            videoTitle2 = (TextView) itemLayout2.findViewById(R.id.video_title);
            // postTypeText2 comes from the activity layout through post_type1, not from inside the
            // card.
            postTypeText2 = (TextView) findViewById(R.id.post_type1);
            postUrlLayout2 = (LinearLayout) itemLayout2.findViewById(R.id.post_url_layout);
            postTypeImage2 = (ImageView) itemLayout2.findViewById(R.id.post_type);
            picVoiceLayout2 = (FrameLayout) itemLayout2.findViewById(R.id.pic_voice_layout);
            commentLayout2 = (LinearLayout) itemLayout2.findViewById(R.id.friends_comment_layout);
            laudLayout2 = (LinearLayout) itemLayout2.findViewById(R.id.laud_layout);
            lauddLayout2 = (LuadLayout) itemLayout2.findViewById(R.id.laud_luadlayout);
            commentLineView2 = itemLayout2.findViewById(R.id.comment_line_view);
            emptyView2 = itemLayout2.findViewById(R.id.item_empty);
        }
        itemView2.setVisibility(View.VISIBLE);
        gridLayout2.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        playView2.setVisibility(View.GONE);
        voiceBubble2.setVisibility(View.GONE);
        commentLayout2.setVisibility(View.GONE);
        commentWidget2.setVisibility(View.GONE);
        laudLayout2.setVisibility(View.GONE);
        commentLineView2.setVisibility(View.GONE);
        postUrlLayout2.setVisibility(View.GONE);
        deleteView2.setVisibility(View.VISIBLE);
        emptyView2.setVisibility(View.GONE);
        deleteView2.setText("举报");
        postTypeText2.setVisibility(postList.type==1?View.VISIBLE:View.INVISIBLE);

        commentCountView2.setText(postsListData.comments_count > 0 ? String.valueOf(postsListData.comments_count) : "评论");
        likeCountView2.setText(postsListData.likes_count > 0 ? String.valueOf(postsListData.likes_count) : "赞");
        Drawable drawable = getResources().getDrawable(postsListData.is_like == 0 ? R.drawable.feed_good : R.drawable.feed_good_highlight);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        likeCountView2.setCompoundDrawables(drawable, null, null, null);
        avatar2.bind(postsListData.user.avatar, postsListData.user.gender, postsListData.user.accessory);
        nicknameView2.setText(postsListData.user.nickname);
        contentView2.setText(TextUtils.isEmpty(postsListData.text) ? "" : SmileyManager.getInstance().replaceSmileys(postsListData.text, 20));
        contentView2.setVisibility(TextUtils.isEmpty(postsListData.text) ? View.GONE : View.VISIBLE);
        timeView2.setText(CommonUtils.formatTimeAgo(postsListData.created_at * 1000L));
        statusView2.setText(CommonUtils.getNameById(postsListData.user.love_status));
        // The status text is still set, but the view stays INVISIBLE on this card.
        statusView2.setVisibility(View.INVISIBLE);

        // The same media rules as the first card apply: single image, grid, cover with play
        // overlay, or voice bubble.
        if (TextUtils.isEmpty(postsListData.audio.url)||postsListData.audio.length==0){
            if (postsListData.images.size() == 1) {
                picVoiceLayout2.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                showPostImage(imageView2, CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[0]
                        , CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[1], postsListData.images.get(0));
            }else if(postsListData.images.size()>1){
                gridLayout2.setVisibility(View.VISIBLE);
            }
        }else{
            if (postsListData.images.size()>0){
                picVoiceLayout2.setVisibility(View.VISIBLE);
                playView2.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                emptyView2.setVisibility(View.VISIBLE);
                showPostImage(imageView2, CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[0]
                        , CommonUtils.parseImageSizeFromUri(postsListData.images.get(0))[1], postsListData.images.get(0));
                playView2.setData(postsListData.audio.url, true, postsListData.id);
            }else{
                voiceBubble2.setDirection(BubbleDirection.LEFT,postsListData.audio.length);
                voiceBubble2.setData(postsListData.audio.url, true, postsListData.id);
                voiceBubble2.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(postsListData.video.title)) {
            postUrlLayout2.setVisibility(View.VISIBLE);
            videoTitle2.setText(postsListData.video.title);
            postUrlLayout2.setOnClickListener(new ReviewVideoLinkListener(this, postsListData));
            if (!TextUtils.isEmpty(postsListData.video.url)) {
                if (postsListData.video.url.startsWith("http://www.bilibili.com")) {
                    postTypeImage2.setImageResource(R.drawable.video_bilibili);
                } else if (postsListData.video.url.startsWith("http://m.miaopai.com")) {
                    postTypeImage2.setImageResource(R.drawable.video_xiaokashow);
                }  else if (postsListData.video.url.startsWith("http://www.acfun.tv")) {
                    postTypeImage2.setImageResource(R.drawable.video_acfan);
                } else {
                    postTypeImage2.setImageResource(R.drawable.vodeo_other);
                }
            }
        }
        gridLayout2.setImagesData(postsListData.images);

    }

    /**
     * Sizes an image view to the picture's aspect ratio inside a square box whose side is the
     * screen width minus 80dp. For example, with a 1080px screen at density 3 the box is 840px. A
     * 400x600dp picture becomes 1200x1800px, which is taller than 840, so the height becomes 840
     * and the width 840*400/600 = 560.
     */
    private void showPostImage(FriendsCircleImageView targetImage, int picWidth, int picHeight,String imageUrl) {
        DisplayUtil d = DisplayUtil.getInstance(this);
        int mScreenW = d.getScreenWidth();

        int width = d.dpToPx(picWidth);
        int height = d.dpToPx(picHeight);

        int viewMaxWidth = mScreenW - d.dpToPx(80);
        int viewMaxHeight = viewMaxWidth;
        int displayWidth;
        int displayHeight;
//      根据图片大小计算等比例图片展示尺寸

        if (picWidth <= picHeight) {
            if (height > viewMaxHeight) {
                displayHeight = viewMaxHeight;
                displayWidth = viewMaxHeight * picWidth / picHeight;
            } else {
                displayWidth = width;
                displayHeight = height;
            }
        } else {
            if (width > viewMaxWidth) {
                displayWidth = viewMaxWidth;
                displayHeight = viewMaxWidth * picHeight / picWidth;
            } else {
                displayWidth = width;
                displayHeight = height;
            }
        }

        // The view's existing LayoutParams are changed in place, so the view must already have
        // layout params, for example from being inflated inside a parent.
        ViewGroup.LayoutParams params = targetImage.getLayoutParams();
        params.height = displayHeight;
        params.width = displayWidth;
        targetImage.setLayoutParams(params);
        targetImage.setClickable(true);
        // FIT_XY stretches the image to exactly the computed box, which already has the picture's
        // ratio.
        targetImage.setScaleType(ImageView.ScaleType.FIT_XY);
        targetImage.setImageUrl(imageUrl);
    }
    /**
     * Requests a post for the category id taken from the 'id' intent extra, or 0 when that extra
     * is absent; RandomPostCallback receives the reply.
     */
    private void loadRandomPost(){
        ApiRequest<SchoolRandom> request=new RandomPostCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("cat_id", getIntent().getIntExtra("id",0));
        request.request("/v1/school/random", params, this, null);
    }

    @Override
    public void onClick(View view) {
        // Maps buttons to approvePost action codes: unlike and nolike_view send 0, like and
        // like_view send 1, and school_del sends 2. The back button closes the screen.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.unlike:
            case R.id.nolike_view:
                approvePost(0);
                break;
            case R.id.like:
            case R.id.like_view:
                approvePost(1);
                break;
            case R.id.school_del:
                approvePost(2);
                break;
            default:
                break;
        }
    }
    /**
     * Sends postId as cat_post_id together with the action code to the approve endpoint, and
     * RandomPostSwitchCallback receives the same action code.
     */
    private void approvePost(int type){
        ApiRequest<SchoolRandom> request=new RandomPostSwitchCallback(this, this,type);
        RequestParams params = new RequestParams();
        params.putInt("cat_post_id", postId);
        params.putInt("action", type);
        request.request("/v1/school/approve", params, this, null);
    }

    /**
     * Gesture callbacks other than onFling do nothing and return false.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * motionEvent is the down event and motionEvent1 the current one. A leftward travel of more
     * than 200px with a horizontal speed above 200px/s sends action 1, the same as like, and a
     * matching rightward travel sends 0, the same as unlike. For example, down at x=600 and up at
     * x=350 is 250px to the left, so it counts as a like.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (motionEvent.getX()-motionEvent1.getX()>200&&Math.abs(v)>200){
            approvePost(1);
        }else if (motionEvent1.getX()-motionEvent.getX()>200&&Math.abs(v)>200){
            approvePost(0);
        }
        return false;
    }
    /**
     * Created in initData, which must happen before the ScrollView forwards any touch to onTouch.
     */
    GestureDetector gestureDetector;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
