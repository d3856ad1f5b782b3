/*
 * Declares an empty interface that can serve only as a type tag, since it requires nothing.
 */
package app.comments.ui;

public interface EmptyMarker {
}
