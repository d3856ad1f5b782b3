package loader;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.LinkParcel;

/**
 * How changelog version names are built from version codes when a release has no name: the
 * format and the text appended to every name.
 */
public final class ImageLoader implements LinkParcel {
    public enum VersionFormat {
        /** 1203 gives "v12.03". */
        MAJOR_MINOR,
        /** 10203 gives "v1.02.03". */
        MAJOR_MINOR_PATCH,
        /** 1203 gives "v1203". */
        PLAIN
    }

    public final VersionFormat versionFormat;
    public final String suffix;

    public ImageLoader(VersionFormat versionFormat, String suffix) {
        this.versionFormat = versionFormat;
        this.suffix = suffix == null ? "" : suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionFormat.ordinal());
        dest.writeString(suffix);
    }

    public static final Creator<ImageLoader> CREATOR = new Creator<ImageLoader>() {
        @Override
        public ImageLoader createFromParcel(Parcel source) {
            return new ImageLoader(VersionFormat.values()[source.readInt()], source.readString());
        }

        @Override
        public ImageLoader[] newArray(int size) {
            return new ImageLoader[size];
        }
    };
}
