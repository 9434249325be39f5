/*
 * Shows a user's portrait in a FrameLayout, with a small tag icon at the top left and level and
 * status badges at the bottom right, all built in code from five styled attributes. The
 * constructors read size, type and badge flags, build the child views and apply the round shape.
 * The bind methods then store the URL, placeholder kind, shape and account id and load the picture
 * through ImageOptions. The shape and placeholderType fields together choose the loader options,
 * so the shape has to be in place before the load, which bindFull ensures. A click opens the user
 * center page for a qualifying account id.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.ImageOptions;

public class GXAvatar extends FrameLayout implements View.OnClickListener {

    private ImageView portrait;
    private ImageView tagView;
    private TextView levelView;
    private TextView statusView;
    private String tagText;
    private String url;
    private int placeholderType;
    private float width, height;
    private int avatarType;
    private int showLevel;
    private int showStatus;
    private int accountId;
    private int margin;
    // 0: rectangle, 1: round, -1: love letter cover
    private int shape = 0;
    /**
     * Only read when shape is neither -1 nor 1: true picks options that depend on placeholderType,
     * false always uses the home round options.
     */
    private boolean resetViewBeforeLoading = true;


    public GXAvatar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GXAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GXAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Runs once from every constructor, before any bind call, and creates all four children; every
     * other method assumes these views exist.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        //分析属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                Styleable.GXAvatar, 0, 0);
        // Attributes are read by position (0 width, 1 height, 2 avatarType, 3 showLevel, 4
        // showStatus). The recycle in finally returns the array even if a read throws.
        try {
            width = typedArray.getDimension(
                    0,
                    CommonUtils.dpToPx(30f, getContext()));
            height = typedArray
                    .getDimension(
                            1,
                            CommonUtils.dpToPx(30f, getContext()));
            // All three default to 0, so the portrait fills the frame and both badges stay hidden
            // unless the layout sets them to 1.
            avatarType = typedArray.getInt(2, 0);
            showLevel = typedArray.getInt(3, 0);
            showStatus = typedArray.getInt(4, 0);
        } finally {
            typedArray.recycle();
        }
        setOnClickListener(this);

        //头像
        portrait = new ImageView(getContext());
        portrait.setScaleType(ImageView.ScaleType.FIT_XY);
        // Type 0 stretches the portrait over the whole frame. Any other type gives a fixed box
        // with 10dp margins, and a right margin only when the level badge shows. For example, 30dp
        // with showLevel 1 leaves about 50dp of width around it.
        if (avatarType == 0) {
            final LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            portrait.setLayoutParams(params);
        } else {
            final LayoutParams params = new LayoutParams((int) width,
                    (int) height);
            params.setMargins(
                    CommonUtils.dpToPx(10f, getContext()),
                    CommonUtils.dpToPx(10f, getContext()),
                    showLevel == 1 ? CommonUtils.dpToPx(10f,getContext()) : 0,
                    CommonUtils.dpToPx(10f, getContext()));
            portrait.setLayoutParams(params);
        }
        addView(portrait);

        tagView = new ImageView(getContext());
        tagView.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE rather than GONE keeps the 20dp tag slot in the layout for type 0.
        tagView.setVisibility(avatarType == 0 ? View.INVISIBLE : View.VISIBLE);
        FrameLayout.LayoutParams params = new LayoutParams(
                CommonUtils.dpToPx(20f, getContext()),
                CommonUtils.dpToPx(20f, getContext()),
                Gravity.TOP);
        params.setMargins(CommonUtils.dpToPx(3f, getContext()),
                CommonUtils.dpToPx(3f, getContext()), 0, 0);
        addView(tagView, params);

        levelView = new TextView(getContext());
        levelView.setTextColor(Color.WHITE);
        levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_h1));
        levelView.setBackgroundResource(R.drawable.level_bg);
        levelView.setGravity(Gravity.CENTER);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, CommonUtils.dpToPx(5f, getContext()),
                CommonUtils.dpToPx(10f, getContext()));
        // The level and status badges share the bottom-right corner; the level badge sits 5dp in
        // from the right edge.
        addView(levelView, params);

        statusView = new TextView(getContext());
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.font_h1));
        statusView.setBackgroundResource(R.drawable.status_bg);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(CommonUtils.dpToPx(5f, getContext()), 0, CommonUtils.dpToPx(5f, getContext()), 0);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, 0, CommonUtils.dpToPx(10f, getContext()));
        // Added after the level badge, so the FrameLayout draws it on top when both are visible.
        addView(statusView, params);

        levelView.setVisibility(showLevel == 1 ? VISIBLE : GONE);
        statusView.setVisibility(showStatus == 1 ? VISIBLE : GONE);
        // Overrides the field's initial 0, so a fresh avatar shows the round background and
        // default image before any bind.
        setShape(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the layout set during construction with a square of size pixels, with 10dp margins
     * on the left, top and bottom and none on the right.
     */
    public void setAvatarParams(int size) {
        FrameLayout.LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(CommonUtils.dpToPx(10f, getContext()), CommonUtils.dpToPx(10f, getContext()),
                0, CommonUtils.dpToPx(10f, getContext()));
        portrait.setLayoutParams(lp);
    }

    /**
     * Shapes 0 and 1 also reset the image to the default placeholder; -1 changes only the
     * background. Any other value is stored but changes nothing here, and setAvatar then treats it
     * like 0.
     */
    public void setShape(final int shape) {
        this.shape = shape;
        if(this.shape == 0) {
            portrait.setBackgroundResource(R.drawable.image_bg);
            setImageResId(R.drawable.home_defaul_image);
        }else if(this.shape == -1){
            portrait.setBackgroundResource(R.drawable.loveletter_defaul_image);
        }else if(this.shape == 1){
            portrait.setBackgroundResource(R.drawable.avatar_round_radian_color);
            setImageResId(R.drawable.home_defaul_image);
        }
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAccountId() {
        return accountId;
    }

    public ImageView getPortrait() {
        return portrait;
    }

    /**
     * The tag is applied only for avatarType 1; for other types tagView keeps the visibility set
     * during construction.
     */
    public void bind(final String url, final int placeholderType, final String tag) {
        this.url = url;
        this.placeholderType = placeholderType;
        setAvatar(this.url);
        if (avatarType == 1) {
            setTag(tag);
        }
    }

    /**
     * This is a String overload, not View.setTag(Object), so it stores no view tag; an empty or
     * null tag hides the icon.
     */
    private void setTag(String tag) {
        tagView.setVisibility(TextUtils.isEmpty(tag) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(tag)) {
            ImageOptions.display(getContext(), tagView, tag, ImageOptions.transparentOptions);
        }
    }

    /**
     * Loads the url field rather than the argument, and does nothing when that field is empty, so
     * the previous picture stays. placeholderType 0 means home, 1 means male, and anything else
     * girl. For example, shape 1 with placeholderType 2 uses getGirlRound5Options.
     */
    private void setAvatar(String value) {
        if (portrait != null && !TextUtils.isEmpty(url)) {
            if(shape == -1){
                ImageOptions.displayWithDrawable(getContext(), portrait, url,
                        placeholderType == 0 ? ImageOptions.getHomeRound100Options() : (placeholderType == 1 ? ImageOptions.getMaleRound100Options() : ImageOptions.getGirlRound100Options()));
            }else if(shape == 1){
                ImageOptions.displayWithDrawable(getContext(), portrait, url,
                        placeholderType == 0 ? ImageOptions.getHomeRound5Options() : (placeholderType == 1 ? ImageOptions.getMaleRound5Options() : ImageOptions.getGirlRound5Options()));
            }else{
                if (resetViewBeforeLoading){
                    ImageOptions
                            .displayWithDrawable(
                                    getContext(),
                                    portrait,
                                    url,
                                    placeholderType == 0 ? ImageOptions
                                            .getHomeDefaultOptions()
                                            : (placeholderType == 1 ? ImageOptions
                                            .getMaleOptions() : ImageOptions.getGirlOptions()));
                } else {
                    ImageOptions.displayWithDrawable(getContext(), portrait, url,
                            ImageOptions.getHomeRoundOptions());
                }
            }
        }
    }

    public void setAvatar(int resId){
        ImageOptions.displayWithDrawable(getContext(), portrait, "drawable://" + resId, ImageOptions.getHomeDefaultOptions());
    }

    public void setResetViewBeforeLoading(boolean resetViewBeforeLoading) {
        this.resetViewBeforeLoading = resetViewBeforeLoading;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Assigns shape directly instead of calling setShape, so the background is not re-applied;
     * only the loader options in bind follow the new shape. The account id is set last, after the
     * load has started.
     */
    public void bindFull(String url, int placeholderType, int accountId, String tagText, String tag, int level, int shape){
        this.shape = shape;
        this.placeholderType = placeholderType;
        // The level badge appears only when enabled by the attribute and the level is positive.
        levelView.setVisibility(showLevel == 0 || level <= 0 ? GONE : VISIBLE);
        statusView.setText(CommonUtils.getNameById(level));
        // For example, level 3 gives "Lv.3", drawn in bold italic; the status badge gets the name
        // CommonUtils maps from the same level.
        SpannableString style = new SpannableString("Lv." + level);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.ITALIC), 0, style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        levelView.setText(style);
        bind(url, placeholderType, tag);
        this.tagText = tagText;
        setAccountId(accountId);
    }

    public void bindRound(String url, int placeholderType, int accountId, String tagText, String tag,
                     int level){
        bindFull(url, placeholderType, accountId, tagText, tag, level, 1);
    }

    /**
     * Passes level 0, so the level badge is always hidden here.
     */
    public void bindDefault(String url, int placeholderType, int accountId, String tagText, String tag){
        bindRound(url, placeholderType, accountId, tagText, tag, 0);
    }

    public void setImageResId(final int resId) {
        portrait.setImageResource(resId);
    }

    public void setBackgroundResId(final int resId) {
        portrait.setBackgroundResource(resId);
    }

    /**
     * Applied as padding inside the portrait, which insets the image within its background; it is
     * not a layout margin.
     */
    public void setMargin(final int px) {
        this.margin = px;
        portrait.setPadding(px, px, px, px);
    }

    public int getMargin() {
        return margin;
    }

    @Override
    public void onClick(View v) {
        // Ids of 0 or below and 999 do nothing; any other id opens the user center with the id
        // under "userid".
        if (accountId > 0 & accountId != 999) {
            //打开详情
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("userid",accountId);
            getContext().startActivity(intent);
        }
    }
}
