/*
 * A Parcelable with no state: writeToParcel writes nothing, describeContents reports 0, and
 * CREATOR is a ParcelCreator built with 6.
 */
package app.ui.handlers;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;
import app.parcel.ParcelMarker;

public final class EmptyParcelable implements ParcelMarker {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
