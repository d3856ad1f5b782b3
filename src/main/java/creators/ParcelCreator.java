package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.handlers.EmptyParcelable;

/**
 * Parcelable.Creator shared by several parcelable classes; the kind picks which class it builds.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // 6: EmptyParcelable
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (this.kind) {
            case 6:
                // EmptyParcelable writes nothing, so there is nothing to read.
                return new EmptyParcelable();
            default:
                throw new IllegalStateException("Unknown parcel kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 6:
                return new EmptyParcelable[size];
            default:
                throw new IllegalStateException("Unknown parcel kind " + this.kind);
        }
    }
}
