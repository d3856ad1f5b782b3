package validation;

/**
 * Thrown when a component is used without a required setting; the message lists each missing
 * item on its own line.
 */
public final class ValidationException extends RuntimeException {

    public ValidationException(String message) {
        super(message);
    }
}
