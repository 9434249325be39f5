/*
 * Part of the API server stand-in: user search, sharing, rewards and the balance.
 */
package com.evdaza.myosotis.server;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(StubServer server) {
    }
}
