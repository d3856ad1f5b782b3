package app.forum.request;

import android.content.Context;
import android.content.res.Resources;

/**
 * Each override casts the superclass result to GifRequestBuilder, so chained calls keep this type.
 * The cast throws if the superclass returns another class.
 */
public final class GifRequestBuilder extends com.bumptech.glide.u400d_2 {
    public GifRequestBuilder(com.bumptech.glide.u315e_2 requestManager, com.bumptech.glide.u38a8_2 glideContext, Class transcodeClass, Context context) {
        super(requestManager, glideContext, transcodeClass, context);
    }

    @Override
    public final com.bumptech.glide.u400d_2 㡉_2() {
        return (GifRequestBuilder) super.㡉_2();
    }

    @Override
    public final u3a3e.u35d2 ਪ() {
        return (GifRequestBuilder) super.ਪ();
    }

    /**
     * setGifDecoder, lockAsGif and cloneAsGif are named wrappers for 㢨, ᤊ and ਪ.
     */
    public final GifRequestBuilder setGifDecoder(pl.droidsonroids.gif.u315e_2 decoder) {
        return (GifRequestBuilder) super.㢨(decoder);
    }

    public final GifRequestBuilder lockAsGif() {
        return (GifRequestBuilder) super.ᤊ();
    }

    public final GifRequestBuilder cloneAsGif() {
        return (GifRequestBuilder) super.ਪ();
    }
    
    @Override
    public final u3a3e.u35d2 ᡃ(u442.u2cd1_2 key) {
        // Always uses u442.u29f_2.ר as the first argument to 㔤; only the second argument comes
        // from the caller.
        return (GifRequestBuilder) 㔤(u442.u29f_2.ר, key);
    }

    @Override
    public final u3a3e.u35d2 㿎(u442.u12bc_2 key) {
        // Always passes true as the second argument to ݶ.
        return (GifRequestBuilder) ݶ(key, true);
    }

    @Override
    public final u3a3e.u35d2 ᤊ() {
        return (GifRequestBuilder) super.ᤊ();
    }

    @Override
    public final u3a3e.u35d2 㔤(uf89.u3d93_2 key, Object value) {
        return (GifRequestBuilder) super.㔤(key, value);
    }

    @Override
    public final u3a3e.u35d2 ᇘ() {
        return (GifRequestBuilder) super.ᇘ();
    }

    @Override
    public final u3a3e.u35d2 ᇕ() {
        return (GifRequestBuilder) super.ᇕ();
    }

    @Override
    public final u3a3e.u35d2 ঽ_2() {
        return (GifRequestBuilder) super.㡉_2();
    }

    // Marks the options as locked without going through the superclass.
    @Override
    public final u3a3e.u35d2 ʟ() {
        ݎ = true;
        // Returns this instance, not a copy.
        return this;
    }

    @Override
    public final com.bumptech.glide.u400d_2 ਲ(u3a3e.u190a_2 requestOptions) {
        return (GifRequestBuilder) super.ਲ(requestOptions);
    }

    @Override
    public final com.bumptech.glide.u400d_2 Ђ_2(u3a3e.u35d2 options) {
        return (GifRequestBuilder) super.Ђ_2(options);
    }

    @Override
    public final com.bumptech.glide.u400d_2 䀳(String url) {
        // 䀳 and ቿ go through 㑒 on this instance instead of a super call.
        return (GifRequestBuilder) 㑒(url);
    }

    @Override
    public final com.bumptech.glide.u400d_2 ρ(u3a3e.u190a_2 requestOptions) {
        return (GifRequestBuilder) super.ρ(requestOptions);
    }

    @Override
    public final com.bumptech.glide.u400d_2 ቿ(u3d63.u35d2 requestBuilder) {
        return (GifRequestBuilder) 㑒(requestBuilder);
    }

    @Override
    public final u3a3e.u35d2 㱷(uf89.ua2a_2 transitionOptions) {
        return (GifRequestBuilder) super.㱷(transitionOptions);
    }

    @Override
    public final u3a3e.u35d2 ୡ(int overrideHeight) {
        return (GifRequestBuilder) super.ୡ(overrideHeight);
    }

    @Override
    public final u3a3e.u35d2 ר(u179e.u3f68_2 transformation) {
        return (GifRequestBuilder) super.ר(transformation);
    }

    @Override
    public final u3a3e.u35d2 ᚾ(Resources.Theme theme) {
        return (GifRequestBuilder) super.ᚾ(theme);
    }

    @Override
    public final u3a3e.u35d2 ኼ(Class decodeType) {
        return (GifRequestBuilder) super.ኼ(decodeType);
    }

    @Override
    public final u3a3e.u35d2 㽨() {
        return (GifRequestBuilder) super.㽨();
    }

    @Override
    public final u3a3e.u35d2 㗒(u3a3e.u35d2 other) {
        return (GifRequestBuilder) super.Ђ_2(other);
    }

    @Override
    public final u3a3e.u35d2 㛩() {
        return (GifRequestBuilder) super.㛩();
    }

    @Override
    public final u3a3e.u35d2 㢨(pl.droidsonroids.gif.u315e_2 decoder) {
        return (GifRequestBuilder) super.㢨(decoder);
    }

    @Override
    public final u3a3e.u35d2 ࢰ(com.bumptech.glide.u29f_2 priority) {
        return (GifRequestBuilder) super.ࢰ(priority);
    }

    @Override
    public final u3a3e.u35d2 㡓(boolean isCacheable) {
        // The isCacheable argument is not used; true is always passed on.
        return (GifRequestBuilder) super.㡓(true);
    }

    @Override
    public final u3a3e.u35d2 㪋() {
        return (GifRequestBuilder) super.㪋();
    }

    @Override
    public final u3a3e.u35d2 䀍(int overrideWidth, int overrideHeight) {
        return (GifRequestBuilder) super.䀍(overrideWidth, overrideHeight);
    }

    @Override
    public final com.bumptech.glide.u400d_2 Ⅴ(Integer resourceId) {
        return (GifRequestBuilder) super.Ⅴ(resourceId);
    }

    @Override
    public final Object clone() {
        // clone() delegates to 㡉_2, the same call that ঽ_2 uses, instead of Object.clone.
        return (GifRequestBuilder) super.㡉_2();
    }
}
