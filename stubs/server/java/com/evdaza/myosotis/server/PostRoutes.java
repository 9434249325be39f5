/*
 * Part of the API server stand-in: posts, likes, comments, moderation and system articles.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PostRoutes {
    private PostRoutes() {
    }

    /** Per server: every post (feed posts, gifts, wishes), oldest first. */
    private static final Map<StubServer, List<JsonObject>> POSTS = new WeakHashMap<StubServer, List<JsonObject>>();
    /** Per server: the system articles and their types. */
    private static final Map<StubServer, JsonArray[]> ARTICLES = new WeakHashMap<StubServer, JsonArray[]>();

    /** The post fields /v1/posts/create and /v1/posts/date store as text or as numbers. */
    private static final String[] TEXTS = { "text", "title", "reward" };
    private static final String[] NUMBERS = { "sub_type", "permission", "cat_id", "end_time" };

    static void register(StubServer server) {
        synchronized (POSTS) {
            POSTS.put(server, new ArrayList<JsonObject>());
            ARTICLES.put(server, new JsonArray[] { new JsonArray(), new JsonArray() });
        }
        // -Dmyosotis.articles=FILE: {"types":[{type,title}], "articles":[{type,title,desc,img,url}]}
        String articles = System.getProperty("myosotis.articles");
        if (articles != null) {
            try {
                JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(articles)),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                articles(server)[0].addAll(file.getAsJsonArray("types"));
                articles(server)[1].addAll(file.getAsJsonArray("articles"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.route("/v1/posts/list", request -> {
            JsonObject me = request.user();
            int userId = request.intParam("user_id", 0);
            List<JsonObject> shown = new ArrayList<JsonObject>();
            synchronized (server) {
                for (JsonObject post : posts(server)) {
                    if (post.get("cat_id").getAsInt() == 0 && visible(server, post, me)
                            && (userId == 0 || post.get("user_id").getAsInt() == userId)) {
                        shown.add(post);
                    }
                }
                // pinned first (last pinned on top), sunk last, otherwise newest first
                shown.sort(Comparator.<JsonObject>comparingLong(p -> -p.get("pinned_at").getAsLong())
                        .thenComparing(p -> p.get("sunk").getAsBoolean())
                        .thenComparing(p -> -p.get("id").getAsInt()));
                int offset = Math.min(request.intParam("offset", 0), shown.size());
                int end = Math.min(offset + request.intParam("limit", 20), shown.size());
                JsonArray page = new JsonArray();
                for (JsonObject post : shown.subList(offset, end)) {
                    page.add(answer(server, post, me));
                }
                return page;
            }
        });
        server.route("/v1/posts/show", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                JsonObject post = find(server, request.intParam("id", 0));
                if (!visible(server, post, me)) {
                    throw new StubServer.Failure(403, "没有权限查看");
                }
                return answer(server, post, me);
            }
        });
        server.route("/v1/posts/create", request -> create(server, request, 0));
        server.route("/v1/posts/date", request -> create(server, request, request.intParam("type", 6)));
        server.route("/v1/posts/closegift", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                JsonObject post = owned(server, find(server, request.intParam("id", 0)), me);
                if (post.get("gift_status").getAsInt() == 0) {
                    WishRoutes.refund(server, post.get("id").getAsInt());
                }
                post.addProperty("gift_status", 1);
                post.addProperty("status", 1);
            }
            return null;
        });
        server.route("/v1/posts/delete", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                posts(server).remove(owned(server, find(server, request.intParam("id", 0)), me));
            }
            return null;
        });
        server.route("/v1/posts/like", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                JsonArray likers = find(server, request.intParam("post_id", 0)).getAsJsonArray("liker_ids");
                if (!likers.remove(me.get("id"))) {
                    likers.add(me.get("id"));
                    notify(server, find(server, request.intParam("post_id", 0)), me, 4001, "");
                }
            }
            return null;
        });
        server.route("/v1/comments/create", request -> {
            JsonObject me = request.user();
            String text = request.require("text");
            synchronized (server) {
                JsonObject post = find(server, request.intParam("post_id", 0));
                JsonObject comment = new JsonObject();
                comment.addProperty("id", server.newId());
                comment.addProperty("user_id", me.get("id").getAsInt());
                comment.addProperty("text", text);
                comment.addProperty("reply_user_id", 0);
                int replyTo = request.intParam("reply_comment_id", 0);
                for (JsonElement other : post.getAsJsonArray("comment_list")) {
                    if (other.getAsJsonObject().get("id").getAsInt() == replyTo) {
                        comment.add("reply_user_id", other.getAsJsonObject().get("user_id"));
                    }
                }
                comment.addProperty("created_at", System.currentTimeMillis() / 1000);
                post.getAsJsonArray("comment_list").add(comment);
                notify(server, post, me, 4002, text);
                return comment(server, comment);
            }
        });
        server.route("/v1/comments/delete", request -> {
            JsonObject me = request.user();
            int id = request.intParam("id", 0);
            synchronized (server) {
                for (JsonObject post : posts(server)) {
                    JsonArray comments = post.getAsJsonArray("comment_list");
                    for (int i = 0; i < comments.size(); i++) {
                        JsonObject comment = comments.get(i).getAsJsonObject();
                        if (comment.get("id").getAsInt() == id) {
                            if (comment.get("user_id").getAsInt() != me.get("id").getAsInt()) {
                                owned(server, post, me);
                            }
                            comments.remove(i);
                            return null;
                        }
                    }
                }
            }
            if (!WishRoutes.deleteComment(server, me, id)) {
                throw new StubServer.Failure(404, "评论不存在");
            }
            return null;
        });
        // a moderator's pin (action 1), sink (2) and recommendation (3) of a post (type 1); the
        // school's posts go to the school's route
        StubServer.Route school = server.routes.get("/v1/school/contentaction");
        server.route("/v1/school/contentaction", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                if (!moderator(me)) {
                    throw new StubServer.Failure(403, "没有权限");
                }
                JsonObject post = stored(server, request.intParam("post_id", 0));
                if (post == null || post.get("cat_id").getAsInt() > 0) {
                    return school.handle(request);
                }
                switch (request.intParam("action", 0)) {
                    case 1:
                        post.addProperty("pinned_at", System.nanoTime());
                        post.addProperty("is_top", 1);
                        post.addProperty("sunk", false);
                        break;
                    case 2:
                        post.addProperty("pinned_at", 0);
                        post.addProperty("is_top", 0);
                        post.addProperty("sunk", true);
                        break;
                    case 3:
                        post.addProperty("recommended", 1);
                        break;
                    default:
                        throw new StubServer.Failure(422, "action is required");
                }
            }
            return null;
        });
        server.route("/v1/system/articlestype", request -> articles(server)[0]);
        server.route("/v1/system/articles", request -> {
            JsonArray shown = new JsonArray();
            String type = request.param("type");
            for (JsonElement article : articles(server)[1]) {
                if (type == null || article.getAsJsonObject().get("type").getAsString().equals(type)) {
                    shown.add(article);
                }
            }
            int offset = Math.min(request.intParam("offset", 0), shown.size());
            int end = Math.min(offset + request.intParam("limit", shown.size()), shown.size());
            JsonArray page = new JsonArray();
            for (int i = offset; i < end; i++) {
                page.add(shown.get(i));
            }
            return page;
        });
    }

    /** The posts of a server, oldest first, for the route files that keep posts (wishes, school). */
    static List<JsonObject> posts(StubServer server) {
        synchronized (POSTS) {
            return POSTS.get(server);
        }
    }

    /** The newest post of the friends circle the viewer may see, or null. */
    static JsonObject newest(StubServer server, JsonObject viewer) {
        JsonObject newest = null;
        for (JsonObject post : posts(server)) {
            if (post.get("cat_id").getAsInt() == 0 && visible(server, post, viewer)) {
                newest = post;
            }
        }
        return newest;
    }

    private static JsonArray[] articles(StubServer server) {
        synchronized (POSTS) {
            return ARTICLES.get(server);
        }
    }

    /** Gives a user a role (1: moderator, who pins, sinks and deletes any post). */
    public static void setRole(StubServer server, String token, int roleId) {
        synchronized (server) {
            server.users.get(server.tokens.get(token)).addProperty("role_id", roleId);
        }
    }

    /** Adds a system article of a type, and the type with its title if it is new. */
    public static void addArticle(StubServer server, int type, String typeTitle, String title, String desc,
            String img, String url) {
        JsonArray[] store = articles(server);
        synchronized (server) {
            boolean known = false;
            for (JsonElement each : store[0]) {
                known |= each.getAsJsonObject().get("type").getAsInt() == type;
            }
            if (!known) {
                JsonObject kind = new JsonObject();
                kind.addProperty("type", type);
                kind.addProperty("title", typeTitle);
                store[0].add(kind);
            }
            JsonObject article = new JsonObject();
            article.addProperty("type", type);
            article.addProperty("title", title);
            article.addProperty("desc", desc);
            article.addProperty("img", img);
            article.addProperty("url", url);
            store[1].add(article);
        }
    }

    private static boolean moderator(JsonObject user) {
        return user.has("role_id") && user.get("role_id").getAsInt() == 1;
    }

    private static JsonObject find(StubServer server, int id) {
        JsonObject post = stored(server, id);
        if (post == null) {
            throw new StubServer.Failure(404, "帖子不存在");
        }
        return post;
    }

    private static JsonObject stored(StubServer server, int id) {
        for (JsonObject post : posts(server)) {
            if (post.get("id").getAsInt() == id) {
                return post;
            }
        }
        return null;
    }

    /** The post if the user wrote it or is a moderator; otherwise fails with 403. */
    private static JsonObject owned(StubServer server, JsonObject post, JsonObject user) {
        if (post.get("user_id").getAsInt() != user.get("id").getAsInt() && !moderator(user)) {
            throw new StubServer.Failure(403, "没有权限");
        }
        return post;
    }

    /** Permission 0 shows a post to all, 1 to the author's followers, 2 to the author only. */
    private static boolean visible(StubServer server, JsonObject post, JsonObject viewer) {
        int author = post.get("user_id").getAsInt();
        int self = viewer.get("id").getAsInt();
        if (author == self) {
            return true;
        }
        if (RegisterRoutes.related(server, 1, self, author)) {
            return false;
        }
        int permission = post.get("permission").getAsInt();
        return permission == 0 || permission == 1 && RegisterRoutes.related(server, 0, self, author);
    }

    /** /v1/posts/create (type 0) and /v1/posts/date (the type sent): stores the post. */
    private static JsonElement create(StubServer server, Request request, int type) {
        JsonObject me = request.user();
        JsonObject post = new JsonObject();
        post.addProperty("type", type);
        for (String field : TEXTS) {
            post.addProperty(field, request.param(field) == null ? "" : request.param(field));
        }
        for (String field : NUMBERS) {
            post.addProperty(field, (long) request.intParam(field, 0));
        }
        post.addProperty("price", request.param("price") == null || request.param("price").isEmpty() ? 0
                : Double.parseDouble(request.param("price")));
        JsonArray images = new JsonArray();
        for (int i = 0; request.param("images[" + i + "]") != null; i++) {
            images.add(request.param("images[" + i + "]"));
        }
        post.add("images", images);
        JsonObject audio = new JsonObject();
        audio.addProperty("url", request.param("audio") == null ? "" : request.param("audio"));
        audio.addProperty("length", request.intParam("audio_length", 0));
        post.add("audio", audio);
        JsonObject video = new JsonObject();
        video.addProperty("url", request.param("video_url") == null ? "" : request.param("video_url"));
        video.addProperty("title", request.param("video_title") == null ? "" : request.param("video_title"));
        post.add("video", video);
        if (post.get("text").getAsString().isEmpty() && images.size() == 0
                && audio.get("url").getAsString().isEmpty() && video.get("url").getAsString().isEmpty()) {
            throw new StubServer.Failure(422, "内容不能为空");
        }
        post.addProperty("status", 0);
        post.addProperty("gift_status", 0);
        post.addProperty("is_top", 0);
        post.addProperty("pinned_at", 0L);
        post.addProperty("sunk", false);
        post.add("liker_ids", new JsonArray());
        post.add("comment_list", new JsonArray());
        post.addProperty("created_at", System.currentTimeMillis() / 1000);
        JsonObject data = new JsonObject();
        synchronized (server) {
            post.addProperty("id", server.newId());
            post.addProperty("user_id", me.get("id").getAsInt());
            if (post.get("cat_id").getAsInt() > 0) {
                // a post for a school category waits for its review there
                SchoolRoutes.join(server, post.get("cat_id").getAsInt(), post);
            }
            posts(server).add(post);
            if (type == 8) {
                // a wish's row in its user's gift list (/v1/users/giftlist, UserRoutes) shows the user
                post.add("user", AuthRoutes.publicUser(me));
            }
            data.add("post", answer(server, post, me));
        }
        return data;
    }

    /** Tells a post's author (by the push channel) that another user liked (4001) or commented on (4002) it. */
    private static void notify(StubServer server, JsonObject post, JsonObject sender, int subType, String comment) {
        int author = post.get("user_id").getAsInt();
        if (author == sender.get("id").getAsInt()) {
            return;
        }
        JsonObject shown = new JsonObject();
        for (String field : new String[] { "id", "type", "text", "images", "audio", "video" }) {
            shown.add(field, post.get(field));
        }
        JsonObject body = new JsonObject();
        body.addProperty("is_at_me", 1);
        body.addProperty("comment", comment);
        body.add("post", shown);
        PushServer.push(server, author, PushServer.message(server, sender, 4, subType, post.get("id").getAsLong(), body));
    }

    /** A comment as the app sees it: with the nicknames of its writer and of whom it answers. */
    private static JsonObject comment(StubServer server, JsonObject stored) {
        JsonObject comment = stored.deepCopy();
        comment.addProperty("nickname", nickname(server, comment.get("user_id").getAsInt()));
        comment.addProperty("reply_user_nickname", nickname(server, comment.get("reply_user_id").getAsInt()));
        comment.addProperty("is_private", 0);
        comment.addProperty("chat_id", 0);
        return comment;
    }

    private static String nickname(StubServer server, int userId) {
        JsonObject user = server.users.get(userId);
        return user == null ? "" : user.get("nickname").getAsString();
    }

    /** A post as a viewer sees it: its author, likers and comments, and what the viewer did. */
    static JsonObject answer(StubServer server, JsonObject post, JsonObject viewer) {
        JsonObject shown = post.deepCopy();
        int self = viewer.get("id").getAsInt();
        shown.remove("liker_ids");
        shown.remove("comment_list");
        shown.add("user", AuthRoutes.publicUser(server.users.get(post.get("user_id").getAsInt())));
        JsonArray likers = new JsonArray();
        for (JsonElement id : post.getAsJsonArray("liker_ids")) {
            JsonObject user = server.users.get(id.getAsInt());
            JsonObject liker = new JsonObject();
            liker.add("id", id);
            liker.add("nickname", user.get("nickname"));
            liker.add("avatar", user.get("avatar"));
            likers.add(liker);
        }
        shown.add("likers", likers);
        shown.addProperty("likes_count", likers.size());
        shown.addProperty("is_like", post.getAsJsonArray("liker_ids").contains(viewer.get("id")) ? 1 : 0);
        JsonArray comments = new JsonArray();
        int mine = 0;
        for (JsonElement each : post.getAsJsonArray("comment_list")) {
            comments.add(comment(server, each.getAsJsonObject()));
            mine += each.getAsJsonObject().get("user_id").getAsInt() == self ? 1 : 0;
        }
        shown.add("comments", comments);
        shown.addProperty("comments_count", comments.size());
        shown.addProperty("is_comment", mine > 0 ? 1 : 0);
        if (post.get("type").getAsInt() == 8) {
            // a wish: what its paid supports (WishRoutes) came to
            double paid = 0;
            int count = 0;
            int supported = 0;
            for (JsonObject support : WishRoutes.supports(server, post.get("id").getAsInt())) {
                if (support.get("type").getAsInt() == 0) {
                    paid += support.get("total_fee").getAsDouble();
                    count++;
                    supported |= support.get("user_id").getAsInt() == self ? 1 : 0;
                }
            }
            shown.addProperty("paid_amount", paid);
            shown.addProperty("support_count", count);
            shown.addProperty("is_support", supported);
        }
        return shown;
    }
}
