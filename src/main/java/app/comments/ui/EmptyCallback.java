/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package app.comments.ui;

public interface EmptyCallback {
}
