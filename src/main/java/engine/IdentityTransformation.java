/*
 * Transformation that hands back the given resource unchanged for any options; INSTANCE is a
 * shared instance.
 */
package engine;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public final class IdentityTransformation implements Transformation {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final Resource transform(final Resource resource, final Options options) {
        return resource;
    }
}
