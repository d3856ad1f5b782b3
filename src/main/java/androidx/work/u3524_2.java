package androidx.work;

/**
 * The payload of a request that sends no body.
 */
public final class u3524_2 {
}
