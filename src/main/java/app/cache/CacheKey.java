/*
 * Combines three classes into one value key, so a cache can look up by all three at once.
 */
package app.cache;

/** The key of the model-to-resource class cache: source, data and transcode class. */
public final class CacheKey {

    public final Class sourceClass;
    public final Class dataClass;
    public final Class transcodeClass;

    public CacheKey(Class sourceClass, Class dataClass, Class transcodeClass) {
        this.sourceClass = sourceClass;
        this.dataClass = dataClass;
        this.transcodeClass = transcodeClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        // Classes are compared by identity, so two null fields match each other.
        return sourceClass == other.sourceClass && dataClass == other.dataClass && transcodeClass == other.transcodeClass;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash with null counted as 0; this agrees with equals,
        // because equal keys hold the same class objects.
        int result = sourceClass != null ? sourceClass.hashCode() : 0;
        result = 31 * result + (dataClass != null ? dataClass.hashCode() : 0);
        return 31 * result + (transcodeClass != null ? transcodeClass.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + sourceClass + ", second=" + dataClass + '}';
    }
}
