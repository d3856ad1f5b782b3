// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): RemoteMessage.
// Firebase messaging is not served by any registry here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message delivered by FCM: the intent extras it came in, read as data payload and, where the
 * extras carry "gcm.notification.*" keys, a notification payload.
 */
public final class RemoteMessage {
    /**
     * Notification fields are read only under this prefix in this stub. FCM's RemoteMessage reads
     * the "gcm.n." keys and falls back to "gcm.notification." ones, so a bundle holding only
     * "gcm.n.title" gives a null title here.
     */
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private static final String RESERVED_PREFIX = "google.";

    public final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    /** The data payload: every extra except the notification and the reserved keys. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith(RESERVED_PREFIX) && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && Notification.isNotification(bundle)) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;
        private final String channelId;
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
            this.title = bundle.getString(NOTIFICATION_PREFIX + "title");
            this.body = bundle.getString(NOTIFICATION_PREFIX + "body");
            this.icon = bundle.getString(NOTIFICATION_PREFIX + "icon");
            this.channelId = bundle.getString(NOTIFICATION_PREFIX + "android_channel_id");
        }

        /**
         * In this stub, a title or body alone counts as a notification. FCM builds one only when
         * the "gcm.n.e" flag is "1", so getNotification can be non-null here where FCM returns
         * null.
         */
        static boolean isNotification(Bundle bundle) {
            return "1".equals(bundle.getString("gcm.n.e")) || bundle.getString(NOTIFICATION_PREFIX + "title") != null
                    || bundle.getString(NOTIFICATION_PREFIX + "body") != null;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getClickAction() {
            return bundle.getString(NOTIFICATION_PREFIX + "click_action");
        }

        public String getColor() {
            return bundle.getString(NOTIFICATION_PREFIX + "color");
        }

        public String getSound() {
            return bundle.getString(NOTIFICATION_PREFIX + "sound");
        }

        public String getTag() {
            return bundle.getString(NOTIFICATION_PREFIX + "tag");
        }

        public String getBodyLocalizationKey() {
            return bundle.getString(NOTIFICATION_PREFIX + "body_loc_key");
        }

        /** The body's format arguments, sent as a JSON array of strings. */
        public String[] getBodyLocalizationArgs() {
            String json = bundle.getString(NOTIFICATION_PREFIX + "body_loc_args");
            if (json == null) {
                return null;
            }
            try {
                org.json.JSONArray array = new org.json.JSONArray(json);
                String[] args = new String[array.length()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = array.optString(i);
                }
                return args;
            } catch (org.json.JSONException e) {
                return null;
            }
        }
    }
}
