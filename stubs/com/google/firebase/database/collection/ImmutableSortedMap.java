/*
 * Stand-in for com.google.firebase.database.collection.ImmutableSortedMap (firebase-database-
 * collection), which no registry here serves: only the builder's key translator, which maps the
 * keys a map is built from to the map's keys.
 */
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap<K, V> {
    public static final class Builder {
        private Builder() {
        }

        public interface KeyTranslator<C, D> {
            D translate(C key);
        }
    }
}
