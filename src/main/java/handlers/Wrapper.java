package handlers;

/**
 * Holds the object an action applies to (DeferredAction's default kind: a ClickHandler).
 */
public final class Wrapper {
    public Object target;
}
