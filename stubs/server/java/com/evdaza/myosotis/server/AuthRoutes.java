/*
 * Part of the API server stand-in: accounts and their tokens.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonObject;

final class AuthRoutes {
    private AuthRoutes() {
    }

    /** Fields kept by the server that the app never gets. */
    private static final String[] PRIVATE = { "phone", "password", "token", "is_new_user" };

    static void register(StubServer server) {
        server.route("/v1/auth/refresh", request -> login(server, request.user()));
    }

    /** Creates an account that still has to fill in its profile. */
    static JsonObject newUser(StubServer server, String phone, String password) {
        JsonObject user = new JsonObject();
        synchronized (server) {
            int id = server.newId();
            String token = StubServer.randomToken();
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("token", token);
            user.addProperty("is_new_user", true);
            user.addProperty("nickname", "");
            user.addProperty("avatar", "");
            user.addProperty("vavatar", "");
            user.addProperty("gender", 0);
            user.addProperty("age", 0);
            user.addProperty("address", "");
            user.addProperty("love_status", 0);
            server.users.put(id, user);
            server.tokens.put(token, id);
        }
        return user;
    }

    /** The user as the app sees it. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String key : PRIVATE) {
            copy.remove(key);
        }
        return copy;
    }

    /** The answer to a successful login: the token, the push URL and the profile. */
    static JsonObject login(StubServer server, JsonObject user) {
        JsonObject data = new JsonObject();
        synchronized (server) {
            data.addProperty("token", user.get("token").getAsString());
            data.addProperty("ws", PushServer.url(server, user));
            data.add("user", publicUser(user));
            data.addProperty("love_status", user.get("love_status").getAsInt());
            data.addProperty("new_lover_applies", LoverRoutes.waitingApplies(server, user.get("id").getAsInt()));
            data.addProperty("is_new_user", user.get("is_new_user").getAsBoolean());
        }
        return data;
    }
}
