package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message with a notification of a
 * title and a body. Tests build one with {@link #RemoteMessage(String, String)}; the service also
 * builds one from the {@link #EXTRA_TITLE} and {@link #EXTRA_BODY} extras of the intent that
 * starts it.
 */
public class RemoteMessage {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";

    private final Notification notification;

    /** A message with a notification; with neither a title nor a body it carries none. */
    public RemoteMessage(String title, String body) {
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a push message. */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
