/*
 * Part of the API server stand-in: one-to-one chats, the messages sent in them (pushed to the
 * receiver through PushServer; refused when the receiver has blocked the sender), and the sync
 * that hands each user the pushes not acked yet, or with history=1 the messages they acked.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChatRoutes {
    private final StubServer server;
    /** Chat id by its two members, "low-high". */
    private final Map<String, Integer> chats = new HashMap<String, Integer>();
    /** Messages sent to each user, oldest first. */
    private final Map<Integer, List<JsonObject>> inbox = new HashMap<Integer, List<JsonObject>>();

    private ChatRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        ChatRoutes chat = new ChatRoutes(server);
        server.route("/v1/chat/create", chat::create);
        server.route("/v1/chat_msg/send", chat::send);
        server.route("/v1/messages/syncmsgs", chat::sync);
    }

    private static String pair(int a, int b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    private JsonObject member(int id) {
        JsonObject user = server.users.get(id);
        if (user == null) {
            throw new StubServer.Failure(404, "no such user " + id);
        }
        return user;
    }

    /** {p1, p2}: the chat of the two users (made on first use); the caller must be one of them. */
    private JsonElement create(Request request) {
        int self = request.user().get("id").getAsInt();
        int p1 = request.intParam("p1", 0);
        int p2 = request.intParam("p2", 0);
        synchronized (server) {
            member(p1);
            member(p2);
            if (self != p1 && self != p2) {
                throw new StubServer.Failure(403, "not a member of this chat");
            }
            Integer id = chats.get(pair(p1, p2));
            if (id == null) {
                id = server.newId();
                chats.put(pair(p1, p2), id);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            return data;
        }
    }

    /** {uid, type, sub_type, body, chat_id}: stores the message for uid; answers id, sent_at, body. */
    private JsonElement send(Request request) {
        JsonObject sender = request.user();
        int self = sender.get("id").getAsInt();
        int to = request.intParam("uid", 0);
        long chatId = Long.parseLong(request.require("chat_id"));
        JsonObject body = new JsonParser().parse(request.require("body")).getAsJsonObject();
        synchronized (server) {
            member(to);
            Integer chat = chats.get(pair(self, to));
            if (chat == null || chat != chatId) {
                throw new StubServer.Failure(403, "no such chat between these users");
            }
            if (RegisterRoutes.related(server, 1, to, self)) {
                throw new StubServer.Failure(400, "对方已将你拉黑,消息被拒收");
            }
            JsonObject message = PushServer.message(server, sender, request.intParam("type", 1),
                    request.intParam("sub_type", 1001), chatId, body);
            inbox.computeIfAbsent(to, k -> new ArrayList<JsonObject>()).add(message);
            PushServer.push(server, to, message);
            JsonObject data = new JsonObject();
            data.add("id", message.get("id"));
            data.add("sent_at", message.get("sent_at"));
            data.add("body", body);
            return data;
        }
    }

    /** {history}: with history=1 the messages sent to the caller that it acked, else the pushes not acked yet. */
    private JsonElement sync(Request request) {
        int self = request.user().get("id").getAsInt();
        if (request.intParam("history", 0) != 1) {
            return PushServer.takePending(server, self);
        }
        synchronized (server) {
            JsonArray data = new JsonArray();
            for (JsonObject message : inbox.getOrDefault(self, new ArrayList<JsonObject>())) {
                if (PushServer.acked(server, message.get("id").getAsLong())) {
                    data.add(message);
                }
            }
            return data;
        }
    }
}
