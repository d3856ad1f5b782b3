package resource;

import android.graphics.drawable.AnimatedImageDrawable;

/** A decoded animated drawable and the size (in bytes) it accounts for. */
public final class DrawableResource {

    public final AnimatedImageDrawable drawable;
    public final int size;

    public DrawableResource(AnimatedImageDrawable drawable, int size) {
        this.drawable = drawable;
        this.size = size;
    }

    /** Stops the animation when the resource is let go. */
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
