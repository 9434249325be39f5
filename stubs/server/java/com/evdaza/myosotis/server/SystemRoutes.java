/*
 * Part of the API server stand-in: the splash image, the update check and file uploads.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonObject;

final class SystemRoutes {
    private SystemRoutes() {
    }

    static void register(StubServer server) {
        server.route("/v1/system/screen", request -> {
            JsonObject data = new JsonObject();
            synchronized (server) {
                data.addProperty("url", server.fileUrl(server.screenFileId));
            }
            return data;
        });
        server.route("/v1/system/update", request -> {
            String current = request.require("current_version");
            JsonObject data = new JsonObject();
            synchronized (server) {
                StubServer.Release release = server.release;
                boolean newer = compareVersions(release.version, current) > 0;
                data.addProperty("last_version", newer ? release.version : current);
                data.addProperty("whatnew", newer ? release.whatsNew : "");
                data.addProperty("is_update", newer ? 1 : 0);
                data.addProperty("force", newer && release.force ? 1 : 0);
                data.addProperty("download_url", newer ? server.fileUrl(release.fileId) : "");
            }
            return data;
        });
        server.route("/v1/files/upload", request -> {
            request.user();
            if (request.files.isEmpty()) {
                throw new StubServer.Failure(422, "文件不能为空");
            }
            JsonObject data = new JsonObject();
            for (Request.Part part : request.files) {
                data.addProperty(part.field, server.fileUrl(server.putFile(part.fileName, part.type, part.data)));
            }
            return data;
        });
    }

    /** Compares dotted version names number by number; "" is older than any version. */
    static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : -1;
            int q = i < y.length ? Integer.parseInt(y[i]) : -1;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
