/*
 * Gson model of a provider name, a provider URL and an array of endpoints, each with URL schemes,
 * a URL and a discovery flag.
 */
package hu.norrevo.hos.data.models;

import com.google.gson.annotations.SerializedName;

public class HtmlElements {

    public static class Endpoint {
        @SerializedName("schemes")
        public String[] schemes;

        @SerializedName("url")
        public String url;

        @SerializedName("discovery")
        boolean discovery;
    }

    @SerializedName("endpoints")
    public Endpoint[] endpoints;

    @SerializedName("provider_name")
    String providerName;

    @SerializedName("provider_url")
    String providerUrl;
}
