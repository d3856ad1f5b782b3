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
    private static final String AUTHORITY = "com.talrobex.ph.fileprovider";

    @Test
    public void pngWithoutExtensionIsSharedAsPng() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        info.exported = false;
        ImageTypeFileProvider provider = Robolectric.buildContentProvider(ImageTypeFileProvider.class).create(info).get();

        File dir = new File(context.getCacheDir(), "shared_images");
        dir.mkdirs();
        File image = new File(dir, "image.bin");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG signature and the start of an IHDR chunk
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
                    0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0});
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, image);
        assertEquals("image/png", provider.getType(uri));
    }
}
