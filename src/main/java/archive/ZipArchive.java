/*
 * Unpacks one entry at a time with ZipInputStream. Each entry name is resolved against the
 * canonical destination, missing folders are made, and each file's bytes are copied through one
 * shared 8 KB buffer.
 */
package archive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A zip file on disk that can be unpacked into a folder. */
public final class ZipArchive {

    public final File file;

    public ZipArchive(File file) {
        this.file = file;
    }

    /**
     * Unpacks every entry under destination, creating folders as needed. An entry whose path would
     * leave destination (e.g. "../x") is refused with an IOException.
     */
    public void unzip(String destination) throws IOException {
        // The canonical form resolves symlinks and dot segments, so the prefix test below compares
        // real paths.
        File root = new File(destination).getCanonicalFile();
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("Cannot create " + root);
        }
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // The separator is appended so that a sibling such as /data/out2 does not pass as
                // inside /data/out; root /data/out with entry ../x gives /data/x, which fails and
                // throws.
                if (!target.getPath().startsWith(root.getPath() + File.separator) && !target.equals(root)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Cannot create " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                // An existing file at the target is overwritten.
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    copy(zip, out, buffer);
                }
            }
        }
    }

    /**
     * Reads until -1, which ZipInputStream returns at the end of the current entry, so each call
     * copies exactly one entry.
     */
    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
