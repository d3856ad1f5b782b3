package engine;

import core.ForumRepository;

import load.RequestOptions;

/**
 * Turns a {@link ForumRepository} into another one, or hands it back unchanged.
 */
public interface Transformation2 {

    /**
     * Returns a transformed resource or the original resource if no transformation was done.
     *
     * @param resource The resource to transform.
     * @param options  The options for this transformation.
     * @return a {@link ForumRepository} representing the transformed resource.
     */
    ForumRepository transform(ForumRepository resource, RequestOptions options);

}
