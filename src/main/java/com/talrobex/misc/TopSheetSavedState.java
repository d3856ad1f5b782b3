package com.talrobex.misc;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import compat.ParcelableCreator;
import parcel.CreatorCallbacks;
import state.SavedStateBase;

public final class TopSheetSavedState extends SavedStateBase {

    public final int sheetState;

    @SuppressWarnings("ParcelClassLoader")
    public TopSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The read order must match writeToParcel: super state first, then sheetState.
        sheetState = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Written in the same order the Parcel constructor reads.
        out.writeParcelable(superState, flags);
        out.writeInt(sheetState);
    }

    public static final Parcelable.Creator<TopSheetSavedState> CREATOR =
            new ParcelableCreator(new CreatorCallbacks(24, 0));

    //region Constructors
    public TopSheetSavedState(AbsSavedState superState, int sheetState) {
        super(superState);
        this.sheetState = sheetState;
    }

    //endregion

}
