/*
 * Gson-mapped item that reads the JSON keys id, title and img, and exposes only the title.
 */
package hu.norrevo.hos.data.models;

import com.google.gson.annotations.SerializedName;

public class ImageItem {
    @SerializedName("id")
    int itemId;
    @SerializedName("title")
    String itemTitle;
    @SerializedName("img")
    String imageUrl;

    public final String getItemTitle() {
        return itemTitle;
    }
}
