/*
 * RequestManager whose builders are GifRequestBuilder instances and whose stored options keep the
 * GlideOptions type. setRequestOptions wraps foreign options by applying them onto a new
 * GlideOptions, and as() creates a GifRequestBuilder for every resource class. The other overrides
 * call the RequestManager methods, which build through as(), and then cast the result, so they
 * depend on as() staying this way.
 */
package app.forum.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequests extends RequestManager {
    
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode event, Context context) {
        super(glide, lifecycle, event, context);
    }
    
    @Override
    public void setRequestOptions(RequestOptions options) {
        // A GlideOptions is stored as given; anything else is copied into a fresh GlideOptions, so
        // the casts inside GlideOptions work on the stored options.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(((GlideOptions) (options)));
        } else {
            super.setRequestOptions(new GlideOptions().applyOptions(options));
        }
    }
    
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GifRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }
    
    @Override
    public RequestBuilder asDrawable() {
        // Calls this class's own as rather than super.asDrawable, giving the same builder type as
        // the other accessors.
        GifRequestBuilder request = ((GifRequestBuilder) (as(Drawable.class)));
        return request;
    }
    
    @Override
    public RequestBuilder asBitmap() {
        GifRequestBuilder request = ((GifRequestBuilder) (super.asBitmap()));
        return request;
    }
    
    @Override
    public RequestBuilder asGif() {
        GifRequestBuilder request = ((GifRequestBuilder) (super.asGif()));
        return request;
    }
    
    @Override
    public RequestBuilder load(Integer resourceId) {
        GifRequestBuilder request = ((GifRequestBuilder) (super.load(resourceId)));
        return request;
    }
    
    @Override
    public RequestBuilder load(String url) {
        GifRequestBuilder request = ((GifRequestBuilder) (super.load(url)));
        return request;
    }
    
    @Override
    public RequestBuilder asFile() {
        GifRequestBuilder request = ((GifRequestBuilder) (super.asFile()));
        return request;
    }
    
    /**
     * Same as load(String), but typed to return GifRequestBuilder so callers need no cast.
     */
    public GifRequestBuilder loadFromPath(String path) {
        GifRequestBuilder request = ((GifRequestBuilder) (super.load(path)));
        return request;
    }

}
