/*
 * A chat screen between the signed-in user and one partner who share a room. Setup reads the
 * partner, chat and room ids from the launching intent, reconnects push if needed, marks this
 * chat's stuck SENDING rows as SUCCESS, wires the list and the bottom tool fragment, and starts a
 * CursorLoader over the message table. Each outgoing text, image or voice message is first written
 * to the conversation and message tables with SENDING status, then sent to the server: text goes
 * to the chat-send endpoint, and images and voice go to the file-upload endpoint. The list is fed
 * only by the loader, so showing a new message relies on provider changes and not on direct
 * adapter edits. An EventBus subscription, made in initData and removed in onDestroy, keeps the
 * new-activity badges current.
 */
package com.evdaza.myosotis.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.ChatMsgSend;
import com.evdaza.myosotis.model.FilesUpload;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.push.ConnectionState;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.lover.LoverExclusiveActivity;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.SmileyManager;
import com.evdaza.myosotis.widget.GXListFragment;
import com.evdaza.myosotis.widget.GXListView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class ChatLoverActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ChatToolListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Partner's user id, from the "userid" extra (-1 when absent). It is sent as "uid" with text
     * messages, as "complain_id" in reports, and it is the user stored on the conversation
     * summary.
     */
    int userId;

    String nickname;

    String avatar;

    GXListFragment listFragment;

    ChatMessageAdapter adapter;

    /**
     * Room id from the "roomid" extra, 0 when absent; 0 hides the right action-bar button, and the
     * value keys the badge counts and the room screens.
     */
    long roomId;

    private GXListView listView;

    private ChatToolFragment toolFragment;

    /**
     * Chat id from the "chat_id" extra, 0 when absent; every message, conversation and unread
     * query on this screen is filtered by it.
     */
    private long chatId;

    /**
     * Saves the five values initData read from the intent under the same keys, so they survive the
     * activity being recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle toSave) {
        super.onSaveInstanceState(toSave);
        if (toSave != null) {
            toSave.putInt("userid", userId);
            toSave.putString("nickname", nickname);
            toSave.putString("avatar", avatar);
            toSave.putLong("chat_id", chatId);
            toSave.putLong("roomid", roomId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle saved) {
        super.onRestoreInstanceState(saved);
        if (saved != null) {
            // userId keeps its current value if the key is missing; the other reads fall back to
            // null or 0.
            userId = saved.getInt("userid", userId);
            nickname = saved.getString("nickname");
            avatar = saved.getString("avatar");
            chatId = saved.getLong("chat_id");
            roomId = saved.getLong("roomid");
        }
    }

    @Override
    protected void initData() {
        super.initData();

        setContentView(R.layout.activity_chatlover);

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getIntExtra("userid", -1);
            nickname = intent.getStringExtra("nickname");
            avatar = intent.getStringExtra("avatar");
            chatId = intent.getLongExtra("chat_id", 0);
            roomId = intent.getLongExtra("roomid", 0);

        }

        // Connects only when a push token exists and the connection is neither OPEN nor already
        // connecting, so opening this chat does not start a second connection attempt.
        if (!TextUtils.isEmpty(UserSession.getInstance().getPushToken()) && ConnectionManager.getInstance()
                .getState() != ConnectionState.OPEN && !ConnectionManager.getInstance().isConnecting()) {
            ConnectionManager.getInstance().setToken(UserSession.getInstance()
                    .getPushToken());
            ConnectionManager.getInstance().connect(UserSession.getInstance()
                    .getPushToken());
        }

        // Messages of this chat still marked as pending are set to sent
        if (MessageTable.getInstance()
                .getSendingCount(this, chatId) > 0) {
            ContentValues values = new ContentValues();
            values.put("status", SendStatus.SUCCESS.ordinal());
            // The where clause takes chat_id and the SENDING ordinal as strings, so rows of other
            // chats and rows already marked FAIL or SUCCESS are left as they are.
            getContentResolver().update(MessageTable.getInstance()
                    .getUri(100, 0), values, "chat_id=? and status=?", new String[]{
                            String.valueOf(chatId), String.valueOf(SendStatus.SENDING.ordinal())
                    });
        }

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // The right button needs a room; with roomId 0 it is hidden, and onActivityResult can hide
        // it later.
        findViewById(R.id.actionbar_right_view).setVisibility(roomId != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.actionbar_right_view).setOnClickListener(this);
        findViewById(R.id.actionbar_title).setOnClickListener(this);
        findViewById(R.id.lover_new_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(nickname);
        listFragment = (GXListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        // A fully transparent selector, so tapping a message shows no highlight.
        listFragment.getListView().setSelector(new ColorDrawable(0x00000000));
        listView = listFragment.getListView();
        // Normal transcript mode auto-scrolls on new data only when the last row is already in
        // view; onLoadFinished also jumps to the end on each load.
        listView.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setStackFromBottom(false);
        listView.setOnTouchListener(this);
        // The adapter must exist before initLoader below, because onLoadFinished swaps the cursor
        // straight into it.
        adapter = new ChatMessageAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listFragment.setAdapter(adapter);
        listFragment.setListShown(true);

        Bundle args = new Bundle();
        // The tool fragment gets its bar type as an ordinal under "bar_type"; this screen always
        // asks for RICH.
        args.putInt("bar_type", ChatBarType.RICH.ordinal());
        toolFragment = (ChatToolFragment) showFragment(this, ChatToolFragment.class.getName(),
                args, "chat_tool", R.id.chat_bottom);
        toolFragment.setChatToolListener(this);
        toolFragment.setItemClickListener(this);
        // Background tint is chosen by the user's gender: 1 gives the bluish shade, any other
        // value the pinkish one.
        findViewById(R.id.chat_layout).setBackgroundColor(Color.parseColor(UserSession.getInstance()
                .getGender() == 1 ? "#F2F8FE" : "#fdf7f7"));

        // Registration here is undone in onDestroy. refreshLoverNews runs once now and again on
        // each type-7 HomeEvent.
        EventBus.getDefault().register(this);
        refreshLoverNews();
        // Loader id 0; onCreateLoader ignores the id and args and always builds the same query.
        getSupportLoaderManager().initLoader(0, null, this);
    }


    /**
     * Endpoint path used by uploadFile for both images and voice files.
     */
    private static final String WEB_URL = "/v1/files/upload";

    private static final String SEND_TEXT = "/v1/chat_msg/send";


    /**
     * Writes this chat's conversation summary and a message row, both with SENDING status and
     * unread 0. With id -1 a new row is inserted and its id is read from the returned URI; with
     * any other id that row is rewritten in place, so a repeat send does not add a duplicate. The
     * returned id is what the send and upload callbacks receive.
     */
    private int saveMessage(int messageType, String messageContent, String body, long timestamp, int id) {
        int unread = 0;
        ConversationTable.getInstance().saveConversation(String.valueOf(chatId), messageContent, userId,
                timestamp, SendStatus.SENDING.ordinal(), messageType, unread, body);

        ContentValues messageValues = new ContentValues();
        // A local msgid built from the hash of the current millisecond as text; two messages saved
        // in the same millisecond get the same value, and updateMessageStatus can later replace it
        // with the server's id.
        messageValues.put("msgid", String.valueOf(String.valueOf(System.currentTimeMillis())
                .hashCode()));
        messageValues.put("chat_id", chatId);
        messageValues.put("userid", UserSession.getInstance()
                .getUserId());
        // type 1 and sub_type 1001 match the request fields in sendTextRequest, and sub_type 1001
        // is also the loader's filter, so rows written here appear in this list.
        messageValues.put("type", 1);
        messageValues.put("sub_type", 1001);
        messageValues.put("bodyStr", body);
        messageValues.put("contenttype", messageType);
        messageValues.put("_timestamp", timestamp);
        PushPrivateMsg.MsgExtra extra = new PushPrivateMsg.MsgExtra();
        extra.setSender_avatar(UserSession.getInstance()
                .getAvatar());
        extra.setSender_name(UserSession.getInstance()
                .getNickname());
        extra.setSender_vavatar(UserSession.getInstance()
                .getVavatar());
        // The sender's avatar, name and vavatar are stored as JSON in extraStr, so the row can be
        // drawn without looking up the current user.
        messageValues.put("extraStr", (new Gson()).toJson(extra));
        messageValues.put("status", SendStatus.SENDING.ordinal());
        // In the update branch, status goes back to SENDING and timestamp, msgid and body are
        // replaced, so a resent message moves to its new time position in the ascending list.
        if (id != -1) {
            getContentResolver().update(MessageTable.getInstance()
                    .getUri(101, id), messageValues, null, null);
            return id;
        } else {
            Uri uri = getContentResolver().insert(MessageTable.getInstance()
                    .getContentUri(), messageValues);
            id = Integer.valueOf(MessageTable.getIdFromUri(uri));
        }
        return id;
    }

    /**
     * Posts the JSON body to the chat-send endpoint with the partner uid and chat id; the callback
     * is built with the local row id so the result can be matched to that row.
     */
    void sendTextRequest(int messageType, String body, int id, int length) {
        ApiRequest<ChatMsgSend> chatMsgRequest = new MsgSendCallback(this, this, id);
        RequestParams params = new RequestParams();
        params.putInt("uid", userId);
        params.putInt("type", 1);
        params.putInt("sub_type", 1001);
        params.put("body", body);
        params.putLong("chat_id", chatId);
        chatMsgRequest.request(SEND_TEXT, params);
    }

    /**
     * The upload "type" field is 1 for images and 2 for every other content type, and audio_length
     * is sent only for voice. For example, IMG gives type=1 with no length, and VOICE with length
     * 7 gives type=2 and audio_length=7.
     */
    final void uploadFile(int messageType, String filePath, int length, int id) {
        final ApiRequest<FilesUpload> apiRequest = new FileUploadCallback(this, this,
                messageType, length, id);
        RequestParams params = new RequestParams();
        params.putInt("type", messageType == MessageContentType.IMG.ordinal() ? 1 : 2);
        params.putFile("file0", new File(filePath));
        if (messageType == MessageContentType.VOICE.ordinal()) {
            params.putInt("audio_length", length);

        }
        apiRequest.request(WEB_URL, params);
    }

    /**
     * Appends the image's width and height as query parameters, taken from the first and second
     * entries returned by getImageSize: a 640 by 480 image at "/a.jpg" becomes
     * "/a.jpg?w=640&h=480".
     */
    private String buildImageUrl(String data) {
        int[] imgSize = CommonUtils.getImageSize(data);
        data = data + String.format("?w=%s&h=%s", String.valueOf(imgSize[0]),
                String.valueOf(imgSize[1]));
        return data;
    }

    /**
     * Overwrites status, msgid, body and timestamp on the row with this local id and returns the
     * number of rows changed, which is 0 if the row no longer exists.
     */
    int updateMessageStatus(int id, int status, String body, long timestamp, String msgId) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("msgid", msgId);
        values.put("bodyStr", body);
        values.put("_timestamp", timestamp);
        return getContentResolver().update(MessageTable.getInstance()
                .getUri(101, id), values, null, null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only this chat's sub_type 1001 rows, oldest first, so the newest message sits at the
        // bottom of the list.
        return new CursorLoader(this, MessageTable.getInstance().getUri(102, 0),
                MessageTable.getProjection(), "message.chat_id=? and message.sub_type=?",
                new String[]{String.valueOf(chatId), String.valueOf(1001)},
                "message._timestamp ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        // Selecting position getCount, one past the last row, scrolls the list to its end so the
        // newest message is in view after every reload.
        listFragment.getListView().setSelection(adapter.getCount());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets, so the list no longer holds a cursor
        // the loader may close.
        adapter.swapCursor(null);
    }

    /**
     * Only the first picked path is sent; any others in the list are ignored. The stored body and
     * the conversation text carry the local path with its size query, while the upload sends the
     * bare path.
     */
    @Override
    public void onListResult(int requestId, ArrayList<String> result) {
        super.onListResult(requestId, result);
        if (result != null && result.size() > 0) {
            toolFragment.resetInput();
            long timestamp = System.currentTimeMillis();
            PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
            body.mime = "image";
            body.content.url = buildImageUrl(result.get(0));
            String bodyStr = (new Gson()).toJson(body);
            final int id = saveMessage(MessageContentType.IMG.ordinal(),
                    buildImageUrl(result.get(0)), bodyStr, timestamp, -1);
            uploadFile(MessageContentType.IMG.ordinal(), result.get(0), 0, id);
        }
    }

    /**
     * The raw text is the conversation preview, and the JSON body is both stored and sent. Length
     * -1 is passed because text has no duration.
     */
    private void sendText(String text) {
        long timestamp = System.currentTimeMillis();

        PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
        body.mime = "text";
        body.content.text = text;
        String bodyStr = (new Gson()).toJson(body);
        final int id = saveMessage(MessageContentType.TEXT.ordinal(), text, bodyStr, timestamp, -1);
        sendTextRequest(MessageContentType.TEXT.ordinal(), (new Gson()).toJson(body), id, -1);
    }

    public String getInputText() {
        return toolFragment.getInputText();
    }

    /**
     * The input is cleared only after sendText has read it, so this order must stay.
     */
    @Override
    public void onSend(ChatToolFragment chatToolFragment) {
        sendText(getInputText());
        toolFragment.clearInput();
    }

    @Override
    public void onVoiceRecorded(ChatToolFragment chatToolFragment) {
        sendVoice(chatToolFragment.getRecordVoicePath(), chatToolFragment.getRecordDuration(), -1);
    }

    /**
     * The local recording path goes in as the body url and content, with the duration as
     * content.length; the same path and duration are then uploaded. The id is passed through to
     * saveMessage, so -1 inserts a new row and any other id rewrites that row.
     */
    private void sendVoice(String url, int duration, int id) {
        long timestamp = System.currentTimeMillis();
        PushPrivateMsg.PrivateMsgBody body = new PushPrivateMsg.PrivateMsgBody();
        body.mime = "audio";
        body.content.url = url;
        body.content.length = duration;
        final int databaseId = saveMessage(MessageContentType.VOICE.ordinal(), url,
                (new Gson()).toJson(body), timestamp, id);
        uploadFile(MessageContentType.VOICE.ordinal(), url, duration, databaseId);
    }

    /**
     * One listener serves both the message list and the tool fragment's smiley grid; the parent's
     * id tells them apart.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case android.R.id.list: {
                // Header rows are subtracted from the position, and positions at or past the row
                // count, such as footers, are ignored.
                final int pos = position - listView.getHeaderViewsCount();
                if (pos < adapter.getCount()) {
                    Cursor c = (Cursor) adapter.getItem(pos);
                    int status = c.getInt(c.getColumnIndex("status"));
                    int _id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    String bodyStr = c.getString(c.getColumnIndexOrThrow("bodyStr"));
                    PushPrivateMsg.PrivateMsgBody privateMsgBody = (new Gson()).fromJson(bodyStr,
                            PushPrivateMsg.PrivateMsgBody.class);
                    int contentType = c.getInt(c.getColumnIndex("contenttype"));
                    // Link rows open and return at once: content type 1 in the in-app
                    // WebviewActivity and type 2 through ACTION_VIEW. Any other link type does
                    // nothing, and links never reach the resend dialog.
                    if (contentType == MessageContentType.LINK.ordinal()) {
                        if (privateMsgBody.content.type == 1) {
                            Intent intent = new Intent(ChatLoverActivity.this,
                                    WebviewActivity.class);
                            intent.putExtra("args_url", privateMsgBody.content.url);
                            startActivity(intent);
                        } else if (privateMsgBody.content.type == 2) {
                            Uri uri = Uri.parse(privateMsgBody.content.url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        return;
                    }
                    showResendDialog(status, _id, bodyStr, privateMsgBody, contentType);
                }
            }
            break;


            case R.id.chat_gridview:
                // Each grid cell carries its text in the tag: "del" sends a delete key to the
                // input, and any other tag is passed through SmileyManager and appended.
                if (!TextUtils.isEmpty(view.getTag()
                        .toString())) {
                    final String text = (String) view.getTag();
                    if (text.equals("del")) {
                        toolFragment.sendDeleteKey();
                    } else {
                        toolFragment.appendText(SmileyManager.getInstance()
                                .replaceSmileys(text));
                    }
                }
                break;

        }
    }

    /**
     * Acts only on rows whose status is FAIL; taps on other rows do nothing. The confirm dialog is
     * handed to sendCommandWithData as command 2, and its positive button gets a
     * MessageClickListener holding the row id, content type and parsed body.
     */
    private void showResendDialog(int status, final int id,
                                  final String bodyStr,
                                  final PushPrivateMsg.PrivateMsgBody privateMsgBody,
                                  final int contentType) {
        if (status == SendStatus.FAIL.ordinal()) {
            DialogParams lessonParam = new DialogParams();
            lessonParam.setTitle("提示");
            lessonParam.setMessage("确认重新发送吗？");
            DialogInterface.OnClickListener onClickListener = new MessageClickListener(this, contentType, privateMsgBody, id);
            lessonParam.setPositiveListener(onClickListener);
            sendCommandWithData(2, lessonParam);
        }
    }


    /**
     * EventBus calls this on the main thread, which the badge view updates need; only events of
     * type 7 refresh the badges.
     */
    public void onEventMainThread(HomeEvent event) {
        if (event.type == 7) {
            refreshLoverNews();
        }
    }

    /**
     * Reads four counts for the room: new posts, comments, gifts and hearts. The strip is shown if
     * any count is above zero, and each badge is shown only for its own nonzero count. The comment
     * badge text is capped, so 150 shows "99" and 5 shows "5".
     */
    private void refreshLoverNews() {
        int postCount = LoverRoomTable.getInstance().getNewPostCount(this, String.valueOf(roomId));
        int giftCount = MessageTable.getInstance().getNewGiftCount(this, roomId);
        int heartCount = MessageTable.getInstance().getNewHeartCount(this, roomId);
        int commentCount = LoverRoomTable.getInstance().getNewCommentCount(this, String.valueOf(roomId));
        if (postCount > 0 || commentCount > 0 || giftCount > 0 || heartCount > 0) {
            findViewById(R.id.lover_new_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.lover_new_post).setVisibility(postCount > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.lover_new_comment).setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.lover_new_gift).setVisibility(giftCount > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.lover_new_heart).setVisibility(heartCount > 0 ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.lover_new_comment)).setText(commentCount > 99 ? "99" : String.valueOf(commentCount));
        } else {
            findViewById(R.id.lover_new_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Any audio still playing from this chat is stopped before the screen goes away.
        System.gc();
        AudioHelper.getSession().stop();
        EventBus.getDefault().unregister(this);
        // Leaving the chat counts its messages as read, so this chat's unread count in the
        // conversation table is reset to 0.
        if (ConversationTable.getInstance().getUnreadCount(this, String.valueOf(chatId)) > 0) {
            ContentValues values = new ContentValues();
            values.put("unread", 0);
            getContentResolver().update(ConversationTable.getInstance().getUri(1, 0), values,
                    "chat_id=?", new String[]{
                            String.valueOf(chatId)
                    });
        }
        // A type-102 HomeEvent is posted whenever the total unread query does not return -1, so
        // other screens can refresh their unread totals.
        if (ConversationTable.getInstance().getTotalUnreadCount(this) != -1) {
            HomeEvent event = new HomeEvent();
            event.type = 102;
            EventBus.getDefault().post(event);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_title:
                // The title menu offers block, report and view profile; ChatMenuListener receives
                // the tapped index.
                CharSequence[] items = {"拉黑", "举报", "查看对方资料"};
                DialogInterface.OnClickListener onClickListener = new ChatMenuListener(this);
                Dialog builder = new AlertDialog.Builder(this).setItems(items, onClickListener)
                        .create();
                builder.setCanceledOnTouchOutside(true);
                builder.show();
                break;

            case R.id.actionbar_right_view:
                Intent intent = new Intent(this, LoverExclusiveActivity.class);
                intent.putExtra("id", roomId);
                // Request code 10099 pairs with onActivityResult, which hides this button once
                // that screen returns RESULT_OK.
                startActivityForResult(intent, 10099);
                break;

            case R.id.lover_new_layout:
                // The room space screen gets the room id plus the partner's nickname, id and
                // avatar.
                Intent intent1 = new Intent(this, LoverSpaceActivity.class);
                intent1.putExtra("id", roomId);
                intent1.putExtra("nickname", nickname);
                intent1.putExtra("userid", userId);
                intent1.putExtra("avatar", avatar);
                startActivity(intent1);
                break;
        }
    }

    private static final String FEEDBACK_CREATE = "/v1/feedback/create";

    /**
     * Sends a report of the partner with type 3, the chosen reason code as "content" and the
     * partner id as "complain_id". The request is given this activity and a "reporting" label.
     */
    void sendReport(int content) {
        ApiRequest<BaseBean> reportRequest = new ReportRequestCallback(this, this);
        RequestParams params = new RequestParams();
        params.putInt("type", 3);
        params.putInt("content", content);
        params.putInt("complain_id", userId);
        reportRequest.request(FEEDBACK_CREATE, params, this, "举报中...");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10099) {
            findViewById(R.id.actionbar_right_view).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list other than a cancel closes the tool fragment's popup. Returning
        // false leaves scrolling and item clicks working.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            toolFragment.hidePopUp();
        }
        return false;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the activity closes, passing the back button as the view.
        CommonUtils.hideKeyboard(this, findViewById(R.id.actionbar_back));
        super.finish();
    }

    /**
     * Menu items depend on the content type: text gets copy, delete and cancel; voice gets a
     * speaker or earpiece toggle (its label taken from the current earpieceMode), delete and
     * cancel; images get delete and cancel; links get copy, delete and cancel only for link types
     * 1 and 2. Any other type shows no dialog. MessageActionListener receives the type, text, row
     * id and parsed body.
     */
    void showMessageMenu(final String content, final int contentType, final int databaseId, final PushPrivateMsg.PrivateMsgBody privateMsgBody) {
        Dialog dialog = null;
        CharSequence[] items = null;
        if (contentType == MessageContentType.TEXT.ordinal()) {
            items = new CharSequence[]{"复制", "删除", "取消"};
        } else if (contentType == MessageContentType.VOICE.ordinal()) {
            final CharSequence[] titles = {AppConfig.getInstance().earpieceMode ? "使用扬声器模式" : "使用听筒模式", "删除", "取消"};
            items = titles;
        } else if (contentType == MessageContentType.IMG.ordinal()) {
            items = new CharSequence[]{"删除", "取消"};
        } else if (contentType == MessageContentType.LINK.ordinal()) {
            if (privateMsgBody.content.type == 1 || privateMsgBody.content.type == 2) {
                items = new CharSequence[]{"复制", "删除", "取消"};
            }
        }
        if (items != null) {
            dialog = new AlertDialog.Builder(this).setItems(items, new MessageActionListener(this, contentType, content, databaseId, privateMsgBody)).create();
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }


    /**
     * Parses the tapped row's body and opens the message menu with its text, content type and
     * local id. It returns true even when no row is hit, which consumes the long press so
     * onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final int pos = position - listView.getHeaderViewsCount();
        if (pos < adapter.getCount()) {
            Cursor c = (Cursor) adapter.getItem(pos);
            String bodyStr = c.getString(c.getColumnIndexOrThrow("bodyStr"));
            PushPrivateMsg.PrivateMsgBody privateMsgBody = (new Gson())
                    .fromJson(bodyStr, PushPrivateMsg.PrivateMsgBody.class);
            int contentType = c.getInt(c.getColumnIndex("contenttype"));
            final int databaseId = c.getInt(c.getColumnIndexOrThrow("_id"));
            showMessageMenu(privateMsgBody.content.text, contentType, databaseId, privateMsgBody);
        }
        return true;
    }
}
