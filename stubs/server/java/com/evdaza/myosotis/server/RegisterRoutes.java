/*
 * Part of the API server stand-in: sign-up, the profile wizard and password reset.
 */
package com.evdaza.myosotis.server;

final class RegisterRoutes {
    private RegisterRoutes() {
    }

    static void register(StubServer server) {
    }
}
