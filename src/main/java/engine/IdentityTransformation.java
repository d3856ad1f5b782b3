package engine;

import core.ForumRepository;

import load.RequestOptions;

public final class IdentityTransformation implements Transformation2 {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final ForumRepository transform(final ForumRepository resource, final RequestOptions options) {
        return resource;
    }
}
