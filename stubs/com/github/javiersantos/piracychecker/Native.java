// Stand-in for PiracyChecker's native bridge (com.github.javiersantos:piracychecker, its JNI
// library is not served here). The check is done in Java: the places Magisk leaves on a device.
package com.github.javiersantos.piracychecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class Native {
    private static final String[] MAGISK_PATHS = {
            "/sbin/.magisk", "/sbin/.core", "/data/adb/magisk", "/data/adb/magisk.db", "/cache/.disable_magisk",
            "/dev/.magisk.unblock", "/cache/magisk.log", "/data/adb/modules", "/init.magisk.rc",
    };

    private Native() {
    }

    /** True if a Magisk file or a Magisk mount is present. */
    public static boolean isMagiskPresentNative() {
        for (String path : MAGISK_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        File mounts = new File("/proc/self/mounts");
        if (mounts.canRead()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(mounts))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("magisk")) {
                        return true;
                    }
                }
            } catch (IOException ignored) {
                // unreadable mounts: nothing found there
            }
        }
        return false;
    }
}
