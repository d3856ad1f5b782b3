/*
 * Unchecked exception that pairs a message with the throwable that caused it, and keeps that cause
 * for stack traces.
 */
package util.exceptions;

public final class ChainedException extends RuntimeException {

    private static final long serialVersionUID = -6298857009889503852L;

    public ChainedException( final java.lang.String message, final java.lang.Throwable throwable) {
        super( message, throwable );
    }

}
