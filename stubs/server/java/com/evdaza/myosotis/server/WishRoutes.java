/*
 * Part of the API server stand-in: wishes, their support and the wallet.
 */
package com.evdaza.myosotis.server;

final class WishRoutes {
    private WishRoutes() {
    }

    static void register(StubServer server) {
    }
}
