/*
 * Writes a file into the cache's shared_images folder, asks ImageTypeFileProvider for its MIME
 * type through a FileProvider content URI, and checks the type against the bytes at the file's
 * start. The file name ends in .bin, so an image type can only come from the content. Each test
 * gets a newly built provider over the same file path.
 */
package hu.norrevo.hos.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;

/** A shared image whose name says nothing gets its type from the file header. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImageTypeFileProviderTest {
    /**
     * Used both in the ProviderInfo the provider is built with and in getUriForFile, so the URI is
     * one this provider answers.
     */
    private static final String AUTHORITY = "com.talrobex.ph.fileprovider";

    /** The type the provider gives a file of shared_images holding the bytes, named without an extension. */
    private static String typeOf(byte[] header) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        info.exported = false;
        // Robolectric creates and attaches the provider with this info, as if it were declared in
        // the manifest.
        ImageTypeFileProvider provider = Robolectric.buildContentProvider(ImageTypeFileProvider.class).create(info).get();

        File dir = new File(context.getCacheDir(), "shared_images");
        dir.mkdirs();
        // FileOutputStream truncates the file, so every call overwrites it and each typeOf sees
        // only its own header.
        File image = new File(dir, "image.bin");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(header);
            out.write(new byte[64]);
        }
        // getType is asked about the content URI rather than the file, so the answer comes from
        // the provider's handling.
        return provider.getType(FileProvider.getUriForFile(context, AUTHORITY, image));
    }

    @Test
    public void pngWithoutExtensionIsSharedAsPng() throws Exception {
        // PNG signature and the start of an IHDR chunk
        assertEquals("image/png", typeOf(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
                0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0}));
    }

    @Test
    public void jpegGifAndWebpHeadersGiveTheirTypes() throws Exception {
        assertEquals("image/jpeg", typeOf(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0}));
        assertEquals("image/gif", typeOf(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0}));
        assertEquals("image/webp", typeOf(new byte[]{'R', 'I', 'F', 'F', 36, 0, 0, 0, 'W', 'E', 'B', 'P', 'V', 'P', '8', ' ', 24, 0, 0, 0}));
    }

    @Test
    public void aHeaderOfNoImageKeepsTheGenericType() throws Exception {
        // Plain ASCII text matches no image header, so the provider falls back to the generic
        // binary type.
        assertEquals("application/octet-stream", typeOf("just some text".getBytes("US-ASCII")));
    }
}
