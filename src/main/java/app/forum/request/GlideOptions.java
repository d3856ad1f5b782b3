/*
 * Typed Glide request options: each override calls the BaseRequestOptions method and casts the
 * result back to GlideOptions, so chained calls keep this type. The casts hold because those
 * methods return the same instance or a clone, and clone on a GlideOptions keeps its class.
 * GlideRequests relies on this by turning any plain RequestOptions into a GlideOptions before
 * storing it.
 */
package app.forum.request;

import android.content.res.Resources;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import request.Placeholder;

public final class GlideOptions extends Placeholder {
    
    /**
     * After lock, Glide rejects further changes on this instance unless it was set to auto-clone,
     * so take copyOptions first when changes are still needed.
     */
    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }
    
    /**
     * Gives the same result as clone under another name; the copy can be changed without touching
     * this instance.
     */
    public GlideOptions copyOptions() {
        return ((GlideOptions) (super.clone()));
    }
    
    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return ((GlideOptions) (super.theme(theme)));
    }
    
    @Override
    public GlideOptions priority(Priority priority) {
        return ((GlideOptions) (super.priority(priority)));
    }
    
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean b) {
        return ((GlideOptions) (super.onlyRetrieveFromCache(b)));
    }
    
    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return ((GlideOptions) (super.diskCacheStrategy(diskCacheStrategy)));
    }
    
    @Override
    public GlideOptions dontAnimate() {
        return ((GlideOptions) (super.dontAnimate()));
    }
    
    /**
     * Static entry point that builds fresh options with animation turned off, for use without an
     * existing instance.
     */
    public static GlideOptions noAnimation() {
        return ((GlideOptions) (new GlideOptions().dontAnimate()));
    }
    
    @Override
    public GlideOptions format(DecodeFormat decodeFormat) {
        // Goes straight to set with the Downsampler decode-format option instead of super.format,
        // so the format is stored through the same set override as other option writes.
        return ((GlideOptions) (set(Downsampler.DECODE_FORMAT, decodeFormat)));
    }
    
    @Override
    public GlideOptions decode(Class<?> decodeType) {
        return ((GlideOptions) (super.decode(decodeType)));
    }
    
    @Override
    public GlideOptions dontTransform() {
        return ((GlideOptions) (super.dontTransform()));
    }
    
    @Override
    public GlideOptions circleCrop() {
        return ((GlideOptions) (super.circleCrop()));
    }
    
    @Override
    public GlideOptions fitCenter() {
        return ((GlideOptions) (super.fitCenter()));
    }
    
    @Override
    public GlideOptions centerInside() {
        return ((GlideOptions) (super.centerInside()));
    }
    
    @Override
    public GlideOptions placeholder(int resourceId) {
        return ((GlideOptions) (super.placeholder(resourceId)));
    }
    
    @Override
    public GlideOptions placeholder(android.graphics.drawable.Drawable gifDecoder) {
        return ((GlideOptions) (super.placeholder(gifDecoder)));
    }
    
    @Override
    public GlideOptions signature(Key signature) {
        return ((GlideOptions) (super.signature(signature)));
    }
    
    /**
     * Both direct option writes and format pass through here, so a change to this cast affects
     * them all.
     */
    @Override
    public GlideOptions set(Option option, Object value) {
        return ((GlideOptions) (super.set(option, value)));
    }
    
    @Override
    public GlideOptions transform(Transformation transformation) {
        return ((GlideOptions) (super.transform(transformation)));
    }
    
    @Override
    public GlideOptions override(int width, int height) {
        return ((GlideOptions) (super.override(width, height)));
    }
    
    @Override
    public GlideOptions apply(BaseRequestOptions other) {
        return ((GlideOptions) (super.apply(other)));
    }
    
    @Override
    public GlideOptions optionalFitCenter() {
        return ((GlideOptions) (super.optionalFitCenter()));
    }
    
    @Override
    public GlideOptions centerCrop() {
        return ((GlideOptions) (super.centerCrop()));
    }
    
    @Override
    public GlideOptions clone() {
        return ((GlideOptions) (super.clone()));
    }
    
    /**
     * Same as apply but not an override; GlideRequests calls it to merge plain RequestOptions into
     * a new GlideOptions.
     */
    public GlideOptions applyOptions(BaseRequestOptions options) {
        return ((GlideOptions) (super.apply(options)));
    }

}
