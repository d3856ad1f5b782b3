package com.google.android.material.color.utilities;

import java.util.function.Function;

import okhttp3.Cookie;

/**
 * Small mapping functions of the app (stream maps, sort keys), chosen by kind.
 */
@SuppressWarnings("rawtypes")
public final class MappingFunction implements Function {

    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 19:
                // Changelog entries, already filtered to topics: taken as they are.
                return value;
            case 21:
                // Cookies of the same host sort by name.
                return ((Cookie) value).name();
            default:
                throw new UnsupportedOperationException("function kind " + this.kind);
        }
    }
}
