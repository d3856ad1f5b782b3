/*
 * IllegalStateException subtype built from a cause alone, so its message is taken from the cause's
 * toString.
 */
package util.exceptions;

public final class WrappedStateException extends IllegalStateException {

    private static final long serialVersionUID = 1644750035281290266L;

    public WrappedStateException(final java.lang.Throwable throwable ) {
        super(throwable);
    }

}
