package htmlimages;

import android.graphics.Bitmap;

/** Hands a finished snapshot to its target (run on ImageTarget.EXECUTOR). */
public final class SubmitBitmapTask implements Runnable {
    private final ImageTarget target;
    private final Bitmap bitmap;

    public SubmitBitmapTask(ImageTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.bitmap = bitmap;
    }
}
