package app.ui.bubble;

/**
 * Marker interface with no methods in the bubble package.
 */
public interface BubbleMarker {
}
