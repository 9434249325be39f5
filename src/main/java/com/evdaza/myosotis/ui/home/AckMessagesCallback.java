package com.evdaza.myosotis.ui.home;

import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.push.PushDispatcher;
import com.evdaza.myosotis.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reply of /v1/messages/syncmsgs: {code, message, data: [push, ...]}, the pushes the socket did
 * not deliver. Each one goes through the push dispatcher as if it had come over the socket.
 */
class AckMessagesCallback extends AsyncHandler<String> {

    final HomeActivity activity;

    AckMessagesCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        JsonArray messages = parseMessages(response);
        if (messages == null) {
            return;
        }
        for (JsonElement message : messages) {
            new PushDispatcher().submit(message.toString());
        }
    }

    /**
     * The data array of a code-200 reply, or null.
     */
    static JsonArray parseMessages(String response) {
        try {
            JsonObject reply = new JsonParser().parse(response).getAsJsonObject();
            if (JsonUtils.optInt(reply.get("code"), -1) != 200) {
                return null;
            }
            JsonElement data = reply.get("data");
            return data != null && data.isJsonArray() ? data.getAsJsonArray() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
