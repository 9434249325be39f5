/*
 * Part of the API server stand-in: lover matching, lover rooms, lover posts and tasks.
 */
package com.evdaza.myosotis.server;

final class LoverRoutes {
    private LoverRoutes() {
    }

    static void register(StubServer server) {
    }
}
