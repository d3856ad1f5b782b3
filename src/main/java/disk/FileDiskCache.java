/*
 * Implements the app's DiskCache over a DiskLruCache that is opened lazily and reopened after
 * clear. Every method maps the key to its safe key first. put and clear are synchronized, and get
 * takes the same lock only to open the cache. put keeps the first entry written for a key and
 * commits the writer's file only when the writer reports success.
 */
package disk;

import android.util.Log;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

import java.io.File;
import java.io.IOException;

import app.cache.store.DiskCache;
import app.cache.store.FileWriter;

/**
 * A {@link DiskCache} over a size-bounded DiskLruCache in one directory, opened on first use. Keys
 * are stored under their SHA-256 safe key. Failures are logged and read as a miss.
 */
public final class FileDiskCache implements DiskCache {
    private static final String TAG = "FileDiskCache";

    private final File directory;
    private final long maxSize;
    private final SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
    /**
     * Null until the first use and again after clear, so the next call reopens the cache.
     */
    private DiskLruCache diskLruCache;

    public FileDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null) {
            // Passes 1 as both the app version and the value count, so each entry holds exactly
            // one file, at index 0.
            diskLruCache = DiskLruCache.open(directory, 1, 1, maxSize);
        }
        return diskLruCache;
    }

    @Override
    public File get(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            DiskLruCache.Value value = getDiskCache().get(safeKey);
            // A missing entry gives null, the same as a failure.
            return value != null ? value.getFile(0) : null;
        } catch (IOException e) {
            Log.w(TAG, "Unable to get from disk cache", e);
            return null;
        }
    }

    @Override
    public synchronized void put(Key key, FileWriter writer) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            DiskLruCache cache = getDiskCache();
            // An existing entry is kept and never overwritten.
            if (cache.get(safeKey) != null) {
                return;
            }
            DiskLruCache.Editor editor = cache.edit(safeKey);
            // The edit is null while another edit of the same key is in progress, and the write is
            // then skipped.
            if (editor == null) {
                return;
            }
            try {
                // The file is committed only when the writer returns true.
                if (writer.write(editor.getFile(0))) {
                    editor.commit();
                }
            } finally {
                // Drops an uncommitted edit, including one left by a false result or an exception
                // from the writer.
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to put to disk cache", e);
        }
    }

    @Override
    public synchronized void clear() {
        try {
            // delete closes the cache and removes the files in its directory.
            getDiskCache().delete();
        } catch (IOException e) {
            Log.w(TAG, "Unable to clear disk cache", e);
        } finally {
            // Reset even when the delete fails, so the next call opens a fresh cache.
            diskLruCache = null;
        }
    }
}
