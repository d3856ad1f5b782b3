package options;

/**
 * Base type for option containers.
 */
public abstract class BaseOptions {
}
