/*
 * Part of the API server stand-in: lover matching (likes, applications, random matching), lover
 * rooms, the posts, comments and tasks of a room.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class LoverRoutes {
    static final long DAY = 24 * 60 * 60;
    /** Likes a user may give a day, and random matches a user may pray for a day. */
    static final int LIKES_A_DAY = 20;
    static final int MATCHES_A_DAY = 3;
    static final String NO_LIKES_LEFT = "今天的喜欢次数已用完,明天再来吧";
    private static final String[] TRUTHS = { "你第一次对%s心动是在什么时候?", "你最喜欢%s身上的哪一点?",
            "你想和%s一起去哪里旅行?" };
    private static final String[] TASKS = { "给%s唱一首歌", "给%s写一句情话", "拍一张今天的天空送给%s" };
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<StubServer, LoverRoutes> STATE = new WeakHashMap<StubServer, LoverRoutes>();

    /** Two users' room: times in seconds; ended when end_time has passed. */
    static final class Room {
        long id;
        int a;
        int b;
        long start;
        long end;
        boolean forever;
        boolean extended;
        boolean greeting;
        boolean heart;
        boolean task;
    }

    /** An application: type 0 to become lovers, 1 to extend the room 7 days, 2 to make it forever. */
    static final class Apply {
        int id;
        int from;
        int to;
        int type;
        int status;
        int action;
        long created;
    }

    static final class Post {
        int id;
        long room;
        int user;
        int type;
        int subType;
        double price;
        String text = "";
        List<String> images = new ArrayList<String>();
        String audio = "";
        int audioLength;
        String videoUrl = "";
        String videoTitle = "";
        long created;
        boolean complete;
        final Set<Integer> likers = new LinkedHashSet<Integer>();
        final List<JsonObject> comments = new ArrayList<JsonObject>();
    }

    private final StubServer server;
    private final Map<Long, Room> rooms = new LinkedHashMap<Long, Room>();
    private final List<Apply> applies = new ArrayList<Apply>();
    /** "from:to" for each card a user liked or passed. */
    private final Set<String> judged = new HashSet<String>();
    /** "kind:user:day" -> how often the user did it that day. */
    private final Map<String, Integer> daily = new HashMap<String, Integer>();
    private final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
    /** Users holding the random-match button. */
    private final Set<Integer> searching = new LinkedHashSet<Integer>();

    private LoverRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        LoverRoutes lover = new LoverRoutes(server);
        synchronized (STATE) {
            STATE.put(server, lover);
        }
        server.route("/v1/lover_applies/findlist", lover::findList);
        server.route("/v1/lover_applies/checktimes", request -> {
            lover.checkLikes(request.user());
            return null;
        });
        server.route("/v1/lover_applies/like", lover::like);
        server.route("/v1/lover_applies/unlike", request -> {
            int self = id(request.user());
            synchronized (server) {
                lover.judged.add(self + ":" + lover.member(request.intParam("to_user_id", 0)));
            }
            return null;
        });
        server.route("/v1/lover_applies/create", lover::create);
        server.route("/v1/lover_applies/list", lover::applyList);
        server.route("/v1/lover_applies/approve", lover::approve);
        server.route("/v1/lover_rooms/list", lover::roomList);
        server.route("/v1/lover_rooms/roominfo", request -> {
            int self = id(request.user());
            synchronized (server) {
                return lover.roomInfo(lover.room(self, Long.parseLong(request.require("id"))), self);
            }
        });
        server.route("/v1/lover_rooms/roominfobyuserid", lover::roomByUser);
        server.route("/v1/lover_rooms/stop", lover::stop);
        server.route("/v1/lover_rooms/checkran", request -> lover.checkRandom(id(request.user())));
        server.route("/v1/lover_rooms/startran", lover::startRandom);
        server.route("/v1/lover_rooms/endran", lover::endRandom);
        server.route("/v1/lover_posts/create", lover::createPost);
        server.route("/v1/lover_posts/date", lover::createPost);
        server.route("/v1/lover_posts/greeting", lover::greeting);
        server.route("/v1/lover_posts/list", lover::postList);
        server.route("/v1/lover_posts/show", request -> {
            int self = id(request.user());
            synchronized (server) {
                return lover.postJson(lover.post(self, request.intParam("id", 0)), self);
            }
        });
        server.route("/v1/lover_posts/like", lover::likePost);
        server.route("/v1/lover_posts/delete", request -> {
            int self = id(request.user());
            synchronized (server) {
                Post post = lover.post(self, request.intParam("id", 0));
                if (post.user != self) {
                    throw new StubServer.Failure(403, "只能删除自己的内容");
                }
                lover.posts.remove(post.id);
            }
            return null;
        });
        server.route("/v1/lover_posts/complatetask", request -> {
            int self = id(request.user());
            synchronized (server) {
                Post post = lover.post(self, request.intParam("id", 0));
                if (post.type != 2 || post.user != self) {
                    throw new StubServer.Failure(403, "只有发起任务的人才能确认完成");
                }
                post.complete = true;
            }
            return null;
        });
        server.route("/v1/lover_posts/randompostsample", lover::sample);
        server.route("/v1/lover_comments/create", lover::comment);
        server.route("/v1/lover_comments/delete", lover::deleteComment);
    }

    private static LoverRoutes of(StubServer server) {
        synchronized (STATE) {
            return STATE.get(server);
        }
    }

    /** Whether the two users share a room that has not ended (for other parts of the API). */
    static boolean lovers(StubServer server, int a, int b) {
        LoverRoutes lover = of(server);
        synchronized (server) {
            Room room = lover.latestRoom(a, b);
            return room != null && !lover.ended(room);
        }
    }

    /** How many applications to the user still wait for an answer (for the login answer). */
    static int waitingApplies(StubServer server, int userId) {
        LoverRoutes lover = of(server);
        int count = 0;
        synchronized (server) {
            for (Apply apply : lover.applies) {
                count += apply.to == userId && apply.status == 0 ? 1 : 0;
            }
        }
        return count;
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private int member(int userId) {
        if (!server.users.containsKey(userId)) {
            throw new StubServer.Failure(404, "用户不存在");
        }
        return userId;
    }

    private int count(String kind, int user) {
        return daily.getOrDefault(kind + ":" + user + ":" + LocalDate.now(ZoneOffset.UTC), 0);
    }

    private void use(String kind, int user) {
        daily.merge(kind + ":" + user + ":" + LocalDate.now(ZoneOffset.UTC), 1, Integer::sum);
    }

    private void checkLikes(JsonObject user) {
        synchronized (server) {
            if (count("like", id(user)) >= LIKES_A_DAY) {
                throw new StubServer.Failure(403, NO_LIKES_LEFT);
            }
        }
    }

    // ---- matching ----

    /** Other users the caller has not judged yet, by id after last_user_id. */
    private JsonElement findList(Request request) {
        int self = id(request.user());
        int limit = request.intParam("limit", 20);
        int after = request.intParam("last_user_id", 0);
        synchronized (server) {
            JsonObject me = server.users.get(self);
            JsonArray list = new JsonArray();
            int last = after;
            String lastLogin = "";
            for (JsonObject user : server.users.values()) {
                int other = id(user);
                int gender = user.get("gender").getAsInt();
                Room room = latestRoom(self, other);
                if (other <= after || other == self || judged.contains(self + ":" + other)
                        || user.get("is_new_user").getAsBoolean() || room != null && !ended(room)
                        || RegisterRoutes.related(server, 1, self, other) || RegisterRoutes.related(server, 1, other, self)
                        || gender != 0 && gender == me.get("gender").getAsInt()) {
                    continue;
                }
                if (list.size() == limit) {
                    break;
                }
                JsonObject item = new JsonObject();
                item.add("like_user", AuthRoutes.publicUser(user));
                item.addProperty("tip_display", pending(other, self, 0) != null ? 1 : 0);
                list.add(item);
                last = other;
                lastLogin = user.has("last_login") ? user.get("last_login").getAsString() : "";
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("last_type", request.intParam("last_type", 0));
            data.addProperty("last_user_id", last);
            data.addProperty("last_login_time", lastLogin);
            return data;
        }
    }

    /** A like is a type-0 application; a like back makes the room. */
    private JsonElement like(Request request) {
        JsonObject user = request.user();
        int self = id(user);
        int other = request.intParam("to_user_id", 0);
        synchronized (server) {
            checkLikes(user);
            member(other);
            use("like", self);
            judged.add(self + ":" + other);
            return applyToBeLovers(self, other);
        }
    }

    private Apply pending(int from, int to, int type) {
        for (Apply apply : applies) {
            if (apply.from == from && apply.to == to && apply.type == type && apply.status == 0) {
                return apply;
            }
        }
        return null;
    }

    private JsonElement applyToBeLovers(int self, int other) {
        if (other == self) {
            throw new StubServer.Failure(422, "不能向自己申请");
        }
        Room room = latestRoom(self, other);
        if (room != null && !ended(room)) {
            throw new StubServer.Failure(409, "你们已经是恋人了");
        }
        Apply theirs = pending(other, self, 0);
        if (theirs != null) {
            handle(theirs, 1);
            return roomInfo(latestRoom(self, other), self);
        }
        if (pending(self, other, 0) == null) {
            newApply(self, other, 0);
        }
        // the applicant's centre of the other shows the crush (love_relation 2)
        UserRoutes.setLoveRelation(server, self, other, 2);
        return null;
    }

    private Apply newApply(int from, int to, int type) {
        Apply apply = new Apply();
        apply.id = server.newId();
        apply.from = from;
        apply.to = to;
        apply.type = type;
        apply.created = now();
        applies.add(apply);
        return apply;
    }

    /** {to_user_id, type}: type 0 to become lovers; 1 or 2 to extend the shared room. */
    private JsonElement create(Request request) {
        int self = id(request.user());
        int other = request.intParam("to_user_id", 0);
        int type = request.intParam("type", 0);
        synchronized (server) {
            member(other);
            if (type == 0) {
                return applyToBeLovers(self, other);
            }
            Room room = latestRoom(self, other);
            if (room == null || ended(room)) {
                throw new StubServer.Failure(403, "恋爱已结束");
            }
            Apply theirs = pending(other, self, type);
            if (theirs != null) {
                handle(theirs, 1);
                return roomInfo(room, self);
            }
            if (pending(self, other, type) != null) {
                throw new StubServer.Failure(409, "已申请,请等待对方同意");
            }
            if (type == 1 ? room.extended || room.forever : !topLevel(room) || room.forever) {
                throw new StubServer.Failure(403, "将爱情小屋升至顶级才能继续延长");
            }
            newApply(self, other, type);
            return roomInfo(room, self);
        }
    }

    /** Agrees (action 1) or declines (2) an application, made lovers or extends their room. */
    private void handle(Apply apply, int action) {
        apply.status = 1;
        apply.action = action;
        if (action != 1) {
            return;
        }
        Room room = latestRoom(apply.from, apply.to);
        if (apply.type == 1) {
            room.end += 7 * DAY;
            room.extended = true;
        } else if (apply.type == 2) {
            room.forever = true;
            room.end = now() + 3650 * DAY;
        } else if (room == null || ended(room)) {
            room = newRoom(apply.from, apply.to);
        }
        notify(room, apply.to, 7005, null, "");
    }

    private JsonElement applyList(Request request) {
        int self = id(request.user());
        int status = request.intParam("status", 0);
        int offset = request.intParam("offset", 0);
        int limit = request.intParam("limit", 20);
        synchronized (server) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (int i = applies.size() - 1; i >= 0; i--) {
                Apply apply = applies.get(i);
                if (apply.to == self && apply.status == status) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", apply.id);
                    row.add("user", AuthRoutes.publicUser(server.users.get(apply.from)));
                    row.addProperty("type", apply.type);
                    row.addProperty("delay_type", apply.type == 2 ? 1 : 0);
                    row.addProperty("action_status", apply.action);
                    row.addProperty("created_at", apply.created);
                    rows.add(row);
                }
            }
            return StubServer.array(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())));
        }
    }

    /**
     * {apply_id, action} from the application list, or {from_user_id, action, is_forever} for the
     * extension the partner asked for; agreeing answers the room.
     */
    private JsonElement approve(Request request) {
        int self = id(request.user());
        int action = request.intParam("action", 0);
        synchronized (server) {
            Apply apply = null;
            if (request.param("apply_id") != null) {
                int applyId = request.intParam("apply_id", 0);
                for (Apply each : applies) {
                    if (each.id == applyId && each.to == self && each.status == 0) {
                        apply = each;
                    }
                }
            } else {
                apply = pending(request.intParam("from_user_id", 0), self, request.intParam("is_forever", 0) == 1 ? 2 : 1);
            }
            if (apply == null) {
                throw new StubServer.Failure(404, "申请不存在或已处理");
            }
            if (action != 1 && action != 2) {
                throw new StubServer.Failure(422, "action is required");
            }
            handle(apply, action);
            return action == 1 ? roomInfo(latestRoom(apply.from, apply.to), self) : null;
        }
    }

    // ---- rooms ----

    private Room newRoom(int a, int b) {
        Room room = new Room();
        room.id = server.newId();
        room.a = a;
        room.b = b;
        room.start = now();
        room.end = room.start + DAY;
        rooms.put(room.id, room);
        return room;
    }

    private Room latestRoom(int a, int b) {
        Room latest = null;
        for (Room room : rooms.values()) {
            if (room.a == a && room.b == b || room.a == b && room.b == a) {
                latest = room;
            }
        }
        return latest;
    }

    private boolean ended(Room room) {
        return room.end <= now();
    }

    /** Greeted, told a truth and finished a task: the love house is at its top level. */
    private boolean topLevel(Room room) {
        for (Post post : posts.values()) {
            if (post.room == room.id && post.type == 2 && post.complete) {
                return room.greeting && room.heart;
            }
        }
        return false;
    }

    /** The room the caller belongs to, or 404. */
    private Room room(int self, long id) {
        Room room = rooms.get(id);
        if (room == null || room.a != self && room.b != self) {
            throw new StubServer.Failure(404, "恋爱空间不存在");
        }
        return room;
    }

    private JsonObject roomInfo(Room room, int self) {
        int other = room.a == self ? room.b : room.a;
        boolean active = !ended(room);
        JsonObject data = new JsonObject();
        data.addProperty("id", room.id);
        data.add("user", AuthRoutes.publicUser(server.users.get(other)));
        data.addProperty("start_time", room.start);
        data.addProperty("end_time", room.end);
        data.addProperty("status", active ? 0 : 1);
        data.addProperty("tip_display", topLevel(room) ? 1 : 0);
        data.addProperty("is_greeting", room.greeting ? 1 : 0);
        data.addProperty("is_heart", room.heart ? 1 : 0);
        data.addProperty("is_task", room.task ? 1 : 0);
        data.addProperty("is_forever", room.forever ? 1 : 0);
        data.addProperty("delay_button_status", active && !room.extended && !room.forever ? 1 : 0);
        data.addProperty("delay_forever_button_status", active && topLevel(room) && !room.forever ? 1 : 0);
        data.addProperty("is_self_apply", pending(self, other, 1) != null ? 1 : 0);
        data.addProperty("is_other_apply", pending(other, self, 1) != null ? 1 : 0);
        data.addProperty("is_self_forever_apply", pending(self, other, 2) != null ? 1 : 0);
        data.addProperty("is_other_forever_apply", pending(other, self, 2) != null ? 1 : 0);
        data.addProperty("house_url", "");
        return data;
    }

    /** The caller's rooms, newest first, in the shape of the room list. */
    private JsonElement roomList(Request request) {
        int self = id(request.user());
        int offset = request.intParam("offset", 0);
        int limit = request.intParam("limit", 100);
        synchronized (server) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            List<Room> all = new ArrayList<Room>(rooms.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Room room = all.get(i);
                if (room.a != self && room.b != self) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", room.id);
                row.add("user", AuthRoutes.publicUser(server.users.get(room.a == self ? room.b : room.a)));
                row.addProperty("start_time", room.start);
                row.addProperty("end_time", room.end);
                row.addProperty("spacing_time", Math.max(0, room.end * 1000 - System.currentTimeMillis()));
                JsonObject last = new JsonObject();
                last.addProperty("text", "");
                last.addProperty("images", "");
                last.addProperty("audio", "");
                for (Post post : posts.values()) {
                    if (post.room == room.id) {
                        last.addProperty("text", post.text);
                        last.addProperty("images", post.images.isEmpty() ? "" : post.images.get(0));
                        last.addProperty("audio", post.audio);
                    }
                }
                row.add("last_post", last);
                rows.add(row);
            }
            return StubServer.array(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())));
        }
    }

    private JsonElement roomByUser(Request request) {
        int self = id(request.user());
        synchronized (server) {
            Room room = latestRoom(self, request.intParam("user_id", 0));
            if (room == null) {
                throw new StubServer.Failure(404, "恋爱空间不存在");
            }
            return roomInfo(room, self);
        }
    }

    /** Ends the room now; open extension applications lapse. */
    private JsonElement stop(Request request) {
        int self = id(request.user());
        synchronized (server) {
            Room room = room(self, Long.parseLong(request.require("id")));
            if (ended(room)) {
                throw new StubServer.Failure(403, "恋爱已结束");
            }
            room.end = now();
            room.forever = false;
            notify(room, self, 7005, null, "");
            for (Apply apply : applies) {
                boolean between = apply.from == room.a && apply.to == room.b || apply.from == room.b && apply.to == room.a;
                if (between && apply.type != 0 && apply.status == 0) {
                    apply.status = 1;
                    apply.action = 2;
                }
            }
            return null;
        }
    }

    /**
     * Pushes a room event the sender caused to the other member (type 7): 7001 a like and 7002 a
     * comment on their post, 7003 a new post, 7005 the room made, extended or ended.
     */
    private void notify(Room room, int sender, int subType, Post post, String comment) {
        int to = room.a == sender ? room.b : room.a;
        if (post != null && subType != 7003 && post.user != to) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("is_at_me", 1);
        body.addProperty("room_id", room.id);
        body.addProperty("start_time", room.start);
        body.addProperty("end_time", room.end);
        body.addProperty("comment", comment);
        if (post != null) {
            JsonObject shown = new JsonObject();
            for (String field : new String[] { "id", "type", "text", "images", "audio", "video" }) {
                shown.add(field, postJson(post, to).get(field));
            }
            body.add("post", shown);
        }
        PushServer.push(server, to, PushServer.message(server, server.users.get(sender), 7, subType, room.id, body));
    }

    // ---- random matching ----

    private JsonObject checkRandom(int self) {
        synchronized (server) {
            int left = MATCHES_A_DAY - count("random", self);
            JsonObject data = new JsonObject();
            data.addProperty("status", left > 0 ? 1 : 0);
            data.addProperty("message", left > 0 ? "按住爱神祈祷,今天还可以祈祷" + left + "次" : "今天的祈祷次数已用完,明天再来吧");
            data.addProperty("flag", 0);
            data.addProperty("content", "");
            return data;
        }
    }

    /** The caller starts praying: others praying at the same time can be matched with them. */
    private JsonElement startRandom(Request request) {
        int self = id(request.user());
        synchronized (server) {
            JsonObject check = checkRandom(self);
            if (check.get("status").getAsInt() == 0) {
                throw new StubServer.Failure(403, check.get("message").getAsString());
            }
            searching.add(self);
            return check;
        }
    }

    /** The caller lets go: a room with each other user praying now who is not their lover yet. */
    private JsonElement endRandom(Request request) {
        int self = id(request.user());
        synchronized (server) {
            if (!searching.remove(self)) {
                throw new StubServer.Failure(403, "请先按住爱神");
            }
            use("random", self);
            int count = 0;
            for (int other : searching) {
                Room room = latestRoom(self, other);
                if ((room == null || ended(room)) && !RegisterRoutes.related(server, 1, other, self)) {
                    notify(newRoom(self, other), self, 7005, null, "");
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return data;
        }
    }

    // ---- posts ----

    private Room activeRoom(int self, long id) {
        Room room = room(self, id);
        if (ended(room)) {
            throw new StubServer.Failure(403, "恋爱已结束");
        }
        return room;
    }

    private Post post(int self, int id) {
        Post post = posts.get(id);
        if (post == null) {
            throw new StubServer.Failure(404, "内容不存在或已被删除");
        }
        room(self, post.room);
        return post;
    }

    private Post newPost(Room room, int self, int type, String text) {
        Post post = new Post();
        post.id = server.newId();
        post.room = room.id;
        post.user = self;
        post.type = type;
        post.text = text == null ? "" : text;
        post.created = now();
        posts.put(post.id, post);
        return post;
    }

    /** {room_id, type, text, images[i], audio, audio_length, video_url, video_title, sub_type, price}. */
    private JsonElement createPost(Request request) {
        int self = id(request.user());
        double price;
        try {
            price = Double.parseDouble(request.param("price") == null ? "0" : request.param("price"));
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(422, "price is not a number");
        }
        synchronized (server) {
            Room room = activeRoom(self, Long.parseLong(request.require("room_id")));
            int type = request.intParam("type", 0);
            Post post = newPost(room, self, type, request.param("text"));
            for (int i = 0; i < 9 && request.param("images[" + i + "]") != null; i++) {
                post.images.add(request.param("images[" + i + "]"));
            }
            post.audio = request.param("audio") == null ? "" : request.param("audio");
            post.audioLength = request.intParam("audio_length", 0);
            post.videoUrl = request.param("video_url") == null ? "" : request.param("video_url");
            post.videoTitle = request.param("video_title") == null ? "" : request.param("video_title");
            post.subType = request.intParam("sub_type", 0);
            post.price = price;
            room.heart |= type == 1;
            room.task |= type == 2;
            notify(room, self, 7003, post, "");
            return created(post, self);
        }
    }

    private JsonObject created(Post post, int self) {
        JsonObject data = new JsonObject();
        data.add("post", postJson(post, self));
        return data;
    }

    private JsonElement greeting(Request request) {
        int self = id(request.user());
        synchronized (server) {
            Room room = activeRoom(self, Long.parseLong(request.require("room_id")));
            String partner = server.users.get(room.a == self ? room.b : room.a).get("nickname").getAsString();
            room.greeting = true;
            Post post = newPost(room, self, 0, "向" + partner + "打了个招呼");
            notify(room, self, 7003, post, "");
            return created(post, self);
        }
    }

    private JsonElement postList(Request request) {
        int self = id(request.user());
        int offset = request.intParam("offset", 0);
        int limit = request.intParam("limit", 20);
        synchronized (server) {
            Room room = room(self, Long.parseLong(request.require("lover_room_id")));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            List<Post> all = new ArrayList<Post>(posts.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).room == room.id) {
                    rows.add(postJson(all.get(i), self));
                }
            }
            return StubServer.array(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())));
        }
    }

    private JsonObject postJson(Post post, int self) {
        JsonObject data = new JsonObject();
        data.addProperty("id", post.id);
        data.addProperty("user_id", post.user);
        data.add("user", AuthRoutes.publicUser(server.users.get(post.user)));
        data.addProperty("type", post.type);
        data.addProperty("sub_type", post.subType);
        data.addProperty("price", post.price);
        data.addProperty("status", 0);
        data.addProperty("text", post.text);
        JsonArray images = new JsonArray();
        for (String image : post.images) {
            images.add(image);
        }
        data.add("images", images);
        JsonObject audio = new JsonObject();
        audio.addProperty("url", post.audio);
        audio.addProperty("length", post.audioLength);
        data.add("audio", audio);
        JsonObject video = new JsonObject();
        video.addProperty("url", post.videoUrl);
        video.addProperty("title", post.videoTitle);
        data.add("video", video);
        JsonArray likers = new JsonArray();
        for (int liker : post.likers) {
            JsonObject user = server.users.get(liker);
            JsonObject row = new JsonObject();
            row.addProperty("id", liker);
            row.add("nickname", user.get("nickname"));
            row.add("avatar", user.get("avatar"));
            likers.add(row);
        }
        data.add("likers", likers);
        data.add("comments", StubServer.array(post.comments));
        data.addProperty("likes_count", post.likers.size());
        data.addProperty("comments_count", post.comments.size());
        data.addProperty("is_like", post.likers.contains(self) ? 1 : 0);
        boolean commented = false;
        for (JsonObject comment : post.comments) {
            commented |= comment.get("user_id").getAsInt() == self;
        }
        data.addProperty("is_comment", commented ? 1 : 0);
        data.addProperty("is_complate", post.complete ? 1 : 0);
        data.addProperty("created_at", post.created);
        return data;
    }

    /** Likes the post, or takes the like back. */
    private JsonElement likePost(Request request) {
        int self = id(request.user());
        synchronized (server) {
            Post post = post(self, request.intParam("post_id", 0));
            if (!post.likers.remove(self)) {
                post.likers.add(self);
                notify(rooms.get(post.room), self, 7001, post, "");
            }
            return null;
        }
    }

    /** {type}: 1 a truth question, 2 a task, about the partner of the caller's latest room. */
    private JsonElement sample(Request request) {
        int self = id(request.user());
        int type = request.intParam("type", 1);
        synchronized (server) {
            String partner = "Ta";
            for (Room room : rooms.values()) {
                if (room.a == self || room.b == self) {
                    partner = server.users.get(room.a == self ? room.b : room.a).get("nickname").getAsString();
                }
            }
            String[] samples = type == 2 ? TASKS : TRUTHS;
            JsonObject data = new JsonObject();
            data.addProperty("message", String.format(samples[RANDOM.nextInt(samples.length)], partner));
            return data;
        }
    }

    /** {post_id, reply_comment_id, text}: the comment as the app shows it. */
    private JsonElement comment(Request request) {
        JsonObject user = request.user();
        int self = id(user);
        synchronized (server) {
            Post post = post(self, request.intParam("post_id", 0));
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("user_id", self);
            comment.add("nickname", user.get("nickname"));
            comment.addProperty("text", request.param("text") == null ? "" : request.param("text"));
            int reply = request.intParam("reply_comment_id", 0);
            for (JsonObject other : post.comments) {
                if (other.get("id").getAsInt() == reply) {
                    comment.add("reply_user_id", other.get("user_id"));
                    comment.add("reply_user_nickname", other.get("nickname"));
                }
            }
            post.comments.add(comment);
            notify(rooms.get(post.room), self, 7002, post, comment.get("text").getAsString());
            return comment;
        }
    }

    private JsonElement deleteComment(Request request) {
        int self = id(request.user());
        int id = request.intParam("id", 0);
        synchronized (server) {
            for (Post post : posts.values()) {
                for (JsonObject comment : post.comments) {
                    if (comment.get("id").getAsInt() == id) {
                        room(self, post.room);
                        if (comment.get("user_id").getAsInt() != self) {
                            throw new StubServer.Failure(403, "只能删除自己的评论");
                        }
                        post.comments.remove(comment);
                        return null;
                    }
                }
            }
            throw new StubServer.Failure(404, "评论不存在");
        }
    }
}
