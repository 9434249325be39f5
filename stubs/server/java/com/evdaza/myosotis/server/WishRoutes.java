/*
 * Part of the API server stand-in: wishes, their support and the wallet.
 *
 * A user's balance is the number "balance" on the user; each change of it is kept as a bill.
 * Supports are kept by the id of the wish (a post) they support. Alipay and WeChat Pay orders are
 * made but never paid (their stand-ins answer that the user cancelled), so only a payment from the
 * balance makes a support. Comments on a support are kept in its "comments".
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registers routes on a StubServer for a user's balance and bills, setting a withdrawal password
 * by SMS code, withdrawing, supporting a wish and commenting on supports, and keeps each server's
 * records in a State held in a weak map. register must run for a server before supports, refund or
 * deleteComment, because state returns null for a server that was never registered. Every read or
 * change of the records and of user balances happens while holding the server's monitor, and each
 * balance change goes through charge, which also adds a bill. A withdrawal needs sendmsg and then
 * checkcode to have set a password first.
 */
public final class WishRoutes {
    private WishRoutes() {
    }

    /** One server's wallet and support records. */
    private static final class State {
        /** user id -> bills, newest first */
        final Map<Integer, List<JsonObject>> bills = new HashMap<Integer, List<JsonObject>>();
        /** user id -> the SMS code sent for setting the withdrawal password */
        final Map<Integer, String> codes = new HashMap<Integer, String>();
        /** user id -> withdrawal password */
        final Map<Integer, String> passwords = new HashMap<Integer, String>();
        /** post id -> supports of the wish, newest first */
        final Map<Integer, List<JsonObject>> supports = new HashMap<Integer, List<JsonObject>>();
    }

    private static final Map<StubServer, State> STATES = new WeakHashMap<StubServer, State>();

