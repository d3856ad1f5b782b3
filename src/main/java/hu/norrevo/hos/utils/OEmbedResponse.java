/*
 * Gson model for an oEmbed JSON reply; each field is filled from the snake_case key in its
 * SerializedName, and absent keys leave null or 0.
 */
package hu.norrevo.hos.utils;

import com.google.gson.annotations.SerializedName;

public class OEmbedResponse {

    @SerializedName("provider_url")
    String providerUrl;

    @SerializedName("author_url")
    String authorUrl;

    @SerializedName("url")
    String url;

    @SerializedName("width")
    int width;

    @SerializedName("provider_name")
    String providerName;

    @SerializedName("thumbnail_width")
    int thumbnailWidth;

    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    @SerializedName("author_name")
    String authorName;

    @SerializedName("type")
    String type;

    @SerializedName("title")
    String title;

    @SerializedName("height")
    int height;

    @SerializedName("thumbnail_height")
    int thumbnailHeight;
}
