/*
 * Part of the API server stand-in: posts, likes, comments, follows and system articles.
 */
package com.evdaza.myosotis.server;

final class PostRoutes {
    private PostRoutes() {
    }

    static void register(StubServer server) {
    }
}
