package com.evdaza.myosotis.util;

/**
 * Fluent holder for a push message's type, title, content and sender; each setter returns the same
 * object, and build returns it unchanged.
 */
public class PushMessage {
    private int type;
    /**
     * Fields start as empty strings, so NotificationHelper's emptiness checks fall back to
     * defaults when a setter is never called.
     */
    private String title = "";
    private String content = "";
    private String sender = "";

    public PushMessage() {
    }

    public PushMessage setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PushMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public PushMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public PushMessage build() {
        return this;
    }

    public String getSender() {
        return sender;
    }

    public PushMessage setSender(String sender) {
        this.sender = sender;
        return this;
    }
}
