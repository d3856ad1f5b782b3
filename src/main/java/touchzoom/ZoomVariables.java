/*
 * Holds a zoom snapshot with value equality: scale, focus point and scale type. equals compares
 * the floats with Float.compare and the scale types by reference, and hashCode combines the same
 * fields using Float.floatToIntBits, so equal objects always have equal hashes.
 */
package touchzoom;

import android.widget.ImageView;

public final class ZoomVariables {
    public ImageView.ScaleType scaleType;
    public float focusX;
    public float focusY;
    public float scale;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomVariables)) {
            return false;
        }
        ZoomVariables zoomVariables = (ZoomVariables) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which matches
        // floatToIntBits in hashCode.
        if (Float.compare(this.scale, zoomVariables.scale) != 0) {
            return false;
        }
        if (Float.compare(this.focusX, zoomVariables.focusX) != 0) {
            return false;
        }
        if (Float.compare(this.focusY, zoomVariables.focusY) != 0) {
            return false;
        }
        return this.scaleType == zoomVariables.scaleType;
    }

    @Override
    public final int hashCode() {
        int floatToIntBits = ((((Float.floatToIntBits(this.scale) * 31) + Float.floatToIntBits(this.focusX)) * 31) + Float.floatToIntBits(this.focusY)) * 31;
        ImageView.ScaleType scaleType = this.scaleType;
        // A null scaleType adds 0 to the hash.
        return floatToIntBits + (scaleType == null ? 0 : scaleType.hashCode());
    }

    @Override
    public final String toString() {
        return "ZoomVariables(scale=" + this.scale + ", focusX=" + this.focusX + ", focusY=" + this.focusY + ", scaleType=" + this.scaleType + ")";
    }
}
