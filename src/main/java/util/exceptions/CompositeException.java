/*
 * Unchecked exception created without arguments, whose message is always the same fixed header
 * text.
 */
package util.exceptions;

public final class CompositeException extends java.lang.RuntimeException {

    private static final long serialVersionUID = 3875212506787802066L;

    @java.lang.Override
    public final java.lang.String getMessage() {
        return "Chain of Causes for CompositeException In Order Received =>";
    }

}
