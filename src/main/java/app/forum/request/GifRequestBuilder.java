/*
 * A Glide RequestBuilder subclass whose overrides each call the superclass method and cast the
 * result back, so chained option calls keep returning this subtype. The casts hold because Glide's
 * option methods return either this builder or a clone of it, and clone keeps the runtime class.
 */
package app.forum.request;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GifRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * By type, the arguments are the Glide instance, the RequestManager, the transcode class and
     * the context, which is the order RequestBuilder expects.
     */
    public GifRequestBuilder(Glide requestManager, RequestManager glideContext, Class<TranscodeType> transcodeClass, Context context) {
        super(requestManager, glideContext, transcodeClass, context);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> dontTransform() {
        // Removes every transformation set so far, including ones added by centerCrop or
        // circleCrop.
        return (GifRequestBuilder) super.dontTransform();
    }

    /**
     * setGifDecoder, lockAsGif and cloneAsGif are named wrappers for placeholder, autoClone and
     * dontTransform.
     */
    public final GifRequestBuilder setGifDecoder(Drawable decoder) {
        return (GifRequestBuilder) super.placeholder(decoder);
    }

    public final GifRequestBuilder lockAsGif() {
        // In Glide, autoClone also locks the options, so each later option call returns a changed
        // copy and leaves this builder as it was.
        return (GifRequestBuilder) super.autoClone();
    }

    public final GifRequestBuilder cloneAsGif() {
        return (GifRequestBuilder) super.dontTransform();
    }
    
    @Override
    public final GifRequestBuilder<TranscodeType> downsample(DownsampleStrategy key) {
        // Always uses DownsampleStrategy.OPTION as the first argument to set; only the second
        // argument comes from the caller.
        return (GifRequestBuilder) set(DownsampleStrategy.OPTION, key);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> transform(Transformation<Bitmap> key) {
        // Always a required transformation.
        return (GifRequestBuilder) super.transform(key);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> autoClone() {
        return (GifRequestBuilder) super.autoClone();
    }

    @Override
    public final GifRequestBuilder<TranscodeType> set(Option key, Object value) {
        return (GifRequestBuilder) super.set(key, value);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> centerCrop() {
        return (GifRequestBuilder) super.centerCrop();
    }

    @Override
    public final GifRequestBuilder<TranscodeType> centerInside() {
        return (GifRequestBuilder) super.centerInside();
    }

    // Marks the options as locked without going through the superclass.
    @Override
    public final GifRequestBuilder<TranscodeType> lock() {
        // After lock without autoClone, Glide throws IllegalStateException on any further option
        // change; clone gives an unlocked copy to change instead.
        return (GifRequestBuilder) super.lock();
    }

    @Override
    public final GifRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestOptions) {
        // listener replaces any listeners already set, while addListener appends to them.
        return (GifRequestBuilder) super.listener(requestOptions);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Options set in the given object are merged over this builder's current ones.
        return (GifRequestBuilder) super.apply(options);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> load(String url) {
        // load(String) and load(Object) take the model as given.
        return (GifRequestBuilder) super.load(url);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestOptions) {
        return (GifRequestBuilder) super.addListener(requestOptions);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> load(Object requestBuilder) {
        return (GifRequestBuilder) super.load(requestBuilder);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy transitionOptions) {
        return (GifRequestBuilder) super.diskCacheStrategy(transitionOptions);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> override(int overrideHeight) {
        // A single size is used for both width and height; for example, 200 requests a 200 by 200
        // pixel target.
        return (GifRequestBuilder) super.override(overrideHeight);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GifRequestBuilder) super.optionalTransform(transformation);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GifRequestBuilder) super.theme(theme);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> decode(Class<?> decodeType) {
        // Sets the resource class that Glide decodes into before transcoding.
        return (GifRequestBuilder) super.decode(decodeType);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> circleCrop() {
        return (GifRequestBuilder) super.circleCrop();
    }

    @Override
    public final GifRequestBuilder<TranscodeType> fitCenter() {
        return (GifRequestBuilder) super.fitCenter();
    }

    @Override
    public final GifRequestBuilder<TranscodeType> placeholder(Drawable decoder) {
        // Shown while the load runs; setGifDecoder sets this same drawable.
        return (GifRequestBuilder) super.placeholder(decoder);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GifRequestBuilder) super.priority(priority);
    }

    /**
     * Passing true makes Glide bypass the memory cache for this request; false keeps using it.
     */
    @Override
    public final GifRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
        // The isCacheable argument is passed on as given.
        return (GifRequestBuilder) super.skipMemoryCache(isCacheable);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> dontAnimate() {
        // Turns off GIF animation, so animated images load as a still frame.
        return (GifRequestBuilder) super.dontAnimate();
    }

    @Override
    public final GifRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (GifRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GifRequestBuilder) super.load(resourceId);
    }

    @Override
    public final GifRequestBuilder<TranscodeType> clone() {
        // One clone for the builder and its options.
        return (GifRequestBuilder) super.clone();
    }
}