    static void register(StubServer server) {
        State state = new State();
        synchronized (STATES) {
            STATES.put(server, state);
        }
        server.route("/v1/users/balance", request -> {
            JsonObject data = new JsonObject();
            JsonObject me = request.user();
            synchronized (server) {
                data.addProperty("balance", balance(me));
            }
            return data;
        });
        server.route("/v1/bill/list", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                return page(state.bills.get(me.get("id").getAsInt()), request);
            }
        });
        server.route("/v1/cash_apply/checkfirst", request -> {
            JsonObject me = request.user();
            JsonObject data = new JsonObject();
            synchronized (server) {
                data.addProperty("status", state.passwords.containsKey(me.get("id").getAsInt()) ? 1 : 0);
            }
            return data;
        });
        server.route("/v1/cash_apply/sendmsg", request -> {
            JsonObject me = request.user();
            String phone = request.require("phone");
            String code;
            synchronized (server) {
                code = state.codes.computeIfAbsent(me.get("id").getAsInt(),
                        id -> String.valueOf(StubServer.randomDigits(6)));
            }
            // The code is only printed to standard output; no SMS is sent to the phone.
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        server.route("/v1/cash_apply/checkcode", request -> {
            JsonObject me = request.user();
            String password = request.require("password");
            synchronized (server) {
                int id = me.get("id").getAsInt();
                String code = request.param("checkcode");
                if (code == null || !code.equals(state.codes.get(id))) {
                    throw new StubServer.Failure(400, "验证码错误");
                }
                state.codes.remove(id);
                state.passwords.put(id, password);
            }
            return null;
        });
        server.route("/v1/cash_apply/create", request -> {
            JsonObject me = request.user();
            int type = request.intParam("type", 0);
            if (type == 1) {
                request.require("alipay_account");
            } else if (type == 2) {
                request.require("bank_name");
                request.require("bank_no");
            } else {
                throw new StubServer.Failure(422, "提现方式错误");
            }
            request.require("user_name");
            double amount = amount(request.require("amount"));
            synchronized (server) {
                String password = state.passwords.get(me.get("id").getAsInt());
                if (password == null) {
                    throw new StubServer.Failure(403, "请先设置提现密码");
                }
                if (!password.equals(request.param("password"))) {
                    throw new StubServer.Failure(403, "提现密码错误");
                }
                if (amount > balance(me)) {
                    throw new StubServer.Failure(402, "账户余额不足");
                }
                charge(state, me, -amount, type == 1 ? "提现到支付宝" : "提现到银行卡");
            }
            return null;
        });
        server.route("/v1/support/create", request -> {
            JsonObject me = request.user();
            int postId = request.intParam("post_id", 0);
            if (postId <= 0) {
                throw new StubServer.Failure(422, "post_id is required");
            }
            int type = request.intParam("type", 0);
            JsonObject support = new JsonObject();
            support.addProperty("post_id", postId);
            support.addProperty("type", type);
            support.addProperty("total_fee", 0);
            support.addProperty("body", type == 2 ? request.require("body") : "");
            support.addProperty("user_id", me.get("id").getAsInt());
            support.addProperty("created_at", System.currentTimeMillis() / 1000);
            support.add("comments", new JsonArray());
            support.addProperty("comments_count", 0);
            JsonObject data = new JsonObject();
            synchronized (server) {
                support.add("user", AuthRoutes.publicUser(me));
                support.addProperty("id", server.newId());
                if (type == 1) {
                    support.addProperty("share_type", request.intParam("share_type", 0));
                }
                if (type == 0) {
                    double fee = amount(request.require("total_fee"));
                    support.addProperty("total_fee", fee);
                    int payType = request.intParam("pay_type", 0);
                    String orderNo = String.valueOf(support.get("id").getAsInt());
                    if (payType == 1) {
                        if (fee > balance(me)) {
                            throw new StubServer.Failure(402, "余额不足");
                        }
                        charge(state, me, -fee, "支持心愿");
                    } else if (payType == 2) {
                        // an order Alipay is asked to pay; the support counts only once paid
                        JsonObject order = new JsonObject();
                        order.addProperty("subject", "支持心愿");
                        order.addProperty("body", "心愿" + postId);
                        order.addProperty("total_fee", fee);
                        order.addProperty("order_no", orderNo);
                        data.add("alipay_order", order);
                    } else if (payType == 3) {
                        JsonObject order = new JsonObject();
                        order.addProperty("partnerid", "stand-in");
                        order.addProperty("prepayid", orderNo);
                        order.addProperty("noncestr", StubServer.randomToken());
                        order.addProperty("timestamp", System.currentTimeMillis() / 1000);
                        // This is a random token, not a signature computed over the other order
                        // fields with a merchant key, as WeChat Pay's app payment expects.
                        order.addProperty("sign", StubServer.randomToken());
                        data.add("wxpay_order", order);
                    } else {
                        throw new StubServer.Failure(422, "支付方式错误");
                    }
                    if (payType != 1) {
                        data.add("support", support);
                        return data;
                    }
                }
                state.supports.computeIfAbsent(postId, id -> new ArrayList<JsonObject>()).add(0, support);
                if (type == 0) {
                    // the wish as /v1/users/giftlist lists it: what its paid supports came to
                    for (JsonObject post : PostRoutes.posts(server)) {
                        if (post.get("id").getAsInt() == postId) {
                            post.addProperty("paid_amount", (post.has("paid_amount") ? post.get("paid_amount").getAsDouble() : 0)
                                    + support.get("total_fee").getAsDouble());
                            post.addProperty("support_count", (post.has("support_count") ? post.get("support_count").getAsInt() : 0) + 1);
                        }
                    }
                }
            }
            data.add("support", support);
            return data;
        });
        server.route("/v1/support_comment/create", request -> {
            JsonObject me = request.user();
            String text = request.require("text");
            int supportId = request.intParam("support_id", 0);
            int replyTo = request.intParam("reply_comment_id", 0);
            synchronized (server) {
                for (List<JsonObject> list : state.supports.values()) {
                    for (JsonObject support : list) {
                        if (support.get("id").getAsInt() != supportId) {
                            continue;
                        }
                        JsonObject comment = new JsonObject();
                        comment.addProperty("id", server.newId());
                        comment.addProperty("user_id", me.get("id").getAsInt());
                        comment.add("nickname", me.get("nickname"));
                        comment.addProperty("text", text);
                        comment.addProperty("reply_user_id", 0);
                        comment.addProperty("reply_user_nickname", "");
                        for (JsonElement other : support.getAsJsonArray("comments")) {
                            if (other.getAsJsonObject().get("id").getAsInt() == replyTo) {
                                comment.add("reply_user_id", other.getAsJsonObject().get("user_id"));
                                comment.add("reply_user_nickname", other.getAsJsonObject().get("nickname"));
                            }
                        }
                        comment.addProperty("chat_id", 0);
                        support.getAsJsonArray("comments").add(comment);
                        support.addProperty("comments_count", support.getAsJsonArray("comments").size());
                        return comment;
                    }
                }
            }
            throw new StubServer.Failure(404, "支持不存在");
        });
        server.route("/v1/support/list", request -> {
            request.user();
            synchronized (server) {
                return page(state.supports.get(request.intParam("post_id", 0)), request);
            }
        });
    }

    /** Sets a user's balance (the user the token names). */
    public static void setBalance(StubServer server, String token, double balance) {
        synchronized (server) {
            server.users.get(server.tokens.get(token)).addProperty("balance", balance);
        }
    }

    /** The supports of a wish, newest first: paid ones (type 0), shares (1) and messages (2). */
    static List<JsonObject> supports(StubServer server, int postId) {
        State state = state(server);
        synchronized (server) {
            List<JsonObject> list = state.supports.get(postId);
            return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
        }
    }

    private static State state(StubServer server) {
        synchronized (STATES) {
            return STATES.get(server);
        }
    }

    /** Pays each paid support of a closed wish back to its supporter's balance, with a bill. */
    static void refund(StubServer server, int postId) {
        State state = state(server);
        synchronized (server) {
            for (JsonObject support : supports(server, postId)) {
                if (support.get("type").getAsInt() == 0) {
                    charge(state, server.users.get(support.get("user_id").getAsInt()),
                            support.get("total_fee").getAsDouble(), "心愿关闭,退回支持");
                }
            }
        }
    }

    /** Deletes a comment on a support if there is one with the id (its writer or the wish's owner). */
    static boolean deleteComment(StubServer server, JsonObject me, int id) {
        State state = state(server);
        synchronized (server) {
            for (Map.Entry<Integer, List<JsonObject>> wish : state.supports.entrySet()) {
                for (JsonObject support : wish.getValue()) {
                    JsonArray comments = support.getAsJsonArray("comments");
                    for (int i = 0; i < comments.size(); i++) {
                        JsonObject comment = comments.get(i).getAsJsonObject();
                        if (comment.get("id").getAsInt() == id) {
                            if (comment.get("user_id").getAsInt() != me.get("id").getAsInt()
                                    && !owner(server, wish.getKey(), me)) {
                                throw new StubServer.Failure(403, "没有权限");
                            }
                            comments.remove(i);
                            support.addProperty("comments_count", comments.size());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean owner(StubServer server, int postId, JsonObject user) {
        for (JsonObject post : PostRoutes.posts(server)) {
            if (post.get("id").getAsInt() == postId) {
                return post.get("user_id").getAsInt() == user.get("id").getAsInt();
            }
        }
        return false;
    }

    private static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }

    /** Changes the balance by amount and keeps the change as a bill. */
    private static void charge(State state, JsonObject user, double amount, String content) {
        user.addProperty("balance", balance(user) + amount);
        JsonObject bill = new JsonObject();
        bill.addProperty("amount", amount);
        bill.addProperty("content", content);
        bill.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        state.bills.computeIfAbsent(user.get("id").getAsInt(), id -> new ArrayList<JsonObject>()).add(0, bill);
    }

    /** A money amount of a request: a positive number. */
    private static double amount(String text) {
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(422, "金额错误");
        }
        if (!(amount > 0)) {
            throw new StubServer.Failure(422, "金额必须大于0");
        }
        return amount;
    }

    /** The rows offset .. offset+limit of a list the request pages through. */
    private static JsonArray page(List<JsonObject> list, Request request) {
        JsonArray rows = new JsonArray();
        if (list != null) {
            int offset = Math.max(0, request.intParam("offset", 0));
            int end = Math.min(list.size(), offset + request.intParam("limit", 20));
            for (int i = offset; i < end; i++) {
                rows.add(list.get(i));
            }
        }
        return rows;
    }
}
