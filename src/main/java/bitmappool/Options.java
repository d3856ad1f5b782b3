package bitmappool;

/** Glide's array pool, under the name the app's header readers use. */
public interface Options extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
}
