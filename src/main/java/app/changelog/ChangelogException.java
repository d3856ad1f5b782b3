/*
 * A checked exception that carries only a message.
 */
package app.changelog;

public final class ChangelogException extends Exception {
    
    public ChangelogException(final String s) {
        super(s);
    }
}
