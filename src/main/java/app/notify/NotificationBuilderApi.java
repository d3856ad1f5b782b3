/*
 * Static wrappers that each apply one setter to a platform Notification or Action builder and
 * return it for chaining; withLocusId casts its Object argument, so anything other than a LocusId
 * throws ClassCastException.
 */
package app.notify;

import android.app.Notification;
import android.content.LocusId;

public abstract class NotificationBuilderApi {
    /**
     * These setters exist only from API 29 on, so callers must check the SDK level before calling.
     */
    public static Notification.Builder withBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata bubbleMetadata) {
        return builder.setBubbleMetadata(bubbleMetadata);
    }

    public static Notification.Builder withLocusId(Notification.Builder builder, Object obj) {
        return builder.setLocusId((LocusId) obj);
    }

    public static Notification.Action.Builder withContextual(Notification.Action.Builder builder, boolean z) {
        return builder.setContextual(z);
    }

    public static Notification.Builder withSystemContextualActions(Notification.Builder builder, boolean z) {
        return builder.setAllowSystemGeneratedContextualActions(z);
    }
}
