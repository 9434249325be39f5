/*
 * Part of the API server stand-in: the school feed and its review.
 *
 * The school has categories (albums); a post put into a category is a "category post" with its
 * own id (cat_post_id). A category post waiting for review is shown only in the review (its type
 * is 1 there); a moderator (role_id 1) liking it in the review puts it into the category's feed,
 * disliking or deleting it takes it out. Every user's like in the review counts as a like of the
 * post. Moderators also pin, sink and remove posts of the feed.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class SchoolRoutes {
    private SchoolRoutes() {
    }

    /** A post put into a category. */
    private static final class CatPost {
        int id;
        int catId;
        /** the post as the posts part (PostRoutes) keeps it */
        JsonObject post;
        boolean pending;
        /** ids of the users who reviewed it */
        final Set<Integer> reviewers = new HashSet<Integer>();
    }

    /** One server's categories and their posts, the feed order of each category first to last. */
    private static final class State {
        final Map<Integer, JsonObject> categories = new LinkedHashMap<Integer, JsonObject>();
        final List<CatPost> posts = new ArrayList<CatPost>();
    }

    private static final Map<StubServer, State> STATES = new WeakHashMap<StubServer, State>();

    static void register(StubServer server) {
        State state = new State();
        synchronized (STATES) {
            STATES.put(server, state);
        }
        // -Dmyosotis.school=NAME,...: the school's categories (albums), for the start command
        for (String name : System.getProperty("myosotis.school", "").split(",")) {
            if (!name.isEmpty()) {
                addCategory(server, name, "");
            }
        }
        server.route("/v1/school/content", request -> {
            JsonObject me = request.user();
            int catId = request.intParam("cat_id", 0);
            List<JsonObject> feed = new ArrayList<JsonObject>();
            synchronized (server) {
                category(state, catId);
                for (CatPost catPost : state.posts) {
                    if (catPost.catId == catId && !catPost.pending) {
                        feed.add(PostRoutes.answer(server, catPost.post, me));
                    }
                }
            }
            int offset = request.intParam("offset", 0);
            return StubServer.array(feed.subList(Math.min(offset, feed.size()),
                    Math.min(feed.size(), offset + request.intParam("limit", 20))));
        });
        server.route("/v1/school/filtercontent", request -> {
            JsonObject me = request.user();
            int limit = Math.max(1, request.intParam("limit", 20));
            int page = Math.max(0, request.intParam("page", 0));
            JsonObject data = new JsonObject();
            JsonArray headers = new JsonArray();
            List<JsonObject> entries = new ArrayList<JsonObject>();
            synchronized (server) {
                for (JsonObject category : state.categories.values()) {
                    if (!category.get("img_url").getAsString().isEmpty()) {
                        JsonObject header = new JsonObject();
                        header.addProperty("type", 1);
                        header.addProperty("title", category.get("name").getAsString());
                        header.addProperty("url", category.get("img_url").getAsString());
                        header.addProperty("address", "");
                        header.add("cat", category);
                        headers.add(header);
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("type", 2);
                    entry.add("album", category);
                    entries.add(entry);
                }
                for (int i = state.posts.size() - 1; i >= 0; i--) {
                    CatPost catPost = state.posts.get(i);
                    if (!catPost.pending && matches(server, request, me, catPost.post)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("type", 1);
                        entry.add("post", PostRoutes.answer(server, catPost.post, me));
                        entries.add(entry);
                    }
                }
            }
            int from = Math.min(entries.size(), page * limit);
            int to = Math.min(entries.size(), from + limit);
            data.add("headers", headers);
            data.add("list", StubServer.array(entries.subList(from, to)));
            data.addProperty("is_last_page", to >= entries.size() ? 1 : 0);
            data.addProperty("limit", limit);
            data.addProperty("page", page + 1);
            data.addProperty("since_id", String.valueOf(to));
            return data;
        });
        server.route("/v1/school/contentaction", request -> {
            moderator(request);
            int action = request.intParam("action", 0);
            synchronized (server) {
                CatPost catPost = byPostId(state, request.intParam("post_id", 0));
                if (action == 1 || action == 2) {
                    state.posts.remove(catPost);
                    catPost.post.addProperty("is_top", action == 1 ? 1 : 0);
                    if (action == 1) {
                        state.posts.add(0, catPost);
                    } else {
                        state.posts.add(catPost);
                    }
                } else if (action == 4) {
                    catPost.post.addProperty("is_top", 0);
                } else {
                    throw new StubServer.Failure(422, "不支持的操作");
                }
            }
            return null;
        });
        server.route("/v1/school/reject", request -> {
            moderator(request);
            synchronized (server) {
                state.posts.remove(byPostId(state, request.intParam("post_id", 0)));
            }
            return null;
        });
        server.route("/v1/school/random", request -> {
            JsonObject me = request.user();
            synchronized (server) {
                return random(server, state, request.intParam("cat_id", 0), me);
            }
        });
        server.route("/v1/school/approve", request -> {
            JsonObject me = request.user();
            int action = request.intParam("action", 0);
            boolean moderator = me.has("role_id") && me.get("role_id").getAsInt() == 1;
            if (action == 2 && !moderator) {
                throw new StubServer.Failure(403, "没有权限");
            }
            synchronized (server) {
                CatPost reviewed = null;
                for (CatPost catPost : state.posts) {
                    if (catPost.id == request.intParam("cat_post_id", 0)) {
                        reviewed = catPost;
                    }
                }
                if (reviewed == null) {
                    throw new StubServer.Failure(404, "内容不存在");
                }
                reviewed.reviewers.add(me.get("id").getAsInt());
                if (action == 1) {
                    JsonArray likers = reviewed.post.getAsJsonArray("liker_ids");
                    if (!likers.contains(me.get("id"))) {
                        likers.add(me.get("id"));
                    }
                    if (moderator) {
                        reviewed.pending = false;
                    }
                } else if (action == 2 || (moderator && reviewed.pending)) {
                    state.posts.remove(reviewed);
                }
                return random(server, state, reviewed.catId, me);
            }
        });
    }

    /** Adds a category (an album of the school) and returns its id. */
    public static int addCategory(StubServer server, String name, String imageUrl) {
        JsonObject category = new JsonObject();
        synchronized (server) {
            int id = server.newId();
            category.addProperty("id", id);
            category.addProperty("name", name);
            category.addProperty("icon_url", "");
            category.addProperty("img_url", imageUrl);
            category.addProperty("new_img_url", imageUrl);
            category.addProperty("type", 0);
            category.addProperty("url", "");
            state(server).categories.put(id, category);
            return id;
        }
    }

    /**
     * Puts a text post by the user the token names into a category (and the posts part), into its
     * feed or, pending, into its review only; returns the post's id.
     */
    public static int addPost(StubServer server, int catId, String token, String text, boolean pending) {
        synchronized (server) {
            JsonObject user = server.users.get(server.tokens.get(token));
            JsonObject post = new JsonObject();
            post.addProperty("id", server.newId());
            post.addProperty("user_id", user.get("id").getAsInt());
            post.addProperty("type", 1);
            post.addProperty("cat_id", catId);
            post.addProperty("permission", 0);
            post.addProperty("title", "");
            post.addProperty("text", text);
            post.add("images", new JsonArray());
            post.add("comment_list", new JsonArray());
            post.add("liker_ids", new JsonArray());
            post.addProperty("is_top", 0);
            post.addProperty("created_at", System.currentTimeMillis() / 1000);
            CatPost catPost = new CatPost();
            catPost.id = server.newId();
            catPost.catId = catId;
            catPost.post = post;
            catPost.pending = pending;
            State state = state(server);
            category(state, catId);
            state.posts.add(catPost);
            PostRoutes.posts(server).add(post);
            return post.get("id").getAsInt();
        }
    }

    /** A post made in the app for a category (/v1/posts/create with cat_id): it waits for review. */
    static void join(StubServer server, int catId, JsonObject post) {
        synchronized (server) {
            State state = state(server);
            category(state, catId);
            CatPost catPost = new CatPost();
            catPost.id = server.newId();
            catPost.catId = catId;
            catPost.post = post;
            catPost.pending = true;
            state.posts.add(catPost);
        }
    }

    /** Makes the user the token names a moderator (role_id 1). */
    public static void setModerator(StubServer server, String token) {
        synchronized (server) {
            server.users.get(server.tokens.get(token)).addProperty("role_id", 1);
        }
    }

    private static State state(StubServer server) {
        synchronized (STATES) {
            return STATES.get(server);
        }
    }

    private static JsonObject category(State state, int catId) {
        JsonObject category = state.categories.get(catId);
        if (category == null) {
            throw new StubServer.Failure(404, "分类不存在");
        }
        return category;
    }

    private static CatPost byPostId(State state, int postId) {
        for (CatPost catPost : state.posts) {
            if (catPost.post.get("id").getAsInt() == postId) {
                return catPost;
            }
        }
        throw new StubServer.Failure(404, "内容不存在");
    }

    private static void moderator(Request request) {
        JsonObject me = request.user();
        if (!me.has("role_id") || me.get("role_id").getAsInt() != 1) {
            throw new StubServer.Failure(403, "没有权限");
        }
    }

    /** A post of the category the user has not reviewed yet, picked at random. */
    private static JsonObject random(StubServer server, State state, int catId, JsonObject me) {
        category(state, catId);
        List<CatPost> left = new ArrayList<CatPost>();
        for (CatPost catPost : state.posts) {
            if (catPost.catId == catId && !catPost.reviewers.contains(me.get("id").getAsInt())) {
                left.add(catPost);
            }
        }
        if (left.isEmpty()) {
            throw new StubServer.Failure(404, "没有更多内容了");
        }
        Collections.shuffle(left);
        JsonObject data = new JsonObject();
        data.addProperty("cat_post_id", left.get(0).id);
        data.add("post", PostRoutes.answer(server, left.get(0).post, me));
        data.addProperty("type", left.get(0).pending ? 1 : 0);
        return data;
    }

    /** Whether the post's author passes the filter of a request (gender, age, same place...). */
    private static boolean matches(StubServer server, Request request, JsonObject me, JsonObject post) {
        JsonObject author = server.users.get(post.get("user_id").getAsInt());
        int gender = request.intParam("gender", 0);
        int age = author.get("age").getAsInt();
        if ((gender != 0 && author.get("gender").getAsInt() != gender)
                || age < request.intParam("start_age", 0) || age > request.intParam("end_age", Integer.MAX_VALUE)) {
            return false;
        }
        String[][] same = { { "same_city", "address" }, { "same_home_situation", "home_situation" },
                { "same_school", "school" } };
        for (String[] option : same) {
            if (request.intParam(option[0], 0) == 1 && !text(me, option[1]).equals(text(author, option[1]))) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsString() : "";
    }
}
