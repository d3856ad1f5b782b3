package app.util;

/**
 * Where a disk cache lives: the context whose cache directory holds it and the name of the folder
 * inside it (null for the cache directory itself).
 */
public final class DirSpec {
    public final int kind;
    public final Object context;
    public final Object path;

    public DirSpec(int kind, Object context, Object path) {
        this.kind = kind;
        this.context = context;
        this.path = path;
    }
}
