/*
 * Part of the API server stand-in: sign-up, the profile wizard and password reset.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class RegisterRoutes {
    private RegisterRoutes() {
    }

    /** Profile fields /v1/users/update stores as numbers; the others in TEXTS are stored as text. */
    private static final String[] NUMBERS = { "gender", "love_status", "birthday", "chat_limit", "sexual",
            "bottle_enable", "has_house", "has_car" };
    private static final String[] TEXTS = { "nickname", "avatar", "address", "school", "home_situation", "work",
            "post_bg", "height", "income", "declaration", "private_phone", "private_wechat", "private_qq" };

    /** Per server: "type:from:to" for each relation (type 0 follows, 1 blocks) a user has set. */
    private static final Map<StubServer, Set<String>> RELATIONS = new WeakHashMap<StubServer, Set<String>>();

    static void register(StubServer server) {
        // "register:phone" or "reset:phone" -> the SMS code last sent for it
        Map<String, String> codes = new HashMap<String, String>();
        synchronized (RELATIONS) {
            RELATIONS.put(server, new HashSet<String>());
        }
        server.route("/v1/auth/sendcode", request -> {
            String phone = request.require("phone");
            if (byPhone(server, phone) != null) {
                throw new StubServer.Failure(409, "该手机号已注册");
            }
            sendCode(server, codes, "register:" + phone);
            return null;
        });
        server.route("/v1/password/sendresetmsg", request -> {
            String phone = request.require("phone");
            if (byPhone(server, phone) == null) {
                throw new StubServer.Failure(404, "该手机号未注册");
            }
            sendCode(server, codes, "reset:" + phone);
            return null;
        });
        server.route("/v1/auth/register", request -> {
            String phone = request.require("phone");
            String password = request.require("password");
            synchronized (server) {
                checkCode(codes, "register:" + phone, request.param("checkcode"));
                if (byPhone(server, phone) != null) {
                    throw new StubServer.Failure(409, "该手机号已注册");
                }
                codes.remove("register:" + phone);
                return AuthRoutes.login(server, AuthRoutes.newUser(server, phone, password));
            }
        });
        server.route("/v1/password/resetbyphone", request -> {
            String phone = request.require("phone");
            String password = request.require("newpassword");
            synchronized (server) {
                checkCode(codes, "reset:" + phone, request.param("checkcode"));
                JsonObject user = byPhone(server, phone);
                if (user == null) {
                    throw new StubServer.Failure(404, "该手机号未注册");
                }
                codes.remove("reset:" + phone);
                user.addProperty("password", password);
            }
            return null;
        });
        server.route("/v1/auth/ranusers", request -> {
            JsonObject me = request.user();
            int gender = request.intParam("gender", 0);
            List<JsonObject> found = new ArrayList<JsonObject>();
            synchronized (server) {
                for (JsonObject user : server.users.values()) {
                    if (user != me && !user.get("is_new_user").getAsBoolean()
                            && (gender == 0 || user.get("gender").getAsInt() != gender)) {
                        found.add(AuthRoutes.publicUser(user));
                    }
                }
            }
            Collections.shuffle(found);
            return StubServer.array(found.subList(0, Math.min(4, found.size())));
        });
        server.route("/v1/relations/store", request -> {
            JsonObject me = request.user();
            relate(server, me, request.intParam("other_id", 0), request.intParam("type", 0),
                    request.intParam("action", 1) == 1);
            return null;
        });
        server.route("/v1/users/update", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                for (String field : NUMBERS) {
                    if (request.param(field) != null) {
                        me.addProperty(field, Long.parseLong(request.param(field)));
                    }
                }
                for (String field : TEXTS) {
                    if (request.param(field) != null) {
                        me.addProperty(field, request.param(field));
                    }
                }
                if (request.param("virtual_avatar") != null) {
                    me.addProperty("vavatar", request.param("virtual_avatar"));
                }
                if (me.has("birthday")) {
                    LocalDate born = Instant.ofEpochSecond(me.get("birthday").getAsLong()).atZone(ZoneOffset.UTC).toLocalDate();
                    me.addProperty("age", Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears());
                }
                String follows = request.param("follows");
                if (follows != null && !follows.isEmpty()) {
                    for (String id : follows.split(",")) {
                        relate(server, me, Integer.parseInt(id.trim()), 0, true);
                    }
                }
                me.addProperty("is_new_user", false);
            }
            return null;
        });
    }

    /** Whether user from has set the relation of this type (0 follows, 1 blocks) on user to. */
    static boolean related(StubServer server, int type, int from, int to) {
        synchronized (RELATIONS) {
            return RELATIONS.get(server).contains(type + ":" + from + ":" + to);
        }
    }

    private static void relate(StubServer server, JsonObject me, int otherId, int type, boolean set) {
        synchronized (server) {
            JsonObject other = server.users.get(otherId);
            if (other == null || other == me) {
                throw new StubServer.Failure(404, "用户不存在");
            }
            boolean changed;
            synchronized (RELATIONS) {
                String key = type + ":" + me.get("id").getAsInt() + ":" + otherId;
                changed = set ? RELATIONS.get(server).add(key) : RELATIONS.get(server).remove(key);
            }
            if (changed && type == 0) {
                count(me, "following", set ? 1 : -1);
                count(other, "followers", set ? 1 : -1);
            }
            if (changed && type == 1 && set) {
                // blocking ends the follow relation both ways, and the blocker's friendship to the other
                relate(server, me, otherId, 0, false);
                relate(server, other, me.get("id").getAsInt(), 0, false);
                UserRoutes.endFriendship(server, me.get("id").getAsInt(), otherId);
            }
        }
    }

    private static void count(JsonObject user, String field, int delta) {
        user.addProperty(field, (user.has(field) ? user.get(field).getAsInt() : 0) + delta);
    }

    private static JsonObject byPhone(StubServer server, String phone) {
        synchronized (server) {
            for (JsonObject user : server.users.values()) {
                if (user.has("phone") && phone.equals(user.get("phone").getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Prints the key's code, as an SMS gateway would deliver it: a new random one, or again the
     * one sent before while it is not spent.
     */
    private static void sendCode(StubServer server, Map<String, String> codes, String key) {
        String code;
        synchronized (server) {
            code = codes.computeIfAbsent(key, k -> String.valueOf(StubServer.randomDigits(6)));
        }
        System.out.println("SMS code for " + key.substring(key.indexOf(':') + 1) + ": " + code);
    }

    private static void checkCode(Map<String, String> codes, String key, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            throw new StubServer.Failure(400, "验证码错误");
        }
    }
}
