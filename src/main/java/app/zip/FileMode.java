/*
 * Pairs read and write access with their mode strings, "r" and "rw".
 */
package app.zip;

public enum FileMode {
    READ("r"),
    WRITE("rw");

    private final String value;

    FileMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
