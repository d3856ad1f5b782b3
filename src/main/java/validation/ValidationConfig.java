package validation;

/**
 * How a missing configuration value is reported: mode 0 throws a ValidationException listing
 * what is missing.
 */
public final class ValidationConfig {
    public static int mode = 0;

    private ValidationConfig() {
    }
}
