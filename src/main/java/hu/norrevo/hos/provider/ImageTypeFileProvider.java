/*
 * When FileProvider reports a shared file only as the generic octet-stream type, the file is
 * opened read-only and Glide's header parser inspects its first bytes. A recognised JPEG, GIF, PNG
 * or WebP header is mapped to an extension, and MimeTypeMap turns that extension back into a MIME
 * type. Any other type from the parent, a null descriptor, an unrecognised header or an exception
 * leaves the parent's answer unchanged.
 */
package hu.norrevo.hos.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.crypto.tink.shaded.protobuf.u35d2;

import java.io.FileInputStream;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

public class ImageTypeFileProvider extends FileProvider {
    public static final int NONE = 0;
    public final DefaultImageHeaderParser imageHeaderParser = new DefaultImageHeaderParser();

    @Override
    public final String getType(final Uri u) {
        String type = super.getType(u);
        // TextUtils.equals treats a null type as different from octet-stream, so a null from the
        // parent is returned as is without opening the file.
        if (!TextUtils.equals(type, "application/octet-stream")) {
            return type;
        }
        String extension;
        // Try-with-resources closes the descriptor and the stream even when header parsing throws.
        try (final ParcelFileDescriptor fd = openFile(u, "r")) {
            if (fd == null) {
                return type;
            }
            // Detect the real image type from the file header
            try (final FileInputStream is = new FileInputStream(fd.getFileDescriptor())) {
                // The parser reads from the stream's current position, which is the start of the
                // freshly opened file.
                switch (this.imageHeaderParser.getType(is)) {
                    case JPEG:
                        extension = "jpg";
                        break;
                    case GIF:
                        extension = "gif";
                        break;
                    case PNG:
                    case PNG_A:
                        // Opaque and alpha variants share one extension, so both map to the same
                        // MIME type.
                        extension = "png";
                        break;
                    case WEBP:
                    case WEBP_A:
                        extension = "webp";
                        break;
                    case UNKNOWN:
                        return type;
                    default:
                        return type;
                }
                final MimeTypeMap instance = MimeTypeMap.getSingleton();
                type = instance.getMimeTypeFromExtension(extension);
            }
            return type;
        } catch (final Exception e) {
            // Any failure here still falls back to the parent's type rather than propagating to
            // the caller.
            u35d2.㽨(e);
            return type;
        }
    }
}
