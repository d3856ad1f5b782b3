/*
 * Parcelable subtype that declares no methods beyond those it inherits.
 */
package app.parcel;

import android.os.Parcelable;

public interface PreviewParcel extends Parcelable {

}
