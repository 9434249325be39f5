/*
 * Part of the API server stand-in: the school feed and its review.
 */
package com.evdaza.myosotis.server;

final class SchoolRoutes {
    private SchoolRoutes() {
    }

    static void register(StubServer server) {
    }
}
