/*
 * Interface extending Parcelable that declares no further methods.
 */
package app.parcel;

import android.os.Parcelable;

public interface LinkParcel extends Parcelable {

}
