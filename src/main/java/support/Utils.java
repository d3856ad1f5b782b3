package support;

import android.graphics.Bitmap;

/** Bitmap size and hex helpers of the image cache. */
public final class Utils {

    /** The hex digits, lower case. */
    public static final char[] hexChars = "0123456789abcdef".toCharArray();
    /** The shared buffer of a SHA-256 digest in hex (32 bytes, 64 chars). */
    public static final char[] hexBuffer = new char[64];

    private Utils() {
    }

    public static int byteSizeOf(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap
                    + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        return bitmap.getAllocationByteCount();
    }
}
