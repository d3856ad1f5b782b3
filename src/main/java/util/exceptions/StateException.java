/*
 * IllegalStateException subtype built from a message alone, so handlers for IllegalStateException
 * also catch it.
 */
package util.exceptions;

public final class StateException extends java.lang.IllegalStateException {

    private static final long serialVersionUID = 1644750035281290266L;

    public StateException(final java.lang.String errorMessage) {
        super(errorMessage);
    }

}
