package url;

/**
 * Base of the anti-piracy scan kinds (pirate software, pirate stores, collateral, custom); each
 * kind says whether it is enabled.
 */
public abstract class UrlType {
}
