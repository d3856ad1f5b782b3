package bitmappool;

import android.graphics.Bitmap;

/** How a bitmap pool groups its bitmaps: stores, finds and describes them by key. */
public interface Poolable {
    void putBitmap(Bitmap bitmap);

    Bitmap removeLast();

    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    String describeBitmapSize(int width, int height, Bitmap.Config config);

    String getBitmapKey(Bitmap bitmap);

    int getBitmapByteSize(Bitmap bitmap);
}
