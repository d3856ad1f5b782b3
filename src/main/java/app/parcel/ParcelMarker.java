/*
 * Empty interface narrowing Parcelable; it declares no members itself.
 */
package app.parcel;

import android.os.Parcelable;

public interface ParcelMarker extends Parcelable {}
