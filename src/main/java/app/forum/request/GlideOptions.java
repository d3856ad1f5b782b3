package app.forum.request;

import android.content.res.Resources;

import bitmapdecode.DecodeFormat;
import bitmapdecode.DecodeOption;
import bitmapdecode.Key;

import com.bumptech.glide.Priority;

import imagecache.DiskCacheStrategy;

import imageoptions.Options;
import request.Placeholder;

import loadoptions.Option;
import loadoptions.Transformation;

/**
 * Narrows the parent's results to GlideOptions so chained calls keep this type.
 */
public final class GlideOptions extends Placeholder {
    
    @Override
    public Options autoClone() {
        // Returns this same instance without copying, after marking it locked.
        locked = true;
        return this;
    }
    
    @Override
    public Options copyOptions() {
        // Each cast assumes the parent returns an instance of the receiver's class; any other
        // class throws ClassCastException.
        return ((GlideOptions) (super.copyOptions()));
    }
    
    @Override
    public Options withTheme(Resources.Theme theme) {
        return ((GlideOptions) (super.withTheme(theme)));
    }
    
    @Override
    public Options useAnimationPool(Priority priority) {
        return ((GlideOptions) (super.useAnimationPool(priority)));
    }
    
    @Override
    public Options onlyRetrieveFromCache(boolean b) {
        return ((GlideOptions) (super.onlyRetrieveFromCache(true)));
    }
    
    @Override
    public Options diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return ((GlideOptions) (super.diskCacheStrategy(diskCacheStrategy)));
    }
    
    @Override
    public Options dontAnimate() {
        return ((GlideOptions) (super.dontAnimate()));
    }
    
    @Override
    public Options noAnimation() {
        return ((GlideOptions) (super.noAnimation()));
    }
    
    @Override
    public Options setDecodeFormat(DecodeFormat decodeFormat) {
        // Stored as the FORMAT option through setOption rather than a dedicated parent call.
        return ((GlideOptions) (setOption(DecodeOption.FORMAT, decodeFormat)));
    }
    
    @Override
    public Options decodeType(Class<?> decodeType) {
        return ((GlideOptions) (super.decodeType(decodeType)));
    }
    
    @Override
    public Options dontTransform() {
        return ((GlideOptions) (super.dontTransform()));
    }
    
    @Override
    public Options circleCrop() {
        return ((GlideOptions) (super.circleCrop()));
    }
    
    @Override
    public Options fitCenter() {
        return ((GlideOptions) (super.fitCenter()));
    }
    
    @Override
    public Options centerInside() {
        return ((GlideOptions) (super.centerInside()));
    }
    
    @Override
    public Options placeholderResId(int resourceId) {
        return ((GlideOptions) (super.placeholderResId(resourceId)));
    }
    
    @Override
    public Options setGifDecoder(pl.droidsonroids.gif.u315e_2 gifDecoder) {
        return ((GlideOptions) (super.setGifDecoder(gifDecoder)));
    }
    
    @Override
    public Options setSignature(Key signature) {
        // Goes through the internal setter with the flag set, not through setOption.
        return ((GlideOptions) (setOptionInternal(signature, true)));
    }
    
    @Override
    public Options setOption(Option option, Object value) {
        return ((GlideOptions) (super.setOption(option, value)));
    }
    
    @Override
    public Options setTransformation(Transformation transformation) {
        return ((GlideOptions) (super.setTransformation(transformation)));
    }
    
    @Override
    public Options overrideSize(int width, int height) {
        return ((GlideOptions) (super.overrideSize(width, height)));
    }
    
    @Override
    public Options merge(Options other) {
        return ((GlideOptions) (super.merge(other)));
    }
    
    @Override
    public Options optionalFitCenter() {
        return ((GlideOptions) (super.optionalFitCenter()));
    }
    
    @Override
    public Options centerCrop() {
        return ((GlideOptions) (super.centerCrop()));
    }
    
    @Override
    public Object clone() {
        // Same as copyOptions, so a clone is always a GlideOptions.
        return ((GlideOptions) (super.copyOptions()));
    }
    
    public GlideOptions applyOptions(Options options) {
        // Merges the given options into this instance and returns it typed as GlideOptions.
        return ((GlideOptions) (super.merge(options)));
    }

}
