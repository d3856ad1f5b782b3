package htmlimages;

import android.graphics.Bitmap;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image of an HTML text that is drawn from a view (androidx.activity.u8b0_2's default kind
 * snapshots the view): level 0 of its drawable is the placeholder, level 1 the snapshot, shown in
 * the text view it belongs to (held weakly).
 */
public final class ImageTarget {
    /** Runs the hand-over of finished snapshots off the UI thread. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Reference<TextView> viewRef;
    /** Names the image (its source) in log lines. */
    public final String logTag;
    private final LevelListDrawable drawable = new LevelListDrawable();
    /** The last snapshot handed over, or null before the first. */
    public volatile Bitmap bitmap;

    public ImageTarget(TextView textView, String logTag) {
        this.viewRef = new WeakReference<>(textView);
        this.logTag = logTag;
    }

    public LevelListDrawable getDrawable() {
        return drawable;
    }

    /** A log line naming the target and its image. */
    public static String describe(ImageTarget target, String tag) {
        return "ImageTarget " + tag + " (" + (target.viewRef.get() == null ? "view gone" : "view attached") + ")";
    }
}
