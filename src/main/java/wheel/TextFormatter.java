/*
 * Single-method callback that turns any value into a display string.
 */
package wheel;

public interface TextFormatter {
    String format(Object value);
}
