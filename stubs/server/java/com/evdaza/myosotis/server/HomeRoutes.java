/*
 * Part of the API server stand-in: the home screen's recommended users.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v1/home/recommend", request -> recommend(server, request));
    }

    /**
     * The other users who finished sign-up, newest first, one page of limit at a time. page counts
     * from 0; the answer's page is the one to ask for next.
     */
    private static JsonObject recommend(StubServer server, Request request) {
        JsonObject me = request.user();
        int limit = request.intParam("limit", 20);
        int page = request.intParam("page", 0);
        if (limit <= 0 || page < 0) {
            throw new StubServer.Failure(422, "limit must be above 0 and page not below 0");
        }
        List<JsonObject> others = new ArrayList<JsonObject>();
        synchronized (server) {
            for (JsonObject user : server.users.values()) {
                if (user != me && !user.get("is_new_user").getAsBoolean()) {
                    others.add(AuthRoutes.publicUser(user));
                }
            }
        }
        Collections.reverse(others);
        int from = Math.min(page * limit, others.size());
        int to = Math.min(from + limit, others.size());
        JsonArray list = new JsonArray();
        for (JsonObject user : others.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.add("user", user);
            item.addProperty("user_id", user.get("id").getAsInt());
            item.addProperty("type", 0);
            item.addProperty("is_reward", 0);
            item.add("last_dream", new JsonObject());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("is_last_page", to >= others.size() ? 1 : 0);
        data.addProperty("limit", limit);
        data.addProperty("page", page + 1);
        data.addProperty("since_id", to > from ? others.get(to - 1).get("id").getAsString() : "0");
        return data;
    }

    /**
     * A user who finished sign-up, stored under the given id instead of the next free one (ids
     * the server hands out start at 10001); returns the user's token.
     */
    public static String createUser(StubServer server, int id, String phone, String password, String nickname) {
        String token = server.createUser(phone, password, nickname);
        synchronized (server) {
            JsonObject user = server.users.remove(server.tokens.get(token));
            user.addProperty("id", id);
            server.users.put(id, user);
            server.tokens.put(token, id);
        }
        return token;
    }
}
