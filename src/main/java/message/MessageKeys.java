package message;

/**
 * The message ids known to the app. No message is registered under a fixed id, so the list is
 * empty; StringSupplier reads it before wrapping an id.
 */
public final class MessageKeys {
    public static final String[] KEYS = new String[0];

    private MessageKeys() {
    }
}
