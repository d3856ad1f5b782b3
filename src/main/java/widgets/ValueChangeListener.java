package widgets;

/**
 * Range bar listener: called with the pin's value text (the tick value, e.g. "150") each time the
 * pin lands on another tick.
 */
public interface ValueChangeListener {
    void onValueChanged(String value);
}
