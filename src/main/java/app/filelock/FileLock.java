/*
 * Guards a named lock file with two layers: an in-process ReentrantLock that every FileLock built
 * for the same absolute path shares through a static map, and an optional OS-level lock taken on a
 * channel to the file. Callers construct with a name and directory, call lock, then call unlock
 * from the same thread. unlock closes the channel, which releases any file lock, before it
 * releases the in-process lock.
 */
package app.filelock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import util.exceptions.Preconditions2;

public final class FileLock {

    /**
     * Maps each absolute lock-file path to its shared ReentrantLock; the constructor reads and
     * writes it only while synchronized on the map itself, so two threads cannot create separate
     * locks for one path.
     */
    public static final HashMap LOCKS = new HashMap();
    public final boolean exclusive;
    public final java.io.File lockFile;
    public final Lock lock;
    public FileChannel channel;

    public FileLock(final String name, final java.io.File lockDir, final boolean exclusive) {
        super();
        this.exclusive = exclusive;
        // For name "cache" and lockDir /tmp/app this gives /tmp/app/cache.lck.
        lockFile = new java.io.File(lockDir, name.concat(".lck"));
        String lockFilePath = lockFile.getAbsolutePath();
        Preconditions2.checkNotNull(lockFilePath, "lockFile.absolutePath");
        synchronized (LOCKS) {
            Lock lock = (Lock) LOCKS.get(lockFilePath);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(lockFilePath, lock);
            }
            this.lock = lock;
        }
    }

    public final void lock(final boolean blocking) {
        // Taken first, and even when blocking is false; in that case only threads in this process
        // are excluded and the channel field is left untouched.
        lock.lock();
        if (blocking) {
            FileChannel channel = null;
            try {
                java.io.File parentDir = lockFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                // create lock file on disk
                channel = new FileOutputStream(lockFile).getChannel();
                // Waits until the OS grants an exclusive lock on the whole file.
                channel.lock();
                this.channel = channel;
            } catch (IOException ignored) {
                // On any I/O failure the method still returns with the in-process lock held, so
                // unlock must still be called.
                this.channel = null;
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException closeFailed) {
                        // nothing more can be released here
                    }
                }
            }
        }
    }

    public final void unlock() {
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException ignored) {
            // if it hasn't been closed correctly
        }
        // ReentrantLock throws IllegalMonitorStateException if the calling thread does not hold
        // it, so lock and unlock must be paired on one thread.
        lock.unlock();
    }
}
