package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for a Xiaomi push message; topic and alias are null for a message to the app itself. */
public class MiPushMessage implements Serializable {
    /**
     * These fields are package-private with no getters here, while the Xiaomi class is read
     * through getters such as getContent and getTopic.
     */
    final String content;
    final String title;
    final String description;
    final String topic;
    final String alias;
    final boolean passThrough;

    public MiPushMessage(String content, String title, String description, String topic, String alias, boolean passThrough) {
        this.content = content;
        this.title = title;
        this.description = description;
        this.topic = topic;
        this.alias = alias;
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", title=" + title + ", description=" + description
                + ", topic=" + topic + ", alias=" + alias + ", passThrough=" + passThrough + "}";
    }
}
