/*
 * Runs a one-to-one chat screen that lists the stored messages of one chat and repeats the newest
 * one in a footer between the two users' icons. A cursor loader reads the message rows for the
 * chat id. After each load it refreshes both the list adapter and the footer. Outgoing text, image
 * and voice messages are first written locally with the sending status. Images and voices are then
 * uploaded, and a successful upload or a text leads to a post to the chat endpoint, whose reply
 * marks the row sent or failed. Failed rows can be resent from a confirm dialog, a long press
 * opens a copy, delete or playback-mode menu, and on exit the chat's unread count is cleared and
 * the home screen is notified through the event bus.
 */
package com.evdaza.myosotis.ui.chat;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.api.ApiRequest;
import com.evdaza.myosotis.api.RequestParams;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.ConfirmDialog;
import com.evdaza.myosotis.db.dao.ChatDao;
import com.evdaza.myosotis.db.dao.ContentType;
import com.evdaza.myosotis.db.dao.MessageDao;
import com.evdaza.myosotis.db.dao.MessageStatus;
import com.evdaza.myosotis.media.PlaybackManager;
import com.evdaza.myosotis.model.ChatMsgSend;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.ui.usercenter.UserCenterOtherActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.EmojiHelper;
import com.evdaza.myosotis.util.ImageUtils;
import com.evdaza.myosotis.widget.BubbleDirection;
import com.evdaza.myosotis.widget.GXBubbleView1;
import com.evdaza.myosotis.widget.GXListView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class FictitiousChatActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        ChatToolListener {

    /**
     * Shared emoji helper. It turns emoji codes into displayable text in the footer and when an
     * emoji is inserted from the grid.
     */
    EmojiHelper emojiHelper = EmojiHelper.getInstance();
    int lastIndex;
    TextView topMessageView;
    GXListView listView;
    ChatMessageAdapter chatAdapter;
    ImageView leftIcon, leftSecondIcon;
    ImageView rightIcon, rightSecondIcon;
    /**
     * Row id, status and body of the message last drawn in the footer. They start at -1, -1 and
     * null. refreshFooter compares all three with the newest row to decide whether the footer must
     * be rebuilt.
     */
    int lastMsgId = -1;
    int lastStatus = -1;
    String lastBodyStr;
    private ChatToolFragment toolFragment;
    /**
     * Id of the chat partner, taken from the intent's "userid" extra, or -1 when it is missing. It
     * is posted as uid with every message, and the left icons open this user's profile.
     */
    private int userId;
    private String nickname;
    /**
     * chatId scopes the loader selection, the chat row updates and each stored message. stageUrl
     * is replaced when a new background comes back from the picker.
     */
    private String chatId, avatar, vavatar, stageUrl;
    private LinearLayout footItemLayout;
    private View footView;
    private KeyBoardChangeLayout keyboardLayout;
    private ImageView chatTopBg;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putInt("userid", userId);
            outState.putString("nickname", nickname);
            outState.putString("avatar", avatar);
            outState.putString("chat_id", chatId);
            outState.putString("stageurl", stageUrl);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // Passing userId as the default keeps the value already read from the intent when the
            // saved bundle lacks the key.
            userId = savedInstanceState.getInt("userid", userId);
            nickname = savedInstanceState.getString("nickname");
            avatar = savedInstanceState.getString("avatar");
            chatId = savedInstanceState.getString("chat_id");
            stageUrl = savedInstanceState.getString("stageurl");
        }
    }

    /**
     * Reads the chat's identity from the intent, then wires the list, footer, tool fragment and
     * keyboard listener, and starts the loader. The intent is read first because the title and the
     * loader selection use nickname and chatId.
     */
    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (null != intent) {
            userId = intent.getIntExtra("userid", -1);
            nickname = intent.getStringExtra("nickname");
            avatar = intent.getStringExtra("avatar");
            vavatar = intent.getStringExtra("vavatar");
            chatId = intent.getStringExtra("chat_id");
            stageUrl = intent.getStringExtra("stageurl");
        }

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        topMessageView = (TextView) findViewById(R.id.list_top_message);
        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(nickname);

        chatTopBg = (ImageView) findViewById(R.id.chat_top_bg1);

        listView = (GXListView) findViewById(R.id.fictitious_listview);
        footView = View.inflate(this, R.layout.fictitious_foot_layout, null);
        footItemLayout = (LinearLayout) footView.findViewById(R.id.foot_item_layout);
        leftIcon = (ImageView) footView.findViewById(R.id.iconLeft);
        leftSecondIcon = (ImageView) footView.findViewById(R.id.iconLeft1);
        rightIcon = (ImageView) footView.findViewById(R.id.iconRight);
        rightSecondIcon = (ImageView) footView.findViewById(R.id.iconRight1);

        leftIcon.setOnClickListener(this);
        leftSecondIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightSecondIcon.setOnClickListener(this);

        // The footer is added without data and as not selectable, so it always sits after the last
        // message and its taps don't reach onItemClick. It holds the four icons and the newest
        // message.
        listView.addFooterView(footView, null, false);
        // Normal transcript mode, together with stacking from the bottom, keeps the list at its
        // newest rows when data changes while the user is already at the end.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setStackFromBottom(true);
        chatAdapter = new ChatMessageAdapter(this, this);
        listView.setAdapter(chatAdapter);
        // initLoader calls onCreateLoader at once when no loader with id 0 exists yet, so chatId
        // must be set before this line.
        getSupportLoaderManager().initLoader(0, null, this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        rightIcon.setColorFilter(Color.parseColor("#88000000"));
        leftIcon.setColorFilter(Color.parseColor("#88000000"));

        Bundle args = new Bundle();
        args.putInt("bar_type", ChatBarType.RICH.ordinal());
        // The tool fragment is placed in the chat_bottom container with the rich bar type. It
        // reports send, voice and image events back through ChatToolListener, which this activity
        // implements.
        toolFragment = (ChatToolFragment) addFragment(this, ChatToolFragment.class.getName(), args, "chat_tool", R.id.chat_bottom);
        toolFragment.setChatToolListener(this);
        findViewById(R.id.img_layout1).setOnClickListener(this);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);

        listView.setOnTouchListener(this);

        // The same img_layout1 view is both the click target that closes the panels and the layout
        // that reports keyboard show and hide.
        keyboardLayout = (KeyBoardChangeLayout) findViewById(R.id.img_layout1);
        keyboardLayout.setOnKeyboardChangeListener(new KeyBoardChangeLayout.OnKeyboardChangeListener() {
            @Override
            public void onKeyBoardHide() {
                // A zero height means the layout hasn't been measured yet, so there is nothing to
                // scroll.
                if (keyboardLayout.getHeight() == 0) {
                    return;
                }
                // getCount includes the footer, so the last position is the footer itself. For
                // example, with 10 messages and no headers the count is 11 and position 10 is
                // selected.
                listView.setSelection(listView.getCount() - 1);
            }

            @Override
            public void onKeyBoardShow() {
                // The list scrolls to the bottom only when it is empty or the newest message is
                // already visible. A user reading older messages isn't moved when the keyboard
                // opens.
                if (chatAdapter.getCount() == 0
                        || listView.getLastVisiblePosition() >= chatAdapter.getCount() - 1) {
                    listView.setSelection(listView.getCount() - 1);
                }
            }
        });
    }

    /**
     * Shows the latest message of the chat in the footer, on the side of its sender.
     */
    private void refreshFooter() {
        // With no messages the footer is emptied, and the cached last values are left as they
        // were.
        if (chatAdapter.getCount() <= 0) {
            footItemLayout.removeAllViews();
            return;
        }

        // The newest message is the adapter's last row, because the loader sorts by timestamp in
        // ascending order.
        Cursor cursor = (Cursor) chatAdapter.getItem(chatAdapter.getCount() - 1);

        int rowUserId = cursor.getInt(cursor.getColumnIndexOrThrow("userid"));
        final String bodyStr = cursor.getString(cursor.getColumnIndexOrThrow("bodyStr"));
        final PushPrivateMsg.PrivateMsgBody privateMsgBody = new Gson().fromJson(bodyStr, PushPrivateMsg.PrivateMsgBody.class);

        // A row not written by the signed-in user goes on the left under the partner's nickname.
        // The user's own row goes on the right under their nickname.
        boolean isLeft = rowUserId != UserSession.getInstance().getUserId();
        final int contentType = cursor.getInt(cursor.getColumnIndex("contenttype"));
        int msgId = cursor.getInt(cursor.getColumnIndexOrThrow("msgid"));
        final int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        final int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

        // Each load calls this method again. When the newest row, its status and its body are all
        // unchanged, the footer is kept as it is and no animation replays. For example, a text
        // going from sending to sent changes its status and is redrawn once.
        if (lastMsgId == rowId && lastStatus == status && TextUtils.equals(lastBodyStr, bodyStr)) {
            return;
        }
        lastMsgId = rowId;
        lastStatus = status;
        lastBodyStr = bodyStr;

        footItemLayout.removeAllViews();
        View view = null;

        if (isLeft) {
            view = LayoutInflater.from(this).inflate(R.layout.love_left_layout, null);

            // The slide plays only when leftSecondIcon is invisible and rightSecondIcon is
            // visible. Otherwise the left message layout is shown and the icons keep their current
            // state.
            if (leftSecondIcon.getVisibility() == View.INVISIBLE && rightSecondIcon.getVisibility() == View.VISIBLE) {
                AnimationSet animationSet = new AnimationSet(true);
                // RELATIVE_TO_SELF -0.5f moves leftIcon left by half its own width: an 80 px icon
                // travels 40 px in 200 ms, accelerating. No fill-after is set, so the view returns
                // to its layout position when the animation ends.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -0.5f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );

                translateAnimation.setDuration(200);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                             @Override
                             public void onAnimationStart(Animation animation) {
                                 // leftIcon becomes visible as its slide starts, and
                                 // leftSecondIcon is hidden when it ends.
                                 leftIcon.setVisibility(View.VISIBLE);
                             }

                             @Override
                             public void onAnimationEnd(Animation animation) {
                                 leftSecondIcon.setVisibility(View.INVISIBLE);
                             }

                             @Override
                             public void onAnimationRepeat(Animation animation) {

                             }
                         }

                );
                animationSet.addAnimation(translateAnimation);
                animationSet.setInterpolator(new AccelerateInterpolator());
                leftIcon.startAnimation(animationSet);

                AnimationSet animationSet1 = new AnimationSet(true);
                // At the same time rightSecondIcon slides right by half its width and is hidden
                // when that slide ends.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );

                translateAnimation1.setDuration(200);
                translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rightSecondIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet1.addAnimation(translateAnimation1);
                animationSet1.setInterpolator(new AccelerateInterpolator());
                rightSecondIcon.startAnimation(animationSet1);
            }
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.love_right_layout, null);

            // Mirrors the left branch for the user's own message. It plays only when leftIcon is
            // invisible and rightIcon is visible.
            if (leftIcon.getVisibility() == View.INVISIBLE && rightIcon.getVisibility() == View.VISIBLE) {
                AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -0.5f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );

                translateAnimation.setDuration(200);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                             @Override
                             public void onAnimationStart(Animation animation) {
                                 // leftSecondIcon appears as its slide starts and leftIcon is
                                 // hidden at the end. rightIcon slides right and is hidden when
                                 // its slide ends.
                                 leftSecondIcon.setVisibility(View.VISIBLE);
                             }

                             @Override
                             public void onAnimationEnd(Animation animation) {
                                 leftIcon.setVisibility(View.INVISIBLE);
                             }

                             @Override
                             public void onAnimationRepeat(Animation animation) {

                             }
                         }

                );
                animationSet.addAnimation(translateAnimation);
                animationSet.setInterpolator(new AccelerateInterpolator());
                leftSecondIcon.startAnimation(animationSet);

                AnimationSet animationSet1 = new AnimationSet(true);
                TranslateAnimation translateAnimation1 = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0
                );

                translateAnimation1.setDuration(200);
                translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rightIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet1.addAnimation(translateAnimation1);
                animationSet1.setInterpolator(new AccelerateInterpolator());
                rightIcon.startAnimation(animationSet1);
            }
        }
        if (null != view) {
            final TextView messageTextView = (TextView) view.findViewById(R.id.chat_list_text);
            final TextView nameTextView = (TextView) view.findViewById(R.id.chat_list_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.chat_list_image);
            final ImageView moreView = (ImageView) view.findViewById(R.id.more_view);
            ImageView imgStatusView = (ImageView) view.findViewById(R.id.list_item_err);

            ProgressBar sendingBar = (ProgressBar) view.findViewById(R.id.chat_progress);
            // The progress bar and the error icon start hidden. Only a failed status shows the
            // error icon, and tapping it opens the resend dialog.
            sendingBar.setVisibility(View.GONE);
            imgStatusView.setVisibility(View.GONE);
            if (status == MessageStatus.FAIL.ordinal()) {
                imgStatusView.setVisibility(View.VISIBLE);
            } else {
                sendingBar.setVisibility(View.GONE);
                imgStatusView.setVisibility(View.GONE);
            }

            // The listener captures this row's status, id and body as they were when the footer
            // was drawn. resendFailedMessage does nothing for a status other than FAIL.
            imgStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendFailedMessage(status, rowId, bodyStr, privateMsgBody, contentType);
                }
            });
            GXBubbleView1 voiceView = (GXBubbleView1) view.findViewById(R.id.chat_voice_view);

            // All three content views start hidden, and only the one matching contentType is
            // shown. Any other content type leaves the bubble with just the sender's name.
            messageTextView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            nameTextView.setText(isLeft ? nickname : UserSession.getInstance().getNickname());

            if (contentType == ContentType.TEXT.ordinal()) {
                messageTextView.setText(emojiHelper.parseEmoji(privateMsgBody.content.text));
                messageTextView.setVisibility(View.VISIBLE);
            } else if (contentType == ContentType.IMG.ordinal()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(FictitiousChatActivity.this, ImageActivity.class);
                        i.putExtra(ImageActivity.Args.URL.name(), privateMsgBody.content.url);
                        startActivity(i);
                    }
                });
                // An image row with an empty url shows an empty image view without loading
                // anything.
                if (!TextUtils.isEmpty(privateMsgBody.content.url)) {
                    // local files carry their size as a query, which is stripped before loading
                    if (!TextUtils.isEmpty(privateMsgBody.content.url) && !privateMsgBody.content.url.startsWith("http://") && !privateMsgBody.content.url.startsWith("https://")) {
                        // A local url built by buildImageUrl, such as photo.jpg?w=640&h=480, is
                        // loaded as photo.jpg. Remote http and https urls are loaded with their
                        // query.
                        ImageUtils.loadImage(
                                this, imageView,
                                privateMsgBody.content.url.substring(0, privateMsgBody.content.url.lastIndexOf("?")));
                    } else {
                        ImageUtils.loadImage(this, imageView, privateMsgBody.content.url);
                    }
                }
            } else if (contentType == ContentType.VOICE.ordinal()) {

                voiceView.setVisibility(View.VISIBLE);

                // The bubble's direction follows the sender's side and its length comes from the
                // stored body. msgId is handed to the voice view together with the url.
                voiceView.initBubble(
                        isLeft ? BubbleDirection.LEFT : BubbleDirection.RIGHT, privateMsgBody.content.length
                );
                voiceView.setVoiceSource(privateMsgBody.content.url, true, msgId);
            }

            // A long press on the bubble area, the image, the text or the voice view opens the
            // same menu for this row. For non-text rows the text passed along may be null, and
            // only the copy item, offered for text, uses it.
            view.findViewById(R.id.chat_item_text_layout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(privateMsgBody.content.text, contentType, rowId);
                    return true;
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(privateMsgBody.content.text, contentType, rowId);
                    return true;
                }
            });
            messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(privateMsgBody.content.text, contentType, rowId);
                    return true;
                }
            });
            voiceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(privateMsgBody.content.text, contentType, rowId);
                    return true;
                }
            });

            voiceView.setOnBubbleViewPlayListener(new GXBubbleView1.OnBubbleViewPlayListener() {
                @Override
                public void onBubbleStartPlay() {

                }

                @Override
                public void onBubbleCompletePlay() {

                }

                @Override
                public void onBubblePlayFail() {

                }
            });
            // The line check runs on layout, because line counts are only known once the text view
            // has been laid out. moreView is hidden on each pass, so text of five lines or fewer
            // never shows it.
            messageTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    moreView.setVisibility(View.GONE);
                    // long texts are cut after five lines; the more view shows the whole text
                    if (messageTextView.getVisibility() == View.VISIBLE && messageTextView.getLineCount() > 5) {
                        // getLineEnd(5) is the end offset of the line at index 5. Three characters
                        // before it are dropped to make room for the dots: for an end offset of
                        // 120, characters 0 to 116 are kept and "..." is added.
                        int lineEndIndex = messageTextView.getLayout().getLineEnd(5);
                        // The concatenation turns the displayed text into a plain String and loses
                        // its emoji spans, so the next line parses it again.
                        String text = messageTextView.getText().subSequence(0, lineEndIndex - 3) + "...";
                        CharSequence charSequence = emojiHelper.parseEmoji(text);
                        messageTextView.setText(charSequence);
                        moreView.setVisibility(View.VISIBLE);
                        // The listener is removed only after truncating. Otherwise the layout pass
                        // caused by the shorter text would run this check again.
                        messageTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full text is rebuilt from the message body, not from the
                                // truncated view text.
                                messageTextView.setText(emojiHelper.parseEmoji(privateMsgBody.content.text));
                                moreView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }

        if (view != null) {
            // Each footer message gets the full width and a fixed height of 121 dp, converted to
            // pixels for this screen.
            footItemLayout.addView(view,
                    new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT,
                                    CommonUtils.dpToPx(121, this)));
        }
        // Bottom gravity keeps the message against the lower edge of the footer.
        footItemLayout.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.fictitiouschat);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_right_view:
                // Opens the background picker. Its result returns to onActivityResult under the
                // same request code 10010.
                startActivityForResult(new Intent(FictitiousChatActivity.this, BackgroundActivity.class), 10010);
                break;
            // Tapping the message area or a text closes the tool fragment's panels.
            case R.id.img_layout1:
            case R.id.chat_list_text:
                toolFragment.hidePanels();
                break;
            case R.id.actionbar_back:
                finish();
                break;
            // The left icons open the chat partner's profile with their userId, and the right
            // icons open the signed-in user's own center.
            case R.id.iconLeft:
            case R.id.iconLeft1:
                Intent intent = new Intent(FictitiousChatActivity.this, UserCenterOtherActivity.class);
                intent.putExtra("userid", userId);
                startActivity(intent);
                break;
            case R.id.iconRight:
            case R.id.iconRight1:
                Intent intent2 = new Intent(this, UserCenterActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds the long-press menu for one message: copy for text, a playback-mode toggle for voice,
     * and delete and cancel for every type. Taps are matched by the item's text rather than its
     * position, because the list differs in length per type.
     */
    private void showMessageMenu(final String content, final int contentType, final int id) {
        CharSequence[] menus;
        if (contentType == ContentType.TEXT.ordinal()) {
            menus = new CharSequence[] {"复制", "删除", "取消"};
        } else if (contentType == ContentType.VOICE.ordinal()) {
            // The voice label offers the mode that is not currently set, so with earpiece mode on
            // it offers the speaker.
            menus = new CharSequence[] {AppConfig.getInstance().earpieceMode ? "使用扬声器模式" : "使用听筒模式", "删除", "取消"};
        } else {
            menus = new CharSequence[] {"删除", "取消"};
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setItems(menus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        CharSequence menu = alertDialog.getListView().getAdapter().getItem(which).toString();
                        if ("复制".equals(menu)) {
                            ClipData clipData = ClipData.newPlainText("simple text", content);
                            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
                        } else if ("删除".equals(menu)) {
                            // Deletes only the local row with this id; no request goes to the
                            // server from here.
                            getContentResolver().delete(MessageDao.getInstance().getUri(101, id), null, null);
                        } else if ("使用听筒模式".equals(menu)) {
                            // The flag lives on the shared AppConfig instance, so any later reader
                            // of earpieceMode sees the new value.
                            AppConfig.getInstance().earpieceMode = true;
                        } else if ("使用扬声器模式".equals(menu)) {
                            AppConfig.getInstance().earpieceMode = false;
                        }
                    }
                }).create();
        // A touch outside the dialog dismisses it, and no item action runs.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Stores an outgoing message as sending; a row id of -1 inserts a new row, any other updates that row.
     */
    private int insertMessage(int contentType, String showText, String bodyStr, long timestamp, int rowId) {

        // The chat's last-message summary is written first, with the shown text, the timestamp and
        // the sending status.
        ChatDao.getInstance().updateLastMessage(this.chatId, showText, this.userId, timestamp, MessageStatus.SENDING.ordinal(), contentType, 0, bodyStr);

        ContentValues cv = new ContentValues();
        // A placeholder msgid is made from the hash of the current time's digits.
        // updateMessageStatus later overwrites it with the server's msgId on a successful post, or
        // with null otherwise.
        cv.put("msgid", String.valueOf(String.valueOf(System.currentTimeMillis()).hashCode()));
        cv.put("chat_id", this.chatId);
        // The sender is the signed-in user, which is how refreshFooter places this row on the
        // right.
        cv.put("userid", UserSession.getInstance().getUserId());
        cv.put("type", 1);
        cv.put("bodyStr", bodyStr);
        cv.put("contenttype", contentType);
        cv.put("_timestamp", timestamp);
        // sub_type 1001 matches the loader's selection, so the new row is part of this chat's
        // list.
        cv.put("sub_type", 1001);
        PushPrivateMsg.MsgExtra extra = new PushPrivateMsg.MsgExtra();
        extra.setSender_avatar(UserSession.getInstance().getAvatar());
        extra.setSender_name(UserSession.getInstance().getNickname());
        extra.setSender_vavatar(UserSession.getInstance().getVavatar());
        cv.put("extraStr", new Gson().toJson(extra));

        cv.put("status", MessageStatus.SENDING.ordinal());

        // A resent voice passes its failed row's id, so that row is updated in place instead of
        // duplicated. New messages pass -1 and take the id parsed from the inserted row's uri.
        if (rowId != -1) {
            getContentResolver().update(MessageDao.getInstance().getUri(101, rowId), cv, null, null);
        } else {
            Uri sendMsg = getContentResolver().insert(MessageDao.getInstance().getContentUri(), cv);

            rowId = Integer.valueOf(MessageDao.getInstance().parseId(sendMsg));
        }
        return rowId;
    }

    /**
     * Posts a serialized body to the chat send endpoint and records the result on local row id.
     * Success stores SENT, the server's msgId and a new timestamp, while failure stores FAIL and a
     * null msgid. The body is written again in both cases.
     */
    final void sendChatMessage(int contentType, final String body, final int id, int requestId) {
        ApiRequest<ChatMsgSend> apiRequest = new ApiRequest<ChatMsgSend>(this) {
            @Override
            public void onSuccess(ChatMsgSend result, int action, int requestId) {
                updateMessageStatus(id, MessageStatus.SENT.ordinal(), body, System.currentTimeMillis(), result.msgId);
            }

            @Override
            public void onFailed(String reqId, String errCode, String errMsg, int action) {
                updateMessageStatus(id, MessageStatus.FAIL.ordinal(), body, System.currentTimeMillis(), null);
            }
        };

        RequestParams requestParams = new RequestParams();
        // uid is the chat partner's id and chat_id the conversation. type 1 and sub_type 1001 are
        // the same values written into the local row.
        requestParams.put("uid", this.userId);
        requestParams.put("type", 1);
        requestParams.put("sub_type", 1001);
        requestParams.put("body", body);
        requestParams.put("chat_id", this.chatId);
        apiRequest.post("/v1/chat_msg/send", requestParams);
    }

    /**
     * Uploads a local image or voice file, then puts the uploaded url into the row and posts the
     * message. On failure the row keeps a local path, so a resend can upload again. Images go up
     * as type 1 and voices as type 2 with their audio length.
     */
    final void uploadFile(final int contentType, final String uri, final int length, final int rowId) {
        ApiRequest<FilesUpload> request = new ApiRequest<FilesUpload>(this) {
            @Override
            public void onSuccess(FilesUpload result, int action, int requestId) {
                // Only the first returned file is used. An empty or missing file list leaves the
                // row in the sending status with nothing posted.
                if (result != null && result.files != null && result.files.length > 0) {
                    PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
                    body.mime = contentType == ContentType.VOICE.ordinal() ? "audio" : "image";
                    body.content.length = contentType == ContentType.VOICE.ordinal() ? length : 0;
                    if (contentType == ContentType.VOICE.ordinal()) {
                        body.content.url = result.files[0].url;
                    } else {
                        int[] size = CommonUtils.getImageSize(uri);
                        // The size comes from the local file. A 640 by 480 picture becomes the
                        // uploaded url plus ?w=640&h=480.
                        body.content.url = String.format(result.files[0].url + "?w=%s&h=%s", String.valueOf(size[0]), String.valueOf(size[1]));
                    }
                    String bodyStr = new Gson().toJson(body);
                    // count is the number of rows updated. Zero means the row was deleted during
                    // the upload, so nothing is posted for it.
                    int count = updateMessageStatus(rowId, MessageStatus.SENDING.ordinal(), bodyStr, System.currentTimeMillis(), null);

                    if (count > 0) {
                        sendChatMessage(contentType, bodyStr, rowId, -1);
                    }
                }
            }

            @Override
            public void onFailed(String reqId, String errCode, String errMsg, int action) {
                PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
                body.mime = contentType == ContentType.VOICE.ordinal() ? "audio" : "image";
                // An image failure keeps the local path plus its size query, the same form
                // onImagesPicked stored. resendFailedMessage then sees a url that isn't http and
                // strips the query before uploading again.
                body.content.url = contentType == ContentType.VOICE.ordinal() ? uri : buildImageUrl(uri);
                body.content.length = length;
                updateMessageStatus(rowId, MessageStatus.FAIL.ordinal(), new Gson().toJson(body), System.currentTimeMillis(), null);
            }
        };

        RequestParams params = new RequestParams();
        params.put("type", contentType == ContentType.IMG.ordinal() ? 1 : 2);
        params.put("file0", new File(uri));
        if (contentType == ContentType.VOICE.ordinal()) {
            params.put("audio_length", length);
        }
        request.post("/v1/files/upload", params);
    }

    /**
     * Appends the image's width and height to its path as a query.
     */
    private String buildImageUrl(String path) {
        // Example: a 640 by 480 picture at photo.jpg yields photo.jpg?w=640&h=480. The first
        // element of the size array is used as width and the second as height.
        int[] wh = CommonUtils.getImageSize(path);
        return String.format(path + "?w=%s&h=%s", String.valueOf(wh[0]), String.valueOf(wh[1]));
    }

    /**
     * Overwrites status, msgid, body and timestamp of one row, and returns how many rows changed,
     * which is 0 when the row no longer exists. A null identify clears the stored msgid.
     */
    private int updateMessageStatus(int id, int status, String body, long timestamp, String identify) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        contentValues.put("msgid", identify);
        contentValues.put("bodyStr", body);
        contentValues.put("_timestamp", timestamp);
        return getContentResolver().update(MessageDao.getInstance().getUri(101, id), contentValues, null, null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Selects this chat's rows with sub_type 1001, oldest first, so the adapter's last row is
        // the newest. A null chatId becomes an empty string, so the argument array never holds a
        // null.
        return new CursorLoader(
                this,
                MessageDao.getInstance().getUri(102, 0),
                MessageDao.getProjection(),
                "message.chat_id=? and message.sub_type=?",
                new String[] {this.chatId == null ? "" : this.chatId, String.valueOf(1001)},
                "message._timestamp ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The footer reads the adapter's last row, so it is refreshed only after the new cursor is
        // set.
        this.chatAdapter.changeCursor(cursor);
        refreshFooter();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter keeps no reference to one the loader is releasing.
        this.chatAdapter.changeCursor(null);
    }

    @Override
    public void onImagesPicked(int idx, ArrayList<String> filePaths) {
        // Only the first picked path is sent. The row stores the path with its size query, and the
        // bare path is what gets uploaded.
        super.onImagesPicked(idx, filePaths);
        if (filePaths != null && filePaths.size() > 0) {
            toolFragment.hidePanels();
            String path = filePaths.get(0);

            long timestamp = System.currentTimeMillis();
            PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
            body.mime = "image";
            body.content.url = buildImageUrl(filePaths.get(0));

            int rowId = insertMessage(ContentType.IMG.ordinal(), buildImageUrl(path), new Gson().toJson(body), timestamp, -1);
            uploadFile(ContentType.IMG.ordinal(), filePaths.get(0), 0, rowId);
        }
    }

    @Override
    public void onSendClick(ChatToolFragment fragment) {
        // The input is read before it is cleared; in the other order the text sent would be the
        // cleared input.
        sendText(getInputText());
        toolFragment.clearInput();
    }

    @Override
    public void onVoiceSend(ChatToolFragment fragment) {
        // -1 tells insertMessage to create a new row for this recording.
        sendVoiceMessage(fragment.getVoicePath(), fragment.getVoiceLength(), -1);
    }

    /**
     * Stores a voice row holding the local file path and length, then uploads the file. With id -1
     * a new row is inserted, while a resend passes the failed row's id so that row is marked
     * sending again.
     */
    private void sendVoiceMessage(String filePath, int length, int id) {
        long time = System.currentTimeMillis();
        PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
        body.mime = "audio";
        body.content.url = filePath;
        body.content.length = length;

        int rowId = insertMessage(ContentType.VOICE.ordinal(), filePath, new Gson().toJson(body), time, id);
        uploadFile(ContentType.VOICE.ordinal(), filePath, length, rowId);
    }

    /**
     * Text needs no upload, so the same serialized body is posted right after the row is inserted.
     * The text is not checked for emptiness here.
     */
    private void sendText(String text) {
        long timestamp = System.currentTimeMillis();
        PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
        body.mime = "text";
        body.content.text = text;
        int rowId = insertMessage(ContentType.TEXT.ordinal(), text, new Gson().toJson(body), timestamp, -1);
        sendChatMessage(ContentType.TEXT.ordinal(), new Gson().toJson(body), rowId, -1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list except a cancel collapses the tool fragment. Returning false lets
        // the list still scroll and deliver clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:

                break;
            default:
                toolFragment.collapse();
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.fictitious_listview:
                // Positions include header views, so subtracting them gives the adapter row.
                // Anything past the last message returns without action.
                int realPostion = position - listView.getHeaderViewsCount();
                if (realPostion >= chatAdapter.getCount()) {
                    return;
                }
                Cursor cursor = (Cursor) chatAdapter.getItem(realPostion);

                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String bodyStr = cursor.getString(cursor.getColumnIndexOrThrow("bodyStr"));
                PushPrivateMsg.PrivateMsgBody body = new Gson().fromJson(bodyStr, PushPrivateMsg.PrivateMsgBody.class);
                int contentType = cursor.getInt(cursor.getColumnIndex("contenttype"));
                // A tap acts only on a failed message, where resendFailedMessage asks for
                // confirmation first.
                resendFailedMessage(status, rowId, bodyStr, body, contentType);
                break;
            // Emoji grid items carry their code as the view tag. "del" removes one input
            // character, and any other code is parsed and inserted.
            case R.id.chat_gridview:
                if (!TextUtils.isEmpty(view.getTag().toString())) {
                    String keycode = (String) view.getTag();
                    if (keycode.equals("del")) {
                        toolFragment.deleteInputChar();
                        return;
                    }
                    toolFragment.insertEmoji(emojiHelper.parseEmoji(keycode));
                }
                break;
        }
    }

    /**
     * Does nothing unless status is FAIL. On confirm, a text is posted again. An image or voice
     * whose url already starts with http or https was uploaded before and is only posted again,
     * while a local one goes through the upload again.
     */
    private void resendFailedMessage(int status, final int rowId, String bodyStr, final PushPrivateMsg.PrivateMsgBody body, final int contentType) {
        if (status == MessageStatus.FAIL.ordinal()) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle("提示");
            dialog.setMessage("确认重新发送吗？");
            dialog.setOnConfirmDialogClick(new ConfirmDialog.onConfirmDialogClick() {
                @Override
                public void onClickAffirm() {
                    if (contentType == ContentType.TEXT.ordinal()) {
                        sendChatMessage(ContentType.TEXT.ordinal(), new Gson().toJson(body), rowId, -1);
                    } else if (contentType == ContentType.IMG.ordinal()) {
                        if (body.content.url.startsWith("http://") || body.content.url.startsWith("https://")) {
                            sendChatMessage(ContentType.IMG.ordinal(), new Gson().toJson(body), rowId, -1);
                        } else {
                            // Drops the size query added by buildImageUrl, so
                            // photo.jpg?w=640&h=480 is uploaded as photo.jpg.
                            uploadFile(ContentType.IMG.ordinal(), body.content.url.substring(0, body.content.url.lastIndexOf("?")), 0, rowId);
                        }
                    } else if (contentType == ContentType.VOICE.ordinal()) {
                        if (body.content.url.startsWith("http://") || body.content.url.startsWith("https://")) {
                            sendChatMessage(ContentType.VOICE.ordinal(), new Gson().toJson(body), rowId, -1);
                        } else {
                            // Re-runs insertMessage with the row's id, which sets it back to
                            // sending and refreshes the chat summary before uploading.
                            sendVoiceMessage(body.content.url, body.content.length, rowId);
                        }
                    }
                }
            });
            showDialogFragment(2, dialog);
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        // Releases the shared playback manager as the screen closes.
        PlaybackManager.getInstance().release();
        int count = ChatDao.getInstance().getUnreadCount(this, chatId);
        // The chat's unread count is reset to 0 only when it is positive, which avoids a needless
        // write.
        if (count > 0) {
            ContentValues cv = new ContentValues();
            cv.put("unread", 0);
            getContentResolver().update(
                    ChatDao.getInstance().getUri(1, 0), cv, "chat_id=?", new String[] {this.chatId});
        }
        int ret = ChatDao.getInstance().getTotalUnreadCount(this);
        // A HomeEvent of type 102 is posted whenever the total unread query doesn't return -1.
        if (ret != -1) {
            HomeEvent message = new HomeEvent();
            message.type = 102;
            EventBus.getDefault().post(message);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result from the background picker counts. Its stage url replaces stageUrl
            // and is stored as chat_bg on this chat's row.
            if (requestCode == 10010) {
                stageUrl = data.getStringExtra("stageurl");
                ContentValues cv = new ContentValues();
                cv.put("chat_bg", stageUrl);
                getContentResolver().update(
                        ChatDao.getInstance().getUri(1, 0), cv, "chat_id=?", new String[] {this.chatId});

            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The same header adjustment as onItemClick applies. Returning true in every case consumes
        // the press, so no click follows the long press.
        int realPostion = position - listView.getHeaderViewsCount();
        if (realPostion >= chatAdapter.getCount()) {
            return true;
        }
        Cursor cursor = (Cursor) chatAdapter.getItem(realPostion);

        String bodyStr = cursor.getString(cursor.getColumnIndexOrThrow("bodyStr"));
        PushPrivateMsg.PrivateMsgBody body = new Gson().fromJson(bodyStr, PushPrivateMsg.PrivateMsgBody.class);
        int contentType = cursor.getInt(cursor.getColumnIndex("contenttype"));
        int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        showMessageMenu(body.content.text, contentType, rowId);
        return true;
    }

    /**
     * Returns the tool fragment's current input text. onSendClick reads it before the input is
     * cleared.
     */
    public String getInputText() {
        return toolFragment.getInputText();
    }

    private void showTopMessage(CharSequence messge) {
        if (topMessageView != null) {
            topMessageView.setText(messge);
            topMessageView.setVisibility(View.VISIBLE);
            // Slides the banner down from its own measured height above, for example from -48 px
            // for a 48 px view, over one second.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -topMessageView.getMeasuredHeight(), Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(1000);
            // One reverse repeat slides it back up, so the banner is cleared and hidden after
            // about two seconds in all.
            translateAnimation.setRepeatCount(1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topMessageView.setText("");
                    topMessageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            topMessageView.startAnimation(translateAnimation);
        }
    }
}
