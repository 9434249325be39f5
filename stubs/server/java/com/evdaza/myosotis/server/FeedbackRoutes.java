/*
 * Part of the API server stand-in: reports and feedback, kept for the moderators.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonObject;

/**
 * Registers /v1/feedback/create, which stores the caller's report in server.feedback and returns
 * no data.
 */
final class FeedbackRoutes {
    private FeedbackRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v1/feedback/create", request -> {
            JsonObject user = request.user();
            JsonObject report = new JsonObject();
            report.addProperty("user_id", user.get("id").getAsInt());
            report.addProperty("type", request.intParam("type", 0));
            report.addProperty("content", request.param("content"));
            report.addProperty("complain_id", request.intParam("complain_id", 0));
            synchronized (server) {
                server.feedback.add(report);
            }
            return null;
        });
    }
}
