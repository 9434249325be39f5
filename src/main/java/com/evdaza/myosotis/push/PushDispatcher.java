/*
 * Parses push payloads from the websocket and applies them. Private messages, post events and room
 * events are stored through the app's tables and content provider, acknowledged to the server and
 * announced by broadcast; notifications may raise a system notification, vibration and sound.
 * submit records a payload and queues a DispatchTask on the one shared PacketProcessor thread,
 * which calls dispatchPending and then dispatch. dispatch reads "type" and "sub_type" and routes
 * the payload to one handler; unknown codes and any exception end processing with no
 * acknowledgement.
 */
package com.evdaza.myosotis.push;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.ConversationTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageContentType;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.db.provider.MsgNotifyTable;
import com.evdaza.myosotis.db.provider.SendStatus;
import com.evdaza.myosotis.model.MessagePayload;
import com.evdaza.myosotis.model.PushNotification;
import com.evdaza.myosotis.model.PushPostEvent;
import com.evdaza.myosotis.model.PushPrivateMsg;
import com.evdaza.myosotis.model.PushUserUpdate;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.JsonUtils;
import com.evdaza.myosotis.util.NotificationHelper;
import com.evdaza.myosotis.util.PushMessage;

import java.util.concurrent.Callable;

public class PushDispatcher {

    /**
     * Set by submit and read later by the queued task on the packet thread; MessageCallback builds
     * a new dispatcher for each frame.
     */
    private String payload;
    private Callable<Integer> task;
    /**
     * Static, so every dispatcher shares one processor thread and payloads are handled in arrival
     * order.
     */
    private static PacketProcessor processor = new PacketProcessor();
    private KeyguardManager keyguardManager;

    public PushDispatcher() {
        if (keyguardManager == null)
            keyguardManager = (KeyguardManager) MyosotisApplication.getInstance().getSystemService("keyguard");

        // Built once and reused by each submit call on this instance.
        task = new DispatchTask(this);
    }

    public void submit(String payLoad) {
        this.payload = payLoad;
        processor.enqueue(task);
    }

    final Integer dispatchPending() {
        this.dispatch(payload);
        return 0;
    }

