/*
 * Mutable holder for a page's link-preview fields. Each field defaults to an empty string rather
 * than null, and toString lists them all under lower-case labels.
 */
package app.metadata;

public final class MetaData {
  public String url = "";
  public String imageUrl = "";
  public String title = "";
  public String description = "";
  public String siteName = "";
  public String mediaType = "";
  public String favicon = "";

  @Override public String toString() {
    return ("MetaData{url='" + url + "', imageurl='" + imageUrl + "', title='" + title + "', description='" + description + '\'' + ", sitename='" + siteName + '\'' + ", mediatype='" + mediaType + '\'' + ", favicon='" + favicon + "'}");
  }
}
