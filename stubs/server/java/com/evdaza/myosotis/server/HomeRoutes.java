/*
 * Part of the API server stand-in: the home tabs (recommended users, the home header).
 */
package com.evdaza.myosotis.server;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer server) {
    }
}