    public void dispatch(String payLoad) {
        int msg_type = -1;
        int msg_sub_type = -1;

        // Null or empty payloads are ignored.
        if (TextUtils.isEmpty(payLoad))
            return;
        try {
            // -1 is the fallback handed to optInt and matches no case below, so such payloads are
            // dropped.
            msg_type = JsonUtils.optInt(new JsonParser().parse(payLoad).getAsJsonObject().get("type"), -1);

            msg_sub_type = JsonUtils.optInt(new JsonParser().parse(payLoad).getAsJsonObject().get("sub_type"), -1);

            // Example: {"type":4,"sub_type":4100} calls handleUserUpdate, {"type":5} calls
            // handleNotification whatever its sub_type, and type 1 with sub_type 1002 does
            // nothing.
            switch (msg_type) {
                case 1: {
                    switch (msg_sub_type) {
                        case 1001: {
                            handlePrivateMsg(payLoad, false);
                            break;
                        }
                    }
                    break;
                }
                case 4: {
                    switch (msg_sub_type) {
                        case 4001:
                        case 4002:
                        case 4003:
                            handlePostEvent(payLoad);
                            break;
                        case 4100: {
                            handleUserUpdate(payLoad);
                            break;
                        }
                    }
                    break;
                }
                case 7: {
                    switch (msg_sub_type) {
                        case 7001:
                        case 7002:
                        case 7003:
                        case 7005:
                        case 7006:
                        case 7007: {
                            handleLoverEvent(payLoad);
                            break;
                        }
                    }
                    break;
                }
                case 5:
                    handleNotification(payLoad);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges the update's id, then broadcasts its body, serialised again as JSON, under
     * "content" with type 0; nothing is stored.
     */
    private void handleUserUpdate(String payLoad) {
        Gson gson = new Gson();
        PushUserUpdate pushUserUpdate = gson.fromJson(payLoad, PushUserUpdate.class);
        PushUserUpdate.UserUpdateBody body = pushUserUpdate.body;

        MessagePayload payloadack = new MessagePayload();

        payloadack.ack_msg_id = pushUserUpdate.id;
        ConnectionManager.getInstance().send(new Gson().toJson(payloadack));
        String bodyStr = new Gson().toJson(body);

        Intent intent = new Intent("user_nb_update_received");
        intent.putExtra("type", 0);
        intent.putExtra("content", bodyStr);
        MyosotisApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * dispatch passes false; a true value suppresses the unread flag, the notification and
     * notifyUser.
     */
    public void handlePrivateMsg(String payLoad, boolean isFromWeb) {
        Gson gson = new Gson();
        PushPrivateMsg msg = gson.fromJson(payLoad, PushPrivateMsg.class);
        PushPrivateMsg.PrivateMsgBody body = msg.body;
        String content = "";
        int content_type = 0;
        String msgBody = new Gson().toJson(body);
        String msgExtra = new Gson().toJson(msg.extra);

        // A chat id that is not positive ends here, before anything is stored or acknowledged.
        if (msg.chat_id <= 0)
            return;

        // The start's two syncs (unread on the packet thread, history on an HTTP thread) may hand
        // in the same message at once: the check and the store below run one thread at a time.
        synchronized (PushDispatcher.class) {
        // A duplicate id returns inside the lock, so it is not stored again, acknowledged or
        // announced.
        if (MessageTable.getInstance().hasMessage(msg.id))
            return;
        // sent_at is scaled by 1000 for the user record, e.g. 1500 becomes 1500000, even when it
        // is 0.
        AvatarTable.getInstance().saveUser((int) msg.sender_id, msg.extra.sender_name,
                msg.extra.sender_avatar, msg.extra.sender_vavatar,
                msg.extra.age, msg.extra.love_status,
                msg.extra.gender, msg.extra.address, msg.sent_at * 1000l);

        // Maps mime to the stored content and type; any other mime keeps content empty and type 0.
        // The conversation row below is marked unread (1) only for socket messages that are not
        // both is_system 1 and is_bottle 1; e.g. is_system 1 with is_bottle 0 gives 1.
        if (body.mime.equals("text")) {
            content = body.content.text;
            content_type = MessageContentType.TEXT.ordinal();
        } else if (body.mime.equals("image")) {
            content = body.content.url;
            content_type = MessageContentType.IMG.ordinal();
        } else if (body.mime.equals("audio")) {
            content = body.content.url;
            content_type = MessageContentType.VOICE.ordinal();
        } else if (body.mime.equals("link")) {
            content = body.content.title;
            content_type = MessageContentType.LINK.ordinal();
        }

        // system content types 1, 2 and 3 are not shown in the conversation list
        if (body.content.type != 3
                && body.content.type != 1
                && body.content.type != 2)
            ConversationTable.getInstance().saveConversation(String.valueOf(msg.chat_id), content, msg.sender_id,
                    msg.sent_at * 1000l, SendStatus.SUCCESS.ordinal(), content_type, isFromWeb ? 0 :
                            body.is_system == 1 && body.is_bottle == 1 ? 0 : 1, msgBody);

        // The stored time is sent_at × 1000 when sent_at is positive, otherwise the current
        // millisecond clock; e.g. 0 gives now.
        MessageTable.getInstance().insertMessage(String.valueOf(msg.chat_id), msg.sender_id,
                msgBody, msgExtra, content_type, String.valueOf(msg.id), SendStatus.SUCCESS,
                msg.sent_at > 0 ? msg.sent_at * 1000l : System.currentTimeMillis(), msg.type, msg.sub_type);
        }

        // Clears the hidden flag that LoverRoomTable keeps for the sender; this runs outside the
        // lock.
        LoverRoomTable.getInstance().setHiddenByUserId(MyosotisApplication.getInstance(), msg.sender_id, false);

        MessagePayload payloadack = new MessagePayload();

        payloadack.ack_msg_id = msg.id;

        // The ack is sent only after the store, and it is dropped if the socket is not OPEN.
        ConnectionManager.getInstance().send(new Gson().toJson(payloadack));

        Intent intent = new Intent("message_received");
        intent.putExtra("type", 102);
        intent.putExtra("whether", true);
        MyosotisApplication.getInstance().sendBroadcast(intent);

        // A notification needs the app in the foreground or the lock screen showing, a socket
        // message, and a content type other than 1, 2 or 3.
        if ((CommonUtils.isAppInForeground(MyosotisApplication.getInstance()) ||
                keyguardManager.inKeyguardRestrictedInputMode())
                && !isFromWeb
                && body.content.type != 3
                && body.content.type != 1
                && body.content.type != 2) //show notification
        {
            String text = null;
            // Image and audio get fixed labels, while text and link show their own text or title;
            // any other mime leaves text null.
            if (body.mime.equals("image"))
                text = "[图片]";
            else if (body.mime.equals("text"))
                text = body.content.text;
            else if (body.mime.equals("audio"))
                text = "[语音]";
            else if (body.mime.equals("link"))
                text = body.content.title;

            PushMessage message = new PushMessage();
            message.setType(1).setTitle(msg.extra.sender_name)
                    .setContent(text)
                    .setSender(msg.extra.sender_name);
            NotificationHelper.getInstance().showNotification(MyosotisApplication.getInstance(), message.build(), 1);
        }

        // Sound and vibration follow for every socket message except links, even when no
        // notification was shown above.
        if (!isFromWeb && !body.mime.equals("link"))
            notifyUser();
    }

    /**
     * Acks first; then, if the app is in the foreground or the lock screen is showing, it posts
     * body.text as a notification and alerts the user. Otherwise only the ack happens.
     */
    private void handleNotification(String payLoad) {
        Gson gson = new Gson();
        PushNotification notification = gson.fromJson(payLoad, PushNotification.class);
        PushNotification.NotificationBody body = notification.body;

        MessagePayload payloadack = new MessagePayload();

        payloadack.ack_msg_id = notification.id;
        ConnectionManager.getInstance().send(new Gson().toJson(payloadack));

        if (CommonUtils.isAppInForeground(MyosotisApplication.getInstance()) ||
                keyguardManager.inKeyguardRestrictedInputMode()) //show notification
        {
            PushMessage message = new PushMessage();
            message.setContent(body.text)
                    .setSender("");
            NotificationHelper.getInstance().showNotification(MyosotisApplication.getInstance(), message, 1);

            notifyUser();
        }

    }

    /**
     * Stores a post event as a message row through the content provider, and acks and broadcasts
     * it only when the insert actually happened.
     */
    private void handlePostEvent(String payLoad) {
        Gson gson = new Gson();
        PushPostEvent msg = gson.fromJson(payLoad, PushPostEvent.class);
        PushPostEvent.PostEventBody body = msg.body;
        String msgBody = new Gson().toJson(body);
        String msgExtra = new Gson().toJson(msg.extra);

        if (MessageTable.getInstance().hasMessage(msg.id))
            return;

        ContentResolver resolver = MyosotisApplication.getInstance().getContentResolver();
        AvatarTable.getInstance().saveUser((int) msg.sender_id, msg.extra.sender_name,
                msg.extra.sender_avatar, msg.extra.sender_vavatar, msg.extra.age,
                msg.extra.love_status, msg.extra.gender, msg.extra.address, msg.sent_at * 1000l);

        ContentValues values = new ContentValues();
        values.put("msgid", msg.id);
        values.put("userid", Long.valueOf(msg.sender_id));
        values.put("type", Integer.valueOf(msg.type));
        values.put("sub_type", Integer.valueOf(msg.sub_type));
        values.put("chat_id", body.is_at_me == 0 ? "at_me_message" : String.valueOf(msg.chat_id));
        values.put("bodyStr", msgBody);
        values.put("extraStr", msgExtra);
        values.put("status", Integer.valueOf(SendStatus.SUCCESS.ordinal()));
        values.put("hasread", Integer.valueOf(1));

        // check whether the resource already exists.
        Cursor c = resolver.query(MessageTable.getInstance().getUri(100, 0), null,
                "msgid=?",
                new String[]{String.valueOf(msg.id)}, null);
        // The msgid query repeats the hasMessage check through the provider; when a row is already
        // present, the cursor is only closed, with no ack or broadcast.
        if (c == null || c.getCount() < 1) {
            // _timestamp follows the same rule as private messages: sent_at × 1000 when positive,
            // otherwise now.
            values.put("_timestamp", Long.valueOf(msg.sent_at > 0 ? msg.sent_at * 1000l : System.currentTimeMillis()));
            resolver.insert(MessageTable.getInstance().getUri(100, 0), values);
            if (c != null)
                c.close();

            MessagePayload payloadack = new MessagePayload();

            payloadack.ack_msg_id = msg.id;

            ConnectionManager.getInstance().send(new Gson().toJson(payloadack));

            Intent intent = new Intent("post_event_received");
            intent.putExtra("type", 108);
            // type1 carries the sub_type, 4001 to 4003.
            intent.putExtra("type1", msg.sub_type);
            MyosotisApplication.getInstance().sendBroadcast(intent);
        } else {
            c.close();
        }
    }

    /**
     * Handles room events like handlePostEvent, but first writes the room table through
     * saveRoomMessage and files the message under the room id.
     */
    private void handleLoverEvent(String payLoad) {
        Gson gson = new Gson();
        PushPostEvent msg = gson.fromJson(payLoad, PushPostEvent.class);
        PushPostEvent.PostEventBody body = msg.body;
        String msgBody = new Gson().toJson(body);
        String msgExtra = new Gson().toJson(msg.extra);

        if (MessageTable.getInstance().hasMessage(msg.id))
            return;

        ContentResolver resolver = MyosotisApplication.getInstance().getContentResolver();
        // The room write that follows uses the first post image, or an empty string when the list
        // is empty, and takes the current time rather than sent_at.
        AvatarTable.getInstance().saveUser((int) msg.sender_id, msg.extra.sender_name,
                msg.extra.sender_avatar, msg.extra.sender_vavatar, msg.extra.age,
                msg.extra.love_status, msg.extra.gender, msg.extra.address, msg.sent_at * 1000l);

        // save the room event into the room table.
        LoverRoomTable.getInstance().saveRoomMessage(body.room_id, body.post.text, body.post.images.size() > 0 ? body.post.images.get(0) : "",
                body.post.audio.url, (int) msg.sender_id, body.start_time, body.end_time,
                System.currentTimeMillis(), msg.sub_type, msgBody);

        ContentValues values = new ContentValues();
        values.put("msgid", msg.id);
        values.put("userid", Long.valueOf(msg.sender_id));
        values.put("type", Integer.valueOf(msg.type));
        values.put("sub_type", Integer.valueOf(msg.sub_type));
        // chat_id holds the room id here, not msg.chat_id.
        values.put("chat_id", Long.valueOf(body.room_id));
        values.put("bodyStr", msgBody);
        values.put("extraStr", msgExtra);
        values.put("status", Integer.valueOf(SendStatus.SUCCESS.ordinal()));
        values.put("hasread", Integer.valueOf(1));

        // check whether the resource already exists.
        Cursor c = resolver.query(MessageTable.getInstance().getUri(100, 0), null,
                "msgid=?",
                new String[]{String.valueOf(msg.id)}, null);
        // As with post events, only a fresh insert is acked and broadcast, with type 7 and the
        // sub_type in type1.
        if (c == null || c.getCount() < 1) {
            values.put("_timestamp", Long.valueOf(msg.sent_at > 0 ? msg.sent_at * 1000l : System.currentTimeMillis()));
            resolver.insert(MessageTable.getInstance().getUri(100, 0), values);
            if (c != null)
                c.close();

            MessagePayload payloadack = new MessagePayload();

            payloadack.ack_msg_id = msg.id;

            ConnectionManager.getInstance().send(new Gson().toJson(payloadack));

            Intent intent = new Intent("lover_event_received");
            intent.putExtra("type", 7);
            intent.putExtra("type1", msg.sub_type);
            MyosotisApplication.getInstance().sendBroadcast(intent);
        } else {
            c.close();
        }
    }

    /**
     * Reads the first row of the message-notify table. When no row exists, sound and vibration
     * stay on; a column value of 1 enables each, and any other value disables it.
     */
    private void notifyUser() {
        boolean isSoundEnabled = true;
        boolean isVibEnabled = true;
        //check preference
        ContentResolver resolver = MyosotisApplication.getInstance().getContentResolver();
        Cursor c = resolver.query(MsgNotifyTable.getInstance().getUri(100, 0), null,
                null,
                null, null);
        if (c != null && c.moveToNext()) {
            int soundEnable = c.getInt(c.getColumnIndexOrThrow("msg_sound"));
            if (soundEnable == 1)
                isSoundEnabled = true;
            else
                isSoundEnabled = false;

            int vibEnable = c.getInt(c.getColumnIndexOrThrow("msg_shake"));
            if (vibEnable == 1)
                isVibEnabled = true;
            else
                isVibEnabled = false;
        }
        if (c != null)
            c.close();

        if (isVibEnabled)
            CommonUtils.vibrate2(MyosotisApplication.getInstance(), 300);
        // On the lock screen, a wake lock with ACQUIRE_CAUSES_WAKEUP is taken and released at
        // once, which turns the screen on.
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            PowerManager pm = (PowerManager) MyosotisApplication.getInstance().getSystemService("power");
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire();
            wl.release();
        }

        // Plays the default notification sound when sound is enabled.
        if (isSoundEnabled) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(MyosotisApplication.getInstance(), notification);
            r.play();
        }
    }

}
