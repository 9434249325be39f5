/*
 * Keeps the single process-wide websocket to the push server, its state, the token used to open
 * it, and a ping check driven through a Handler. openConnection starts an async connect whose
 * ConnectCallback installs the socket. ClosedCallback and failed connects clear the socket and,
 * while shouldReconnect is set, post reconnectTask after retryDelayMs. sendHeartbeat sends "p" and
 * waits for MessageCallback to set pongReceived when a "q" arrives, and it closes the socket when
 * a ping goes unanswered.
 */
package com.evdaza.myosotis.push;

import android.os.Handler;
import android.text.TextUtils;

import com.evdaza.myosotis.util.CommonUtils;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

public class ConnectionManager {
    private static ConnectionManager instance;
    int retryDelayMs = 5000;
    WebSocket connection;
    private ConnectionState state;
    private String token;
    private int heartbeatIntervalMs = 60000;
    boolean shouldReconnect = true;
    boolean pongReceived = true;
    Runnable heartbeatTask = new PingCheckTask(this);
    Runnable reconnectTask = new PingCheckLoggingTask(this);
    /**
     * Bound to the looper of the thread that first calls getInstance, so every posted runnable
     * runs on that thread.
     */
    Handler handler = new Handler();

    private ConnectionManager() {
        this.state = ConnectionState.CLOSED;
        // No socket exists yet, so no ping is sent; this only posts reconnectTask after 5000 ms
        // and heartbeatTask after 60000 ms.
        this.resetHeartbeat();
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }

        return instance;
    }

    public ConnectionState getState() {
        return this.state;
    }

    public void setState(ConnectionState state) {
        if (this.state != state) {
            this.state = state;
        }
    }

    /**
     * The token is always stored. From CLOSED this starts a connect and sets CONNECTING, so the
     * OPEN branch below is skipped. From OPEN, the open socket is closed and, as after any drop,
     * opened again with the new token. From CONNECTING or CLOSING, only the new token is kept.
     */
    public void connect(String token) {
        this.token = token;
        if (this.state == ConnectionState.CLOSED) {
            this.openConnection();
        }
        if (this.state == ConnectionState.OPEN) {
            this.disconnect(true);
            this.resetHeartbeat();
        }
    }

    public void disconnect(boolean reconnect) {
        // With false, ClosedCallback will not post reconnectTask, so the socket stays down until
        // connect or openConnection is called.
        this.shouldReconnect = reconnect;
        // Without a socket no close callback will come, so CLOSED is set here directly.
        if (this.connection == null) {
            setState(ConnectionState.CLOSED);
        } else {
            setState(ConnectionState.CLOSING);
            if (connection != null)
                connection.close();
        }
    }

    public void resetHeartbeat() {
        sendHeartbeat();
        shouldReconnect = true;

        // Removing before posting leaves at most one pending copy of each runnable.
        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, retryDelayMs);
        handler.postDelayed(heartbeatTask, heartbeatIntervalMs);
    }

    public void sendHeartbeat() {
        // Example: a ping is sent at 0 s and no "q" comes back; the next call at 60 s finds
        // pongReceived false on an open socket and takes the else branch, which closes it.
        if (connection != null && this.state == ConnectionState.OPEN && connection.isOpen() && pongReceived) {
            pongReceived = false;
            connection.send("p");
            handler.removeCallbacks(heartbeatTask);
            handler.postDelayed(heartbeatTask, heartbeatIntervalMs);
        } else if (connection != null && connection.isOpen() && !pongReceived) {
            //计划重连
            connection.close();
        }
    }

    public boolean isConnecting() {
        return this.state == ConnectionState.CONNECTING;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPongReceived() {
        return pongReceived;
    }

    public void send(String text) {
        // Text is dropped silently when the socket is missing, not OPEN or empty; nothing is
        // queued for later.
        if (this.connection != null && this.state == ConnectionState.OPEN && !TextUtils.isEmpty(text)) {
            this.connection.send(text);
        }
    }

    public void setTokenIfEmpty(String token) {
        if (TextUtils.isEmpty(this.token)) {
            this.token = token;
        }
    }

    public void openConnection() {
        // Forces reconnect back on, so a later close schedules a retry even after
        // disconnect(false).
        shouldReconnect = true;
        this.setState(ConnectionState.CONNECTING);
        CommonUtils.logDebug("PushToken--" + !TextUtils.isEmpty(this.token));
        if (TextUtils.isEmpty(token))
            token = "";
        // The token serves as the websocket address, with "gx-v1" as the requested subprotocol.
        AsyncHttpClient.getDefaultInstance().websocket(token, "gx-v1", new ConnectCallback(this));
    }

}
