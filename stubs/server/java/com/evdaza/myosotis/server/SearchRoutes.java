/*
 * Part of the API server stand-in: user search, sharing, rewards and the balance, and the home
 * header (/v1/home/user). The know tab's categories are SchoolRoutes'.
 *
 * A user's balance is the number "balance" on the user (0 when absent). A reward paid from the
 * balance moves the amount to the rewarded user; one asked of Alipay or WeChat Pay only makes an
 * order, which stays unpaid (their stand-ins answer that the user cancelled).
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SearchRoutes {
    private SearchRoutes() {
    }

    /** One server's shares and paid rewards, oldest first. */
    private static final class State {
        final List<JsonObject> shares = new ArrayList<JsonObject>();
        final List<JsonObject> rewards = new ArrayList<JsonObject>();
    }

    private static final Map<StubServer, State> STATES = new WeakHashMap<StubServer, State>();

    static void register(StubServer server) {
        State state = new State();
        synchronized (STATES) {
            STATES.put(server, state);
        }
        server.route("/v1/home/user", request -> {
            JsonObject me = request.user();
            JsonObject data = new JsonObject();
            synchronized (server) {
                JsonObject user = UserRoutes.ownView(server, me);
                user.addProperty("balance", balance(me));
                data.add("user", user);
                // the newest post of the friends circle the user may see: its first image and its text
                JsonObject newest = PostRoutes.newest(server, me);
                JsonObject lastPost = new JsonObject();
                lastPost.addProperty("images", newest == null || newest.getAsJsonArray("images").size() == 0 ? ""
                        : newest.getAsJsonArray("images").get(0).getAsString());
                lastPost.addProperty("text", newest == null ? "" : newest.get("text").getAsString());
                lastPost.addProperty("text_en", "");
                data.add("last_post", lastPost);
                // the rotating lines: the latest rewards, newest first
                JsonArray messages = new JsonArray();
                for (int i = state.rewards.size() - 1; i >= 0 && messages.size() < 10; i--) {
                    JsonObject reward = state.rewards.get(i);
                    messages.add(nickname(server, reward.get("user_id").getAsInt()) + " 打赏了 "
                            + nickname(server, reward.get("reward_user_id").getAsInt()));
                }
                data.add("message", messages);
            }
            return data;
        });
        server.route("/v1/users/search", request -> {
            JsonObject me = request.user();
            String kw = request.require("kw").trim().toLowerCase();
            JsonArray found = new JsonArray();
            synchronized (server) {
                for (JsonObject user : server.users.values()) {
                    if (user != me && !user.get("is_new_user").getAsBoolean()
                            && (user.get("id").getAsString().equals(kw)
                            || user.get("nickname").getAsString().toLowerCase().contains(kw))) {
                        found.add(AuthRoutes.publicUser(user));
                    }
                }
            }
            return found;
        });
        server.route("/v1/users/share", request -> {
            JsonObject me = request.user();
            int shareType = request.intParam("share_type", 0);
            if (shareType < 1 || shareType > 5) {
                throw new StubServer.Failure(422, "share_type must be 1 to 5");
            }
            JsonObject share = new JsonObject();
            share.addProperty("user_id", me.get("id").getAsInt());
            share.addProperty("type", request.intParam("type", 1));
            share.addProperty("share_type", shareType);
            share.addProperty("created_at", System.currentTimeMillis() / 1000);
            synchronized (server) {
                state.shares.add(share);
            }
            return null;
        });
        server.route("/v1/users/reward", request -> {
            JsonObject me = request.user();
            BigDecimal fee;
            try {
                fee = new BigDecimal(request.require("total_fee"));
            } catch (NumberFormatException e) {
                throw new StubServer.Failure(400, "金额错误");
            }
            if (fee.signum() <= 0) {
                throw new StubServer.Failure(400, "金额必须大于0");
            }
            int payType = request.intParam("pay_type", 1);
            JsonObject reward = new JsonObject();
            reward.addProperty("user_id", me.get("id").getAsInt());
            reward.addProperty("reward_user_id", request.intParam("reward_user_id", 0));
            reward.addProperty("type", request.intParam("type", 0));
            reward.addProperty("post_id", request.intParam("post_id", 0));
            reward.addProperty("total_fee", fee);
            reward.addProperty("created_at", System.currentTimeMillis() / 1000);
            synchronized (server) {
                JsonObject other = server.users.get(request.intParam("reward_user_id", 0));
                if (other == null) {
                    throw new StubServer.Failure(404, "用户不存在");
                }
                if (other == me) {
                    throw new StubServer.Failure(403, "不能给自己打赏");
                }
                if (payType == 1) {
                    if (BigDecimal.valueOf(balance(me)).compareTo(fee) < 0) {
                        throw new StubServer.Failure(422, "余额不足");
                    }
                    me.addProperty("balance", BigDecimal.valueOf(balance(me)).subtract(fee).doubleValue());
                    other.addProperty("balance", BigDecimal.valueOf(balance(other)).add(fee).doubleValue());
                    count(other, "reward");
                    count(other, "new_reward");
                    state.rewards.add(reward);
                    UserRoutes.addReward(server, me.get("id").getAsInt(), other.get("id").getAsInt(), fee.doubleValue(),
                            me.get("nickname").getAsString() + "打赏了你");
                    return null;
                }
                // an order for the pay service; nothing is paid until it confirms, which it never does here
                String orderNo = String.valueOf(server.newId());
                JsonObject order = new JsonObject();
                JsonObject data = new JsonObject();
                if (payType == 2) {
                    order.addProperty("subject", "打赏");
                    order.addProperty("body", "打赏" + other.get("nickname").getAsString());
                    order.addProperty("order_no", orderNo);
                    order.addProperty("total_fee", fee);
                    data.add("alipay_order", order);
                } else if (payType == 3) {
                    order.addProperty("partnerid", "");
                    order.addProperty("prepayid", orderNo);
                    order.addProperty("noncestr", StubServer.randomToken());
                    order.addProperty("sign", "");
                    order.addProperty("timestamp", System.currentTimeMillis() / 1000);
                    data.add("wxpay_order", order);
                } else {
                    throw new StubServer.Failure(400, "支付方式错误");
                }
                return data;
            }
        });
    }

    private static State state(StubServer server) {
        synchronized (STATES) {
            return STATES.get(server);
        }
    }

    /** Sets the balance of the user the token names. */
    public static void setBalance(StubServer server, String token, double balance) {
        synchronized (server) {
            server.users.get(server.tokens.get(token)).addProperty("balance", balance);
        }
    }

    /** The balance of the user the token names. */
    public static double balance(StubServer server, String token) {
        synchronized (server) {
            return balance(server.users.get(server.tokens.get(token)));
        }
    }

    /** The shares reported so far, oldest first: user_id, type, share_type. */
    public static List<JsonObject> shares(StubServer server) {
        synchronized (server) {
            return new ArrayList<JsonObject>(state(server).shares);
        }
    }

    private static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }

    private static void count(JsonObject user, String field) {
        user.addProperty(field, (user.has(field) ? user.get(field).getAsInt() : 0) + 1);
    }

    private static String nickname(StubServer server, int id) {
        JsonObject user = server.users.get(id);
        return user == null ? "" : user.get("nickname").getAsString();
    }
}
