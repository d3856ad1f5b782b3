/*
 * Holds a resource class, a transcode class and a Transformation in final fields, with no equals
 * or hashCode override.
 */
package engine;

public final class TypeKey {

    public final Class<?> resourceClass;

    public final Class<?> transcodeClass;

    public final Transformation transformation;

    public TypeKey(Class<?> resourceClass, Class<?> transcodeClass, Transformation transformation) {
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.transformation = transformation;
    }

}
