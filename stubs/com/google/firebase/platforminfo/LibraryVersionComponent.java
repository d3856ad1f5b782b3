/*
 * Stand-in for com.google.firebase.platforminfo.LibraryVersionComponent (firebase-common), which
 * no registry here serves: only the extractor that reads a library's version from the context.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor {
        String extract(Context context);
    }
}
