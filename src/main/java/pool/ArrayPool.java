package pool;

/** Glide's pool of byte and int arrays, under the name the app's stream readers use. */
public interface ArrayPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
}
