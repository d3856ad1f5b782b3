package hu.norrevo.hos.data.models;

import java.util.HashMap;

/**
 * Comment models kept by key while the reader runs.
 */
public final class CommentModels {

    public static final HashMap registry = new HashMap();

    private CommentModels() {
    }
}
