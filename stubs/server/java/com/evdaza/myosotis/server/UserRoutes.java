/*
 * Part of the API server stand-in: user centres, profiles, letters, love tree, gifts, rewards lists and top-up.
 */
package com.evdaza.myosotis.server;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer server) {
    }
}
