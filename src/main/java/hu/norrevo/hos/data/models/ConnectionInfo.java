/*
 * Captures a connection's content type and header map, either passed in directly or read from a
 * URLConnection, with JSON names fixed by @SerializedName.
 */
package hu.norrevo.hos.data.models;

import com.google.gson.annotations.SerializedName;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class ConnectionInfo {
    /**
     * The SerializedName keys pin the JSON names, so renaming the fields keeps the serialized
     * form.
     */
    @SerializedName("contentType")
    private final String contentType;
    @SerializedName("headerFields")
    private final Map<String, List<String>> headerFields;

    public ConnectionInfo(String contentType, Map<String, List<String>> headerFields) {
        this.contentType = contentType;
        this.headerFields = headerFields;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public ConnectionInfo(URLConnection connection) {
        this.contentType = connection.getContentType();
        this.headerFields = connection.getHeaderFields();
    }
}
