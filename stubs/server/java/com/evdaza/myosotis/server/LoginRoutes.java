/*
 * Part of the API server stand-in: login, third-party login, logout and the device's place.
 */
package com.evdaza.myosotis.server;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(StubServer server) {
    }
}
