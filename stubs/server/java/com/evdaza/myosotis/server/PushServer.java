/*
 * Part of the API server stand-in: the push channel. A WebSocket server (subprotocol gx-v1) on its
 * own loopback port, one for each API server. A user connects with the URL its login answer names
 * (ws://127.0.0.1:PORT/push?token=T); "p" is answered "q"; pushes go out as JSON text
 * {id, type, sub_type, sender_id, chat_id, sent_at, body, extra} and stay pending until the app
 * acks them with {"ack_msg_id": id}; /v1/messages/syncmsgs hands out what is still pending.
 *
 * Its threads are daemons, and it stops itself once its API server's HTTP side has stopped (a
 * check every 200 ms), closing the sockets of the users still connected.
 */
package com.evdaza.myosotis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

final class PushServer extends WebSocketServer {
    /** The push server of each API server, until it stops. */
    private static final Map<StubServer, PushServer> SERVERS = new HashMap<StubServer, PushServer>();

    private final StubServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Timer shutdownCheck = new Timer("push server check", true);
    /** Pushes each user has not acked yet, by id, oldest first. */
    private final Map<Integer, Map<Long, JsonObject>> pending = new HashMap<Integer, Map<Long, JsonObject>>();
    /** The ids of the pushes the app acked. */
    private final Set<Long> acked = new HashSet<Long>();

    private PushServer(StubServer server) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 1,
                Collections.singletonList(new Draft_6455(Collections.emptyList(),
                        Collections.singletonList(new Protocol("gx-v1")))));
        this.server = server;
        setDaemon(true);
        setConnectionLostTimeout(0);
    }

    static void register(StubServer server) {
        PushServer push = new PushServer(server);
        push.start();
        try {
            push.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (SERVERS) {
            SERVERS.put(server, push);
        }
    }

    private static PushServer of(StubServer server) {
        synchronized (SERVERS) {
            return SERVERS.get(server);
        }
    }

    /** The push URL a login answer gives the user. */
    static String url(StubServer server, JsonObject user) {
        return "ws://127.0.0.1:" + of(server).getPort() + "/push?token=" + user.get("token").getAsString();
    }

    /** A push the sender caused, dated now, with the sender's card in its extra. */
    static JsonObject message(StubServer server, JsonObject sender, int type, int subType, long chatId,
            JsonObject body) {
        JsonObject extra = new JsonObject();
        for (String field : new String[] { "avatar", "vavatar", "age", "love_status", "gender", "address" }) {
            extra.add(field.equals("avatar") || field.equals("vavatar") ? "sender_" + field : field, sender.get(field));
        }
        extra.add("sender_name", sender.get("nickname"));
        JsonObject message = new JsonObject();
        message.addProperty("id", server.newId());
        message.addProperty("type", type);
        message.addProperty("sub_type", subType);
        message.add("sender_id", sender.get("id"));
        message.addProperty("chat_id", chatId);
        message.addProperty("sent_at", System.currentTimeMillis() / 1000);
        message.add("body", body);
        message.add("extra", extra);
        return message;
    }

    /** Sends a push to the user's open sockets; it stays pending until acked or synced. */
    static void push(StubServer server, int userId, JsonObject message) {
        PushServer push = of(server);
        synchronized (push) {
            push.pending.computeIfAbsent(userId, k -> new LinkedHashMap<Long, JsonObject>())
                    .put(message.get("id").getAsLong(), message);
            for (WebSocket socket : push.getConnections()) {
                if (Integer.valueOf(userId).equals(socket.getAttachment()) && socket.isOpen()) {
                    socket.send(message.toString());
                }
            }
        }
    }

    /** The user's pushes not acked yet, oldest first; they count as delivered from now on. */
    static JsonArray takePending(StubServer server, int userId) {
        PushServer push = of(server);
        JsonArray data = new JsonArray();
        synchronized (push) {
            Map<Long, JsonObject> messages = push.pending.remove(userId);
            if (messages != null) {
                for (JsonObject message : messages.values()) {
                    data.add(message);
                }
            }
        }
        return data;
    }

    /** Whether the app acked the push. */
    static boolean acked(StubServer server, long id) {
        PushServer push = of(server);
        synchronized (push) {
            return push.acked.contains(id);
        }
    }

    @Override
    public void onStart() {
        int httpPort = URI.create(server.url()).getPort();
        shutdownCheck.schedule(new TimerTask() {
            @Override
            public void run() {
                try (Socket probe = new Socket()) {
                    probe.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 1000);
                } catch (IOException e) {
                    shutdownCheck.cancel();
                    synchronized (SERVERS) {
                        SERVERS.remove(server);
                    }
                    try {
                        PushServer.this.stop();
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }, 200, 200);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
        Integer userId;
        synchronized (server) {
            userId = server.tokens.get(token);
        }
        if (userId == null) {
            socket.close(4001, "unknown token");
            return;
        }
        socket.setAttachment(userId);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (text.equals("p")) {
            socket.send("q");
            return;
        }
        JsonObject ack = new JsonParser().parse(text).getAsJsonObject();
        if (ack.has("ack_msg_id") && socket.getAttachment() != null) {
            synchronized (this) {
                acked.add(ack.get("ack_msg_id").getAsLong());
                Map<Long, JsonObject> messages = pending.get((Integer) socket.getAttachment());
                if (messages != null) {
                    messages.remove(ack.get("ack_msg_id").getAsLong());
                }
            }
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) {
            e.printStackTrace();
            started.countDown();
        }
    }
}
