/*
 * Part of the API server stand-in: user centres, profiles, letters, love tree, gifts, rewards lists and top-up.
 *
 * What users do to each other here (visits, waterings, letters, remarks) builds the friendship
 * points a user has given another; the points others have given a user are that user's love-tree
 * experience. Photos, gift and wish posts, rewards and lover relations are made by other parts of
 * the API, which hand them over through the accessors below.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

final class UserRoutes {
    /** Friendship points a watering and a letter give. */
    static final int WATER_POINTS = 1;
    static final int LETTER_POINTS = 5;
    /** Friendship a user needs with another to see that one's private contacts. */
    static final int PRIVATE_DISPLAY = 30;
    /** A letter is delivered this many seconds after it is sent (setting myosotis.letter.delay, default 12 h). */
    static final String LETTER_DELAY = "myosotis.letter.delay";
    /** Virtual avatars offered to each gender. */
    static final int VAVATARS = 6;

    private static final Map<StubServer, UserRoutes> PARTS = new WeakHashMap<StubServer, UserRoutes>();

    private final StubServer server;
    /** "from:to" -> friendship points from gave to; and when the two last had to do with each other. */
    private final Map<String, Integer> friendship = new HashMap<String, Integer>();
    private final Map<String, Long> touched = new HashMap<String, Long>();
    /** "from:to" -> the last visit of from to to's centre, the last watering, the remark from gave to. */
    private final Map<String, Long> visits = new LinkedHashMap<String, Long>();
    private final Map<String, Long> waterings = new LinkedHashMap<String, Long>();
    private final Map<String, String> remarks = new HashMap<String, String>();
    /** "from:to" -> 2 from applied to to (set by the lover part). */
    private final Map<String, Integer> loveRelations = new HashMap<String, Integer>();
    private final List<JsonObject> letters = new ArrayList<JsonObject>();
    /** Rewards: {from, to, amount, content, created_at} (handed over by the reward part). */
    private final List<JsonObject> rewards = new ArrayList<JsonObject>();
    private final List<JsonObject> orders = new ArrayList<JsonObject>();
    /** The tree level each user was last told about, and when each user was last seen. */
    private final Map<Integer, Integer> levelSeen = new HashMap<Integer, Integer>();
    private final Map<Integer, Long> lastSeen = new HashMap<Integer, Long>();
    /** Virtual avatar file URLs by gender, made on first use. */
    private final Map<Integer, List<String>> vavatars = new HashMap<Integer, List<String>>();

    private UserRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        UserRoutes part = new UserRoutes(server);
        synchronized (PARTS) {
            PARTS.put(server, part);
        }
        server.route("/v1/users/show", part::show);
        server.route("/v1/users/photos", part::photos);
        server.route("/v1/users/water", part::water);
        server.route("/v1/users/remarkedit", part::remarkEdit);
        server.route("/v1/users/virtualavatars", part::virtualAvatars);
        server.route("/v1/letters/create", part::createLetter);
        server.route("/v1/letters/list", part::listLetters);
        server.route("/v1/letters/show", part::showLetter);
        server.route("/v1/home/checkupgrade", part::checkUpgrade);
        server.route("/v1/list/friendships", part::listFriendships);
        server.route("/v1/list/visitors", request -> part.listMarks(request, part.visits, "new_visitors"));
        server.route("/v1/list/waterings", request -> part.listMarks(request, part.waterings, "new_water"));
        server.route("/v1/list/blocks", request -> part.listRelated(request, 1));
        server.route("/v1/list/follows", request -> part.listRelated(request, 0));
        server.route("/v1/bill/billlist", part::billList);
        server.route("/v1/users/giftlist", part::giftList);
        server.route("/v1/posts/checkgift", part::checkGift);
        server.route("/v1/users/recharge", part::recharge);
    }

    // ---- for the other parts of the API ----

    private static UserRoutes of(StubServer server) {
        synchronized (PARTS) {
            return PARTS.get(server);
        }
    }

    /** User from rewarded user to with amount yuan. */
    static void addReward(StubServer server, int from, int to, double amount, String content) {
        JsonObject reward = new JsonObject();
        reward.addProperty("from", from);
        reward.addProperty("to", to);
        reward.addProperty("amount", amount);
        reward.addProperty("content", content);
        reward.addProperty("created_at", now());
        synchronized (server) {
            of(server).rewards.add(reward);
        }
    }

    /** 2: from applied to be to's lover; 0: neither (lovers are the lover part's rooms). */
    static void setLoveRelation(StubServer server, int from, int to, int relation) {
        synchronized (server) {
            of(server).loveRelations.put(from + ":" + to, relation);
        }
    }

    /** Blocking: the friendship from gave to is gone, and with it that much of to's tree. */
    static void endFriendship(StubServer server, int from, int to) {
        synchronized (server) {
            of(server).friendship.remove(from + ":" + to);
        }
    }

    // ---- profiles ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static String text(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsString() : "";
    }

    private static int number(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsInt() : 0;
    }

    private static void add(JsonObject user, String field, int delta) {
        user.addProperty(field, Math.max(0, number(user, field) + delta));
    }

    private JsonObject other(int id) {
        JsonObject user = server.users.get(id);
        if (user == null) {
            throw new StubServer.Failure(404, "用户不存在");
        }
        return user;
    }

    /** The signed-in user, who is seen now. */
    private JsonObject me(Request request) {
        JsonObject me = request.user();
        synchronized (server) {
            lastSeen.put(id(me), now());
        }
        return me;
    }

    /** Another user than me whom me may reach: one who has not blocked me. */
    private JsonObject reachable(JsonObject me, int id) {
        JsonObject other = other(id);
        if (other == me) {
            throw new StubServer.Failure(422, "不能对自己操作");
        }
        if (RegisterRoutes.related(server, 1, id, id(me))) {
            throw new StubServer.Failure(403, "对方已将你拉黑");
        }
        return other;
    }

    private int friendship(int from, int to) {
        return friendship.getOrDefault(from + ":" + to, 0);
    }

    private void befriend(int from, int to, int points) {
        friendship.merge(from + ":" + to, points, Integer::sum);
        touched.put(from + ":" + to, now());
        touched.put(to + ":" + from, now());
    }

    /**
     * The love tree of a user: its experience is the friendship everyone gave the user; level L
     * starts at 5L(L-1) points and spans 10L.
     */
    private void tree(JsonObject copy, int userId) {
        int exp = 0;
        for (Map.Entry<String, Integer> entry : friendship.entrySet()) {
            if (entry.getKey().endsWith(":" + userId)) {
                exp += entry.getValue();
            }
        }
        int level = 1;
        while (exp >= 5 * (level + 1) * level) {
            level++;
        }
        copy.addProperty("exp", exp);
        copy.addProperty("tree_level", level);
        copy.addProperty("current_level_exp", 10 * level);
        copy.addProperty("upgrade_exp", 5 * (level + 1) * level);
    }

    /** The user as me sees it: with the relations between the two, its tree and counters. */
    /** The user as they see themselves, with the love tree's counters (the home header). */
    static JsonObject ownView(StubServer server, JsonObject me) {
        UserRoutes part;
        synchronized (PARTS) {
            part = PARTS.get(server);
        }
        synchronized (server) {
            return part.seenBy(me, me);
        }
    }

    private JsonObject seenBy(JsonObject user, JsonObject me) {
        JsonObject copy = AuthRoutes.publicUser(user);
        int id = id(user);
        int self = id(me);
        boolean follows = RegisterRoutes.related(server, 0, self, id);
        boolean followed = RegisterRoutes.related(server, 0, id, self);
        copy.addProperty("follow_relation", follows ? (followed ? 3 : 2) : (followed ? 1 : 0));
        copy.addProperty("is_block", RegisterRoutes.related(server, 1, self, id) ? 1 : 0);
        copy.addProperty("remark_name", remarks.getOrDefault(self + ":" + id, ""));
        copy.addProperty("last_login", lastSeen.getOrDefault(id, 0L));
        copy.addProperty("distance", distance(me, user));
        double cost = 0;
        for (JsonObject reward : rewards) {
            if (reward.get("from").getAsInt() == id) {
                cost += reward.get("amount").getAsDouble();
            }
        }
        copy.addProperty("cost", cost);
        tree(copy, id);
        return copy;
    }

    /** "1.25km" between two users who both gave their place, else "". */
    private static String distance(JsonObject a, JsonObject b) {
        if (a == b || !a.has("lat") || !b.has("lat")) {
            return "";
        }
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double km = 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        return String.format("%.2fkm", km);
    }

    /** {id} (default: me): the user's centre; visiting another's centre is recorded as a visit. */
    private JsonElement show(Request request) {
        JsonObject me = me(request);
        int self = id(me);
        int id = request.intParam("id", self);
        synchronized (server) {
            JsonObject user = id == self ? me : reachable(me, id);
            if (id != self) {
                if (visits.remove(self + ":" + id) == null) {
                    add(user, "visitors", 1);
                }
                visits.put(self + ":" + id, now());
                add(user, "new_visitors", 1);
            }
            JsonObject profile = new JsonObject();
            for (String field : new String[] { "height", "income", "home_situation", "work", "school",
                    "private_wechat", "private_phone", "private_qq", "declaration" }) {
                profile.addProperty(field, text(user, field));
            }
            profile.addProperty("has_house", number(user, "has_house"));
            profile.addProperty("has_car", number(user, "has_car"));
            JsonObject dream = new JsonObject();
            for (JsonObject post : datePosts()) {
                if (post.get("user_id").getAsInt() == id && post.get("type").getAsInt() == 8
                        && number(post, "status") == 0) {
                    dream = post;
                }
            }
            JsonObject data = new JsonObject();
            JsonObject shown = seenBy(user, me);
            shown.addProperty("paid_amount", dream.has("paid_amount") ? dream.get("paid_amount").getAsDouble() : 0);
            data.add("user", shown);
            data.add("profile", profile);
            data.addProperty("friendship", friendship(self, id));
            data.addProperty("otherfriendship", friendship(id, self));
            data.addProperty("private_display", PRIVATE_DISPLAY);
            data.addProperty("love_relation", loveRelation(self, id));
            data.add("dream", dream);
            return data;
        }
    }

    /** {user_id, offset, limit}: the user's photos, newest first. */
    private JsonElement photos(Request request) {
        me(request);
        int id = request.intParam("user_id", 0);
        synchronized (server) {
            other(id);
            List<String> all = new ArrayList<String>();
            for (JsonObject post : PostRoutes.posts(server)) {
                for (int i = 0; post.get("user_id").getAsInt() == id && i < post.getAsJsonArray("images").size(); i++) {
                    all.add(post.getAsJsonArray("images").get(i).getAsString());
                }
            }
            Collections.reverse(all);
            JsonArray data = new JsonArray();
            for (String url : page(all, request)) {
                data.add(url);
            }
            return data;
        }
    }

    /** The posts part's gift (type 6) and wish (type 8) posts, oldest first. */
    private List<JsonObject> datePosts() {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject post : PostRoutes.posts(server)) {
            if (post.get("type").getAsInt() == 6 || post.get("type").getAsInt() == 8) {
                found.add(post);
            }
        }
        return found;
    }

    /** 1 while the two share a lover room, else what the lover part set. */
    private int loveRelation(int self, int id) {
        return LoverRoutes.lovers(server, self, id) ? 1 : loveRelations.getOrDefault(self + ":" + id, 0);
    }

    private static <T> List<T> page(List<T> items, Request request) {
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 20));
        return items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()));
    }

    /** {id}: me waters the user's love tree, once a day; answers the friendship gained. */
    private JsonElement water(Request request) {
        JsonObject me = me(request);
        int self = id(me);
        int id = request.intParam("id", 0);
        synchronized (server) {
            JsonObject user = reachable(me, id);
            Long last = waterings.get(self + ":" + id);
            if (last != null && last / 86400 == now() / 86400) {
                throw new StubServer.Failure(403, "今天已经给TA浇过水了");
            }
            waterings.remove(self + ":" + id);
            waterings.put(self + ":" + id, now());
            befriend(self, id, WATER_POINTS);
            add(user, "water", 1);
            add(user, "new_water", 1);
            JsonObject data = new JsonObject();
            data.addProperty("value", WATER_POINTS);
            return data;
        }
    }

    /** {remark_id, remark_name}: the name me knows the user by ("" drops it). */
    private JsonElement remarkEdit(Request request) {
        JsonObject me = me(request);
        int id = request.intParam("remark_id", 0);
        synchronized (server) {
            other(id);
            String name = request.param("remark_name") == null ? "" : request.param("remark_name").trim();
            if (name.isEmpty()) {
                remarks.remove(id(me) + ":" + id);
            } else {
                remarks.put(id(me) + ":" + id, name);
            }
        }
        return null;
    }

    /** {gender}: the virtual avatars offered to that gender (plain images the server makes once). */
    private JsonElement virtualAvatars(Request request) {
        me(request);
        int gender = request.intParam("gender", 0);
        synchronized (server) {
            List<String> urls = vavatars.get(gender);
            if (urls == null) {
                urls = new ArrayList<String>();
                for (int i = 0; i < VAVATARS; i++) {
                    float hue = (gender == 1 ? 0.55f : 0.9f) + i * 0.03f;
                    urls.add(server.fileUrl(server.putFile("vavatar" + gender + "_" + i + ".png", "image/png",
                            png(Color.HSBtoRGB(hue, 0.5f, 0.9f)))));
                }
                vavatars.put(gender, urls);
            }
            JsonObject data = new JsonObject();
            data.add("avatar", StubServer.array(toJson(urls)));
            return data;
        }
    }

    /**
     * Gives the account the token names what the sign-up wizard asks for: an avatar (a plain image
     * made here, blue for a man, pink for a woman), the gender, love status 1 and a birthday 22
     * years ago.
     */
    static void completeProfile(StubServer server, String token, int gender) {
        synchronized (server) {
            JsonObject user = server.users.get(server.tokens.get(token));
            user.addProperty("avatar", server.fileUrl(server.putFile("avatar" + user.get("id") + ".png", "image/png",
                    png(gender == 1 ? 0x5b9bd5 : 0xe58fb0))));
            user.addProperty("gender", gender);
            user.addProperty("love_status", 1);
            user.addProperty("birthday", LocalDate.now(ZoneOffset.UTC).minusYears(22).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            user.addProperty("age", 22);
        }
    }

    private static List<JsonElement> toJson(List<String> texts) {
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (String text : texts) {
            items.add(new com.google.gson.JsonPrimitive(text));
        }
        return items;
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- letters ----

    /** {to_user_id, body}: sends a letter, delivered after the letter delay; answers the friendship gained. */
    private JsonElement createLetter(Request request) {
        JsonObject me = me(request);
        int id = request.intParam("to_user_id", 0);
        String body = request.require("body");
        synchronized (server) {
            JsonObject user = reachable(me, id);
            JsonObject letter = new JsonObject();
            letter.addProperty("id", server.newId());
            letter.addProperty("from", id(me));
            letter.addProperty("to", id);
            letter.addProperty("body", body);
            letter.addProperty("arrived_at", now() + Long.getLong(LETTER_DELAY, 12 * 3600));
            letter.addProperty("status", 0);
            letters.add(letter);
            befriend(id(me), id, LETTER_POINTS);
            add(user, "new_letters", 1);
            JsonObject data = new JsonObject();
            data.addProperty("value", LETTER_POINTS);
            return data;
        }
    }

    /**
     * {type, offset, limit}: type 2 the letters me received, else those me sent; newest first,
     * each with the other side as user. A letter still on its way is listed without its body.
     */
    private JsonElement listLetters(Request request) {
        JsonObject me = me(request);
        int self = id(me);
        boolean received = request.intParam("type", 1) == 2;
        synchronized (server) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (int i = letters.size() - 1; i >= 0; i--) {
                JsonObject letter = letters.get(i);
                if (letter.get(received ? "to" : "from").getAsInt() == self) {
                    found.add(letter);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject letter : page(found, request)) {
                JsonObject item = new JsonObject();
                item.add("id", letter.get("id"));
                item.add("user_id", letter.get("from"));
                item.add("user", seenBy(server.users.get(letter.get(received ? "from" : "to").getAsInt()), me));
                item.add("arrived_at", letter.get("arrived_at"));
                item.add("status", letter.get("status"));
                item.addProperty("type", received ? 2 : 1);
                boolean arrived = letter.get("arrived_at").getAsLong() <= now();
                item.addProperty("body", received && !arrived ? "" : letter.get("body").getAsString());
                data.add(item);
            }
            return data;
        }
    }

    /** {id}: me opens a letter me received, once it has arrived. */
    private JsonElement showLetter(Request request) {
        JsonObject me = me(request);
        int id = request.intParam("id", 0);
        synchronized (server) {
            for (JsonObject letter : letters) {
                if (letter.get("id").getAsInt() == id && letter.get("to").getAsInt() == id(me)) {
                    if (letter.get("arrived_at").getAsLong() > now()) {
                        throw new StubServer.Failure(403, "情书还在路上");
                    }
                    if (letter.get("status").getAsInt() == 0) {
                        letter.addProperty("status", 1);
                        add(me, "new_letters", -1);
                    }
                    return null;
                }
            }
        }
        throw new StubServer.Failure(404, "情书不存在");
    }

    // ---- love tree and lists ----

    /** My love tree and counters. */
    /** flag 1 once, when my tree has grown past the level I was last told about. */
    private JsonElement checkUpgrade(Request request) {
        JsonObject me = me(request);
        synchronized (server) {
            JsonObject tree = new JsonObject();
            tree(tree, id(me));
            int level = tree.get("tree_level").getAsInt();
            boolean grown = level > levelSeen.getOrDefault(id(me), 1);
            levelSeen.put(id(me), level);
            JsonObject data = new JsonObject();
            data.addProperty("flag", grown ? 1 : 0);
            data.addProperty("status", 0);
            data.addProperty("message", "");
            data.addProperty("content", grown ? "恭喜，你的爱情树长到了" + level + "级" : "");
            return data;
        }
    }

    /** A list row: the user as me sees it, the friendship both ways, and a time. */
    private JsonObject row(JsonObject me, JsonObject user, long at) {
        JsonObject item = new JsonObject();
        item.add("user", seenBy(user, me));
        item.addProperty("friendship", friendship(id(me), id(user)));
        item.addProperty("otherfriendship", friendship(id(user), id(me)));
        item.addProperty("love_relation", loveRelation(id(me), id(user)));
        item.addProperty("updated_at", at);
        return item;
    }

    private JsonArray rows(JsonObject me, Map<Integer, Long> times, Request request) {
        List<Map.Entry<Integer, Long>> sorted = new ArrayList<Map.Entry<Integer, Long>>(times.entrySet());
        sorted.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, Long> entry : page(sorted, request)) {
            data.add(row(me, server.users.get(entry.getKey()), entry.getValue()));
        }
        return data;
    }

    /** {offset, limit}: the users me and friendship join, the latest first. */
    private JsonElement listFriendships(Request request) {
        JsonObject me = me(request);
        int self = id(me);
        synchronized (server) {
            Map<Integer, Long> times = new HashMap<Integer, Long>();
            for (JsonObject user : server.users.values()) {
                int id = id(user);
                if (id != self && (friendship(self, id) > 0 || friendship(id, self) > 0)) {
                    times.put(id, touched.getOrDefault(self + ":" + id, 0L));
                }
            }
            return rows(me, times, request);
        }
    }

    /** {offset, limit}: who visited (or watered) me, the latest first; clears the count of new ones. */
    private JsonElement listMarks(Request request, Map<String, Long> marks, String newCount) {
        JsonObject me = me(request);
        synchronized (server) {
            Map<Integer, Long> times = new HashMap<Integer, Long>();
            for (Map.Entry<String, Long> mark : marks.entrySet()) {
                String[] pair = mark.getKey().split(":");
                if (Integer.parseInt(pair[1]) == id(me)) {
                    times.put(Integer.parseInt(pair[0]), mark.getValue());
                }
            }
            me.addProperty(newCount, 0);
            return rows(me, times, request);
        }
    }

    /** {offset, limit}: the users me set the relation on (0 follows, 1 blocks), by id. */
    private JsonElement listRelated(Request request, int type) {
        JsonObject me = me(request);
        synchronized (server) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject user : server.users.values()) {
                if (RegisterRoutes.related(server, type, id(me), id(user))) {
                    found.add(user);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject user : page(found, request)) {
                data.add(row(me, user, touched.getOrDefault(id(me) + ":" + id(user), 0L)));
            }
            return data;
        }
    }

    // ---- rewards, gifts and top-up ----

    /**
     * {type, offset, limit}: the rewards me received; type 1 each, newest first; type 2 one row
     * a giver with the sum, the most first.
     */
    private JsonElement billList(Request request) {
        JsonObject me = me(request);
        boolean each = request.intParam("type", 1) == 1;
        synchronized (server) {
            Map<Integer, JsonObject> byGiver = new LinkedHashMap<Integer, JsonObject>();
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (int i = rewards.size() - 1; i >= 0; i--) {
                JsonObject reward = rewards.get(i);
                if (reward.get("to").getAsInt() != id(me)) {
                    continue;
                }
                int from = reward.get("from").getAsInt();
                JsonObject item = byGiver.get(from);
                if (each || item == null) {
                    item = new JsonObject();
                    item.addProperty("amount", 0.0);
                    item.add("content", reward.get("content"));
                    item.add("created_at", reward.get("created_at"));
                    item.add("user", seenBy(server.users.get(from), me));
                    found.add(item);
                    byGiver.put(from, item);
                }
                item.addProperty("amount", item.get("amount").getAsDouble() + reward.get("amount").getAsDouble());
            }
            if (!each) {
                found.sort(Comparator.comparingDouble((JsonObject item) -> item.get("amount").getAsDouble()).reversed());
            }
            return StubServer.array(page(found, request));
        }
    }

    /** {user_id, offset, limit}: the user's gift and wish posts, newest first. */
    private JsonElement giftList(Request request) {
        JsonObject me = me(request);
        int id = request.intParam("user_id", id(me));
        synchronized (server) {
            other(id);
            List<JsonObject> found = new ArrayList<JsonObject>();
            List<JsonObject> datePosts = datePosts();
            for (int i = datePosts.size() - 1; i >= 0; i--) {
                if (datePosts.get(i).get("user_id").getAsInt() == id) {
                    found.add(datePosts.get(i));
                }
            }
            return StubServer.array(page(found, request));
        }
    }

    /** Whether me may post a gift: not while an earlier gift of me's is still open. */
    private JsonElement checkGift(Request request) {
        JsonObject me = me(request);
        synchronized (server) {
            for (JsonObject post : datePosts()) {
                if (post.get("user_id").getAsInt() == id(me) && post.get("type").getAsInt() == 6
                        && number(post, "status") == 0) {
                    throw new StubServer.Failure(403, "你还有未结束的礼物");
                }
            }
        }
        return null;
    }

    /**
     * {pay_type 2 Alipay | 3 WeChat, total_fee}: an order for topping up the balance by that many
     * yuan (1 to 3000); the balance grows only when the order is paid, which the pay stand-ins
     * never do.
     */
    private JsonElement recharge(Request request) {
        JsonObject me = me(request);
        int payType = request.intParam("pay_type", 0);
        if (payType != 2 && payType != 3) {
            throw new StubServer.Failure(422, "pay_type must be 2 or 3");
        }
        double amount;
        try {
            amount = Double.parseDouble(request.require("total_fee"));
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(422, "total_fee must be a number");
        }
        if (amount < 1 || amount > 3000) {
            throw new StubServer.Failure(422, "充值金额为1到3000元");
        }
        synchronized (server) {
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "R" + server.newId());
            order.addProperty("user_id", id(me));
            order.addProperty("pay_type", payType);
            order.addProperty("total_fee", amount);
            order.addProperty("paid", false);
            orders.add(order);
            JsonObject alipay = new JsonObject();
            alipay.addProperty("subject", "勿忘我充值");
            alipay.addProperty("body", "充值" + amount + "元");
            alipay.add("order_no", order.get("order_no"));
            alipay.addProperty("total_fee", amount);
            JsonObject wxpay = new JsonObject();
            wxpay.addProperty("partnerid", "");
            wxpay.add("prepayid", order.get("order_no"));
            wxpay.addProperty("noncestr", StubServer.randomToken());
            wxpay.addProperty("sign", "");
            wxpay.addProperty("timestamp", now());
            JsonObject data = new JsonObject();
            data.add("alipay_order", alipay);
            data.add("wxpay_order", wxpay);
            return data;
        }
    }
}
