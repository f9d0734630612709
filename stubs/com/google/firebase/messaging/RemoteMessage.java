// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage): one push message
// with its data map and optional notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    @Nullable
    private final Notification notification;
    @Nullable
    private final String from;
    @Nullable
    private final String messageId;

    RemoteMessage(Map<String, String> data, @Nullable Notification notification, @Nullable String from, @Nullable String messageId) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = notification;
        this.from = from;
        this.messageId = messageId;
    }

    /**
     * Reads a message from intent extras the way FCM delivers them: every string extra is data, except
     * "from", "google.message_id" and the "gcm.notification.title"/"gcm.notification.body" pair.
     */
    @NonNull
    public static RemoteMessage fromBundle(@NonNull Bundle extras) {
        Map<String, String> data = new HashMap<>();
        String title = null;
        String body = null;
        for (String key : extras.keySet()) {
            Object v = extras.get(key);
            if (!(v instanceof String)) {
                continue;
            }
            if ("gcm.notification.title".equals(key)) {
                title = (String) v;
            } else if ("gcm.notification.body".equals(key)) {
                body = (String) v;
            } else if (!"from".equals(key) && !"google.message_id".equals(key) && !key.startsWith("google.")) {
                data.put(key, (String) v);
            }
        }
        Notification n = (title != null || body != null) ? new Notification(title, body) : null;
        return new RemoteMessage(data, n, extras.getString("from"), extras.getString("google.message_id"));
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public Notification getNotification() {
        return notification;
    }

    @Nullable
    public String getFrom() {
        return from;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public static class Notification {
        @Nullable
        private final String title;
        @Nullable
        private final String body;

        Notification(@Nullable String title, @Nullable String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();
        private String messageId;

        public Builder(@NonNull String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public RemoteMessage build() {
            // The Builder's destination comes back from getFrom here; in FCM it stays the
            // message's to address, and getFrom of a built message gives null.
            return new RemoteMessage(data, null, to, messageId);
        }
    }
}
