/*
 * Rebuilds top sheet saved states from a parcel, passing the parcel and class loader to
 * TopSheetSavedState's own constructor.
 */
package parcel;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.talrobex.misc.TopSheetSavedState;

/**
 * Makes saved states back from parcels; kind 24 is the top sheet's.
 */
public final class CreatorCallbacks implements ParcelableCompatCreatorCallbacks<TopSheetSavedState> {
    public final int kind;

    /**
     * Only kind is kept, the second argument is dropped, and neither creator method reads kind.
     */
    public CreatorCallbacks(int kind, int unused) {
        this.kind = kind;
    }

    @Override
    public TopSheetSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new TopSheetSavedState(in, loader);
    }

    @Override
    public TopSheetSavedState[] newArray(int size) {
        return new TopSheetSavedState[size];
    }
}
