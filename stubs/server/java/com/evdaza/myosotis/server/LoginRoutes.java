/*
 * Part of the API server stand-in: login, third-party login, logout and the device's place; and
 * WeChat's sign-in server (the code-for-token exchange the app makes after a WeChat sign-in).
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoginRoutes {
    private LoginRoutes() {
    }

    /** The sign-in services whose users may log in with their id there. */
    private static final List<String> PROVIDERS = Arrays.asList("weixin", "qq", "weibo");

    static void register(StubServer server) {
        // "provider:provider user id" -> our user id
        Map<String, Integer> linked = new HashMap<String, Integer>();
        server.route("/v1/auth/login", request -> {
            String provider = request.require("auth_provider");
            String account = request.require("auth_user_id");
            String secret = request.require("auth_access_token");
            JsonObject user = null;
            synchronized (server) {
                if (provider.equals("gx")) {
                    for (JsonObject known : server.users.values()) {
                        if (known.get("phone").getAsString().equals(account)) {
                            user = known;
                            break;
                        }
                    }
                    if (user == null || !user.get("password").getAsString().equals(secret)) {
                        throw new StubServer.Failure(403, "手机号或密码错误");
                    }
                } else if (PROVIDERS.contains(provider)) {
                    Integer id = linked.get(provider + ":" + account);
                    if (id == null) {
                        user = AuthRoutes.newUser(server, "", "");
                        linked.put(provider + ":" + account, user.get("id").getAsInt());
                    } else {
                        user = server.users.get(id);
                    }
                } else {
                    throw new StubServer.Failure(422, "unknown auth_provider " + provider);
                }
                // a new login ends the account's session on any other device
                server.tokens.remove(user.get("token").getAsString());
                String token = StubServer.randomToken();
                user.addProperty("token", token);
                server.tokens.put(token, user.get("id").getAsInt());
            }
            return AuthRoutes.login(server, user);
        });
        server.route("/v1/auth/logout", request -> {
            request.user();
            synchronized (server) {
                server.tokens.remove(request.param("token"));
            }
            return null;
        });
        server.route("/v1/devices/setloc", request -> {
            JsonObject user = request.user();
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(request.require("lat"));
                lng = Double.parseDouble(request.require("lng"));
            } catch (NumberFormatException e) {
                throw new StubServer.Failure(422, "lat and lng must be numbers");
            }
            synchronized (server) {
                user.addProperty("lat", lat);
                user.addProperty("lng", lng);
            }
            return null;
        });
        weixinSignIn(server);
    }

    /**
     * WeChat's GET /sns/oauth2/access_token?appid&secret&code&grant_type: answers in WeChat's own
     * shape (not {code, message, data}), so it is served beside the API routes on the same port.
     * The WeChat stand-in's code is "<WeChat account>.<nonce>"; the openid is made from the account,
     * so the same WeChat user gets the same openid on every sign-in.
     */
    private static void weixinSignIn(StubServer server) {
        server.rawRoute("/sns/oauth2/access_token", exchange -> {
            Request request = new Request(server, exchange);
            String code = request.param("code");
            JsonObject answer = new JsonObject();
            if (code == null || code.indexOf('.') <= 0 || !"authorization_code".equals(request.param("grant_type"))) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            } else {
                answer.addProperty("access_token", StubServer.randomToken());
                answer.addProperty("expires_in", 7200);
                answer.addProperty("refresh_token", StubServer.randomToken());
                answer.addProperty("openid", "o" + code.substring(0, code.indexOf('.')));
                answer.addProperty("scope", "snsapi_userinfo");
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
