/*
 * Gson-mapped notification fields, keyed by the SerializedName values, filled either from a
 * Firebase RemoteMessage.Notification or left empty for deserialization. The Firebase constructor
 * copies the displayed fields and body localization data but leaves titleLocKey and titleLocArgs
 * null. Accessors expose body and title, title can be replaced, and setDefaultBody swaps in a
 * fixed body text.
 */
package com.talrobex.misc;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.annotations.SerializedName;

public class NotificationPayload {
    @SerializedName("title")
    String title;
    @SerializedName("android_channel_id")
    String androidChannelId;
    @SerializedName("click_action")
    String clickAction;
    @SerializedName("color")
    String color;
    @SerializedName("sound")
    String sound;
    @SerializedName("icon")
    String icon;
    @SerializedName("tag")
    String tag;
    @SerializedName("body_loc_key")
    String bodyLocKey;
    @SerializedName("body_loc_args")
    String[] bodyLocArgs;
    @SerializedName("title_loc_key")
    String titleLocKey;
    @SerializedName("title_loc_args")
    String[] titleLocArgs;
    @SerializedName("body")
    String body;

    /**
     * Replaces whatever body was set, including one copied from the message.
     */
    public final void setDefaultBody() {
        body = "Megnyitás Discord-on";
    }

    /**
     * Array arguments are stored as returned by the message, not copied.
     */
    public NotificationPayload(RemoteMessage.Notification message) {
        title = message.getTitle();
        body = message.getBody();
        androidChannelId = message.getChannelId();
        clickAction = message.getClickAction();
        color = message.getColor();
        sound = message.getSound();
        icon = message.getIcon();
        tag = message.getTag();
        bodyLocKey = message.getBodyLocalizationKey();
        bodyLocArgs = message.getBodyLocalizationArgs();
    }

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public NotificationPayload() {}

    public final String getBody() {
        return body;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }
}
