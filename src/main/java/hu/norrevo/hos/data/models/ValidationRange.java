/*
 * Gson model of a min/max bound and a message; the boxed Integer fields stay null when JSON omits
 * them.
 */
package hu.norrevo.hos.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidationRange {

    @Expose
    @SerializedName("max")
    public Integer max;

    @Expose
    @SerializedName("min")
    public Integer min;

    @Expose
    @SerializedName("msg")
    public String msg;
}
