/*
 * Gson and Parceler model pairing a title with a link, the link read from the JSON key turl.
 */
package hu.norrevo.hos.data;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PHBell {
    @SerializedName("title")
    String title;
    @SerializedName("turl")
    String url;
}
