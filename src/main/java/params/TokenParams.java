package params;

/**
 * The parameters of a consume call: the token of the purchase to consume.
 */
public final class TokenParams {
    public String token;
}
