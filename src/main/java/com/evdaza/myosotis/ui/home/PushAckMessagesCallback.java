package com.evdaza.myosotis.ui.home;

import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.push.PushDispatcher;
import com.evdaza.myosotis.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Reply of /v1/messages/syncmsgs with history=1, fetched once per user: the private-message
 * history. Each message is stored as one from the web, so it adds no unread count and no alert.
 */
class PushAckMessagesCallback extends AsyncHandler<String> {

    final HomeActivity activity;

    PushAckMessagesCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        JsonArray messages = AckMessagesCallback.parseMessages(response);
        if (messages == null) {
            return;
        }
        PushDispatcher dispatcher = new PushDispatcher();
        for (JsonElement message : messages) {
            if (message.isJsonObject()
                    && JsonUtils.optInt(message.getAsJsonObject().get("type"), -1) == 1
                    && JsonUtils.optInt(message.getAsJsonObject().get("sub_type"), -1) == 1001) {
                try {
                    dispatcher.handlePrivateMsg(message.toString(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
