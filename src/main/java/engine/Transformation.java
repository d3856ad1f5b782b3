package engine;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Turns a {@link Resource} into another one, or hands it back unchanged.
 */
public interface Transformation {

    /**
     * Returns a transformed resource or the original resource if no transformation was done.
     *
     * @param resource The resource to transform.
     * @param options  The options for this transformation.
     * @return a {@link Resource} representing the transformed resource.
     */
    Resource transform(Resource resource, Options options);

}
