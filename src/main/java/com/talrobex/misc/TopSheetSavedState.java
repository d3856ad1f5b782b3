/*
 * Parcelable saved state that holds only the top sheet's state integer on top of an AbsSavedState
 * super state. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.talrobex.misc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;

import parcel.CreatorCallbacks;

public final class TopSheetSavedState extends AbsSavedState {

    public final int sheetState;

    @SuppressWarnings("ParcelClassLoader")
    public TopSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Read after the super state, matching the order in which writeToParcel writes them.
        sheetState = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);
        // Written after the super state so that the parcel constructor reads it back in the same
        // position.
        out.writeInt(sheetState);
    }

    public static final Parcelable.Creator<TopSheetSavedState> CREATOR =
            ParcelableCompat.newCreator(new CreatorCallbacks(24, 0));

    //region Constructors
    public TopSheetSavedState(android.view.AbsSavedState superState, int sheetState) {
        // Used by onSaveInstanceState with an empty super state.
        super(superState);
        this.sheetState = sheetState;
    }

    //endregion

}
