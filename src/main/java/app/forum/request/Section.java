/*
 * Gson model for a section. title, content, ord and link_id map by those JSON keys, and link_id is
 * an Integer so it stays null when absent.
 */
package app.forum.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Section {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("ord")
    public int order;
    @SerializedName("link_id")
    public Integer linkId;

    public String url;
    public ArrayList children;

    public final ArrayList items = new ArrayList();
}
