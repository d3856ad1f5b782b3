package files;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Content URIs of the app's shared files, through its file provider (ImageTypeFileProvider). */
public final class FileUriHelper {
    /** The authority the manifest gives the provider: the app id plus ".fileprovider". */
    public static final String AUTHORITY = "com.talrobex.ph.fileprovider";

    private FileUriHelper() {
    }

    /** A content:// URI for a file under the provider's paths (the cache's shared_images folder). */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
